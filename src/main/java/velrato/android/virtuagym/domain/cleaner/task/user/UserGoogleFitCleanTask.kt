/*
 * Drops every preference whose key starts with "google_fit." and returns what removeAllWithPrefix
 * returns.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * Removes the Google Fit connection settings ("google_fit." prefs).
 */
class UserGoogleFitCleanTask @Inject constructor() {

    fun clean() = VelratoAppBase.prefs.removeAllWithPrefix("google_fit.")
}
