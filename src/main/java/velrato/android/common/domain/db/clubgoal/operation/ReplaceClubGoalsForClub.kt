/*
 * Replaces the goals of one club inside executeTransaction and returns how many goals were
 * inserted.
 */
package velrato.android.common.domain.db.clubgoal.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubgoal.ClubGoalTable
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.domain.model.clubgoal.ClubGoalMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Replaces the stored goals of one club with the given ones.
 */
class ReplaceClubGoalsForClub(private val clubId: Long, private val goals: List<ClubGoal>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var clubGoalMapper: ClubGoalMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectClubGoals(this)
    }

    override fun executeTransaction(): Int {
        // Only rows with this club_id are deleted, so other clubs' goals stay stored.
        database.delete(ClubGoalTable.TABLE_NAME, equalsClause("club_id", clubId), selectionArgs(clubId))
        // Each goal is inserted as given. An insert that fails, for example on a goal id already
        // held by another club's row, returns -1 and isn't counted.
        return goals.count { database.insert(ClubGoalTable.TABLE_NAME, null, clubGoalMapper.toContentValues(it)) > 0 }
    }
}
