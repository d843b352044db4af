/*
 * Reads the content ids of one content type from the subscribed content table, across all stored
 * clubs together.
 */
package velrato.android.common.domain.db.clubsubscribedcontent

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class ClubSubscribedContentRepository @Inject constructor() {

    @Inject
    lateinit var clubSubscribedContentMapper: ClubSubscribedContentMapper

    @Inject
    lateinit var userDetails: UserDetails

    /** The ids of the content of the type that the clubs subscribed to, each once. */
    fun getContentIds(contentType: String): List<Long> {
        // The leading true makes the query DISTINCT over the single content_id column. Rows are
        // sorted by content_id, and an unknown type gives an empty list.
        CommonInjector.getApplicationComponent().getDatabase()
            .query(true, ClubSubscribedContentTable.TABLE_NAME, arrayOf("content_id"), "content_type = ?", arrayOf(contentType), null, null, "content_id", null)
            .use { cursor ->
                val ids = ArrayList<Long>()
                while (cursor.moveToNext()) {
                    // Column 0 is content_id, the only column asked for.
                    ids.add(cursor.getLong(0))
                }
                return ids
            }
    }
}
