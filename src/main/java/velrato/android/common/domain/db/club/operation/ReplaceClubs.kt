/*
 * Replaces every stored club with the given list inside executeTransaction and returns how many
 * clubs were inserted.
 */
package velrato.android.common.domain.db.club.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.club.ClubTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Makes the club table hold exactly the given clubs: the others are removed.
 */
class ReplaceClubs(private val clubs: List<Club>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var clubMapper: ClubMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectClubs(this)
    }

    override fun executeTransaction(): Int {
        // The whole table is emptied first, so an empty list leaves no clubs stored.
        database.delete(ClubTable.TABLE_NAME, null, null)
        // insert returns -1 on failure, so only written rows are counted; with three clubs and one
        // failed insert, the result is 2.
        return clubs.count { database.insert(ClubTable.TABLE_NAME, null, clubMapper.toContentValues(it)) > 0 }
    }
}
