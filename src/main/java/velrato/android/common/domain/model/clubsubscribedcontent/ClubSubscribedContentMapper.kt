/*
 * Maps a club's subscribed content between server JSON, SubscribedContent and table rows.
 */
package velrato.android.common.domain.model.clubsubscribedcontent

import android.content.ContentValues
import org.json.JSONArray
import javax.inject.Inject

class ClubSubscribedContentMapper @Inject constructor() {

    /**
     * A null array gives an empty range, so items!! never runs and the list is empty.
     */
    fun fromJson(clubId: Long, items: JSONArray?): List<SubscribedContent> = (0 until (items?.length() ?: 0)).map {
        val item = items!!.getJSONObject(it)
        SubscribedContent(clubId, item.getString("content_type"), item.getLong("content_id"))
    }

    fun toContentValues(content: SubscribedContent) = ContentValues().apply {
        put("club_id", content.clubId)
        put("content_type", content.contentType)
        put("content_id", content.contentId)
    }
}
