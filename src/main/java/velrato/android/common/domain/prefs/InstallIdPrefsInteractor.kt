/*
 * Generates a random UUID for this install and stores it in the app prefs.
 */
package velrato.android.common.domain.prefs

import velrato.android.common.VelratoAppBase
import java.util.UUID

/**
 * Gives this install its own random id, kept in the prefs under "install_id".
 */
class InstallIdPrefsInteractor {

    /**
     * Each call replaces any stored id.
     */
    fun createInstallId() {
        VelratoAppBase.prefs.putString("install_id", UUID.randomUUID().toString())
    }
}
