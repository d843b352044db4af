/*
 * Empties ClubGoalTable.TABLE_NAME through ClubGoalDataMapper.deleteAll and returns the Int that
 * this call gives back.
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper
import velrato.android.common.domain.db.clubgoal.ClubGoalTable
import javax.inject.Inject

/**
 * Removes the stored goals of the clubs.
 */
class ClubGoalsCleanTask @Inject constructor() {

    @Inject
    lateinit var clubGoalDataMapper: ClubGoalDataMapper

    fun clean(): Int = clubGoalDataMapper.deleteAll(ClubGoalTable.TABLE_NAME)
}
