/*
 * Deletes all rows of ClubTable.TABLE_NAME through ClubDataMapper.deleteAll and returns its Int
 * result.
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.club.ClubTable
import javax.inject.Inject

/**
 * Removes the stored clubs.
 */
class ClubsCleanTask @Inject constructor() {

    @Inject
    lateinit var clubDataMapper: ClubDataMapper

    fun clean(): Int = clubDataMapper.deleteAll(ClubTable.TABLE_NAME)
}
