/*
 * Writes log lines only. A stored client logs its local member id at debug level, and a client
 * that failed to store logs its first and last name as an error.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.add.model

import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.logging.Logger
import javax.inject.Inject

/** Logs whether a client the coach added was stored on the device, to be sent on the next sync. */
class AddClientLocalClientEventTracker @Inject constructor() {

    fun trackSuccess(client: CoachClient) {
        Logger.d("Coach client stored locally: local member id ${client.localMemberId}")
    }

    fun trackFailure(client: CoachClient) {
        Logger.error("Coach client could not be stored locally: ${client.firstname} ${client.lastname}")
    }
}
