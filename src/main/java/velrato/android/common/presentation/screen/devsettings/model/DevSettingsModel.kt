/*
 * Reads the act-as user id that DevSettingsActivity saves; the value may be null.
 */
package velrato.android.common.presentation.screen.devsettings.model

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * The developer settings, kept under "dev." in the prefs.
 */
class DevSettingsModel @Inject constructor() {

    fun getActAsUserId(): String? = VelratoAppBase.prefs.getString("dev.act_as_user_id")
}
