/*
 * Replaces all stored subscribed content with the content of the given clubs and returns how many
 * rows were inserted.
 */
package velrato.android.common.domain.db.clubsubscribedcontent.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

/**
 * Makes the subscribed content table hold the content of the given clubs and of no other club.
 */
class ReplaceSubscribedContentForClubs(private val clubs: List<Club>) : AsyncDatabaseTransaction() {

    @Inject
    lateinit var subscribedContentMapper: ClubSubscribedContentMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectSubscribedContent(this)
    }

    override fun executeTransaction(): Int {
        // Emptying the whole table also drops the content of clubs no longer in the list.
        database.delete(ClubSubscribedContentTable.TABLE_NAME, null, null)
        // flatMap takes each club's subscribedContent as a list, not null. For clubs with 2 and 4
        // items and no failed insert, the count is 6.
        return clubs.flatMap { it.subscribedContent }
            .count { database.insert(ClubSubscribedContentTable.TABLE_NAME, null, subscribedContentMapper.toContentValues(it)) > 0 }
    }
}
