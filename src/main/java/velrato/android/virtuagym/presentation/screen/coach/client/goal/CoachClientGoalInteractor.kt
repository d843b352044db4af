/*
 * Finds a client's goal by looking it up in the full goal list that GoalRetrieveInteractor gives.
 * The first goal whose id equals goalId wins, so a repeated id resolves to the earliest one in the
 * list, and no match gives null.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.goal

import rx.Single
import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import javax.inject.Inject

/**
 * The goal of the selected coach client, among the goals the club offers.
 */
class CoachClientGoalInteractor @Inject constructor() {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /** Null when the client has no goal or one that is no longer known. */
    fun getClientGoal(goalId: Long?): Single<Goal?> =
        goalRetrieveInteractor.retrieveGoals().map { goals -> goals.firstOrNull { it.id == goalId } }
}
