/*
 * Reads up to limit stored search texts, newest timestamp first, and maps each cursor row with the
 * injected RecentSearchMapper.
 */
package velrato.android.virtuagym.domain.db.recentsearch

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import javax.inject.Inject

/**
 * Reads the user's recent searches, the latest first.
 */
class RecentSearchRepository @Inject constructor() {

    @Inject
    lateinit var recentSearchMapper: RecentSearchMapper

    fun getRecentSearches(limit: Int): List<String> {
        val sql = "SELECT query FROM ${RecentSearchTable.TABLE_NAME} ORDER BY timestamp DESC LIMIT ?"
        // limit is bound as a string argument. SQLite treats a negative limit as no limit, and 0
        // gives an empty list.
        val cursor = SelectDatabaseOperation(SqlQueryBuilder.SqlQuery(sql, arrayOf(limit.toString()))).execute()
        // try/finally closes the cursor even when mapping a row throws.
        try {
            val queries = ArrayList<String>()
            while (cursor.moveToNext()) queries.add(recentSearchMapper.fromCursor(cursor))
            return queries
        } finally {
            cursor.close()
        }
    }
}
