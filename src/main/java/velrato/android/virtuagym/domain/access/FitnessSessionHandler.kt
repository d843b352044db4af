/*
 * clearSession hands the work to the injected cleaner, which must be injected before the first
 * call.
 */
package velrato.android.virtuagym.domain.access

import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.cleaner.Cleaner
import javax.inject.Inject

/**
 * Ends the user's session in the app: the user's local data goes.
 */
class FitnessSessionHandler @Inject constructor() : SessionHandler {

    @Inject
    lateinit var cleaner: Cleaner

    override fun clearSession() {
        cleaner.clean()
    }
}
