/*
 * Maps a recent search to table values and back: a query and its timestamp go into the "query" and
 * "timestamp" columns, and reading a row gives back only the query text.
 */
package velrato.android.virtuagym.domain.model.recentsearch

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Maps the user's recent searches to and from the recent search table.
 */
class RecentSearchMapper @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    fun toContentValues(query: String, timestamp: Long) = ContentValues().apply {
        put("query", query)
        put("timestamp", timestamp)
    }

    /**
     * A row whose query column gives null maps to an empty string, so callers always get a
     * non-null query.
     */
    fun fromCursor(cursor: Cursor): String = CursorHelper.getString(cursor, "query") ?: ""
}
