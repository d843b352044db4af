/*
 * Holds the sync bus and the sync worker manager, both injected by field after construction;
 * reading either before injection throws UninitializedPropertyAccessException.
 */
package velrato.android.virtuagym.domain.coach

import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import javax.inject.Inject

/**
 * Syncs the coach's selected client when the coach switches club: the sync bus tells how the
 * queued sync goes (case 12 of SyncTaskSubscriber).
 */
class SwitchClubCoach @Inject constructor() {

    @Inject
    lateinit var rxBus: SyncBus

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager
}
