/*
 * Rewrites the row whose query equals the given text with the mapper's values for that text and
 * timestamp, inside an AsyncDatabaseTransaction.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Updates a recent search (e.g. its time, when the user searches it again).
 */
class UpdateRecentSearch @Inject constructor() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper

    /** Gives the count of rows changed: 1, or 0 when the query is not stored. */
    fun execute(query: String, timestamp: Long): Int = object : AsyncDatabaseTransaction() {
        // query is unique, so at most one row matches; e.g. updating "yoga" when only "run" is
        // stored changes nothing and gives 0.
        override fun executeTransaction() = database.update(
            RecentSearchTable.TABLE_NAME, recentSearchMapper.toContentValues(query, timestamp), equalsClause("query", query), selectionArgs(query)
        )
    }.execute()
}
