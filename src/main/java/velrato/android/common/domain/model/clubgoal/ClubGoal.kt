package velrato.android.common.domain.model.clubgoal

/**
 * A goal that a club sets its members, such as a number of workouts to reach.
 */
class ClubGoal(val cloudId: Long, val clubId: Long, val title: String, val type: String, val target: Double)
