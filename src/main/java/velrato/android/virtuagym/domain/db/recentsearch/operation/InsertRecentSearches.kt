/*
 * Inserts each query with the same timestamp inside one AsyncDatabaseTransaction and returns how
 * many rows were added.
 */
package velrato.android.virtuagym.domain.db.recentsearch.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchTable
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Stores the user's recent searches.
 */
class InsertRecentSearches @Inject constructor() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper

    /** Stores the queries, searched now; gives the count stored. */
    fun execute(queries: List<String>, timestamp: Long): Int = object : AsyncDatabaseTransaction() {
        override fun executeTransaction() = queries.count {
            // insert gives -1 on failure, such as a repeated unique query, so ["yoga", "run",
            // "yoga"] into an empty table gives 2.
            database.insert(RecentSearchTable.TABLE_NAME, null, recentSearchMapper.toContentValues(it, timestamp)) >= 0
        }
    }.execute()
}
