/*
 * Exposes GoogleFitActivityInteractor.fetchStepHistory as this task's sync Single; the interactor
 * does all of the fetching and storing.
 */
package velrato.android.virtuagym.domain.sync.task.googlefit

import rx.Single
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.virtuagym.domain.googlefit.GoogleFitActivityInteractor
import javax.inject.Inject

/**
 * The Google Fit sync as a sync task: stores the activities and steps Google Fit recorded since the
 * last sync (at most the last 30 days), while the connection is enabled.
 */
class GoogleFitSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var googleFitActivityInteractor: GoogleFitActivityInteractor

    @Inject
    lateinit var syncBus: SyncBus

    /**
     * Hands back the interactor's Single unchanged, with no logging or error wrapper of its own,
     * unlike the other tasks.
     */
    fun createSyncSingle(): Single<Number> = googleFitActivityInteractor.fetchStepHistory()
}
