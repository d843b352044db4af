/*
 * Turns a group of the server's JSON straight into a table row, with no Group object in between.
 */
package velrato.android.common.domain.model.group

import android.content.ContentValues
import org.json.JSONObject
import javax.inject.Inject

class GroupMapper @Inject constructor() {

    /** A group of the server's JSON as a row of the group table (timestamp in seconds). */
    fun toContentValues(json: JSONObject) = ContentValues().apply {
        put("id", json.getLong("id"))
        put("name", json.optString("name"))
        // A missing or empty description or image is stored as null, not as an empty string.
        put("description", json.optString("description").ifEmpty { null })
        put("image", json.optString("image").ifEmpty { null })
        put("member_count", json.optInt("member_count"))
        // The flag is stored as 1 or 0.
        put("pending_invitation", if (json.optBoolean("pending_invitation")) 1 else 0)
        put("timestamp", json.optLong("timestamp"))
    }
}
