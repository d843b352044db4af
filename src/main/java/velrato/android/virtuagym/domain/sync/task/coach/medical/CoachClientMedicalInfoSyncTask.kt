/*
 * Holds the four medical info steps as injected Single.OnSubscribe fields. The class starts none
 * of them itself, so a caller has to wrap each step in Single.create.
 */
package velrato.android.virtuagym.domain.sync.task.coach.medical

import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject

/**
 * The selected client's medical info sync; its steps run, in the order deleted, unsynced, updated,
 * download, as the sync task subscriber combines them.
 */
class CoachClientMedicalInfoSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var sendDeletedMedicalInfo: SendDeletedMedicalInfo

    @Inject
    lateinit var sendUnsyncedMedicalInfo: SendUnsyncedMedicalInfo

    @Inject
    lateinit var sendUpdatedMedicalInfo: SendUpdatedMedicalInfo

    @Inject
    lateinit var downloadMedicalInfo: DownloadMedicalInfo
}
