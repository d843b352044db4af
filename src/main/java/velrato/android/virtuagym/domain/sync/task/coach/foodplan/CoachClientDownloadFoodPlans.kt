/*
 * Maps the coach-side requester's food plan list through replaceSynced, which is inherited from
 * DownloadFoodPlans, so a client's plans take the same storage path as the user's own.
 */
package velrato.android.virtuagym.domain.sync.task.coach.foodplan

import rx.Single
import velrato.android.coaching.domain.api.client.requester.CoachClientFoodPlanRequester
import velrato.android.common.domain.sync.task.foodplan.DownloadFoodPlans
import javax.inject.Inject

/**
 * Downloads a client's food plans and stores them as the user's own download does.
 */
class CoachClientDownloadFoodPlans @Inject constructor() : DownloadFoodPlans() {

    /**
     * Supplies the client's plans; it must be injected before download is called.
     */
    @Inject
    lateinit var coachClientFoodPlanRequester: CoachClientFoodPlanRequester

    /** Gives the count stored. */
    fun download(userId: Long): Single<Int> = coachClientFoodPlanRequester.getFoodPlans(userId).map { replaceSynced(it) }
}
