/*
 * Default goals with their stored ids and title resources.
 */
package velrato.android.common.domain.model.goal

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** The goals every user can pick when the club sets none of its own. */
enum class DefaultGoalOption(val id: Long, val titleResId: Int) {
    /**
     * GoalRetrieveInteractor drops a default whose id a club goal also uses.
     */
    GET_FIT(1, R.string.goal_get_fit),
    LOSE_WEIGHT(2, R.string.goal_lose_weight),
    BUILD_MUSCLE(3, R.string.goal_build_muscle),
    WELL_BEING(4, R.string.goal_well_being),
    PERFORMANCE(5, R.string.goal_performance),
    REHAB(6, R.string.goal_rehab)
}
