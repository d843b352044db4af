/*
 * Empties the club event table for every user through the injected data mapper's deleteAll and
 * returns its count.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.virtuagym.domain.db.clubevent.ClubEventDataMapper
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import javax.inject.Inject

/**
 * Removes the user's stored club events.
 */
class UserClubEventsCleanTask @Inject constructor() {

    @Inject
    lateinit var clubEventDataMapper: ClubEventDataMapper

    fun clean(): Int = clubEventDataMapper.deleteAll(ClubEventTable.TABLE_NAME)
}
