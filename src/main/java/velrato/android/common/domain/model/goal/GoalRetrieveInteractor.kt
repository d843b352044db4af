/*
 * Builds the goal list from the club goal repository and the default options, and looks up the
 * goal stored in prefs. Both paths share getGoals, so the repository is read on every call.
 */
package velrato.android.common.domain.model.goal

import rx.Single
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * The workout goals: the default ones, or, when the user's primary club has goals of its own,
 * the club's goals with the default ones kept but disabled.
 */
class GoalRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var clubGoalRepository: ClubGoalRepository

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * The work runs only when the Single is subscribed to.
     */
    fun retrieveGoals(): Single<List<Goal>> = Single.fromCallable { getGoals() }

    /** The goal picked in the intake, or null when none was picked or it is no longer known. */
    fun getCurrentGoal(): Goal? {
        val goalId = VelratoAppBase.prefs.getLong(SELECTED_GOAL_KEY, -1L)
        return getGoals().firstOrNull { it.id == goalId }
    }

    private fun getGoals(): List<Goal> {
        val clubGoals = clubGoalRepository.getGoals().map { Goal(it.cloudId, it.title, true) }
        val defaultGoals = DefaultGoalOption.values().map { Goal(it.id, resourceRetriever.getString(it.titleResId), clubGoals.isEmpty()) }
        // Example: club goals with ids 2 and 9 give goals 2 and 9 enabled, followed by defaults 1,
        // 3, 4, 5 and 6 disabled; default 2 is dropped as a duplicate.
        return clubGoals + defaultGoals.filter { goal -> clubGoals.none { it.id == goal.id } }
    }

    companion object {
        private const val SELECTED_GOAL_KEY = "intake_selected_goal"
    }
}
