/*
 * Parses event detail answers into ScheduleEventJsonModel items. parse finds the event objects
 * under "result", and parseEvent reads each one field by field. A missing required field throws
 * JSONException, while an optional one falls back to a default.
 */
package velrato.android.virtuagym.domain.api.schedule.response

import org.json.JSONObject
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.api.jsonModel.JsonModelsParser
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import javax.inject.Inject

/**
 * Parser of an event's details into ScheduleEventJsonModel: the events of the answer's "result"
 * (one object or a list), start and end in seconds.
 */
class ScheduleEventDetailApiResponseParser @Inject constructor() : JsonModelsParser<ScheduleEventJsonModel> {

    /**
     * "result" may be an array or a single object. {"result":[a,b]} gives two events, {"result":a}
     * gives one, and a missing or non-object "result" gives an empty list. A body that is not a
     * JSON object, or an array element that is not an object, throws JSONException.
     */
    override fun parse(response: ApiResponse): List<ScheduleEventJsonModel> {
        val root = JSONObject(response.body)
        val list = root.optJSONArray("result")
        val objects = if (list != null) (0 until list.length()).map { list.getJSONObject(it) } else listOfNotNull(root.optJSONObject("result"))
        return objects.map(::parseEvent)
    }

    /**
     * The arguments are passed by position, so their order must match ScheduleEventJsonModel's
     * constructor. event_id, start and end are required. Missing numbers become 0, missing
     * booleans become false, and missing or empty strings become null. full, waiting_list_enabled
     * and similar flags stay Int. waiting_list_position and credits are null when absent or JSON
     * null, instead of the 0 that optInt would give. cancel_deadline falls back to -1. A link
     * object without "url" throws.
     */
    private fun parseEvent(json: JSONObject): ScheduleEventJsonModel {
        val instructors = json.optJSONArray("instructors")
        val link = json.optJSONObject("link")
        return ScheduleEventJsonModel(
            json.getString("event_id"),
            json.optInt("activity_id"),
            json.optInt("club_id"),
            json.getLong("start"),
            json.getLong("end"),
            json.optInt("max_participants"),
            json.optString("name").ifEmpty { null },
            json.optString("description").ifEmpty { null },
            json.optBoolean("bookable"),
            json.optLong("bookable_from"),
            json.optLong("bookable_until"),
            json.optInt("full"),
            json.optBoolean("cancelled"),
            json.optBoolean("joined"),
            json.optInt("attendee_count"),
            json.optInt("waiting_list_enabled"),
            if (json.has("waiting_list_position") && !json.isNull("waiting_list_position")) json.getInt("waiting_list_position") else null,
            json.optString("color").ifEmpty { null },
            json.optBoolean("virtual"),
            json.optInt("bookable_online"),
            json.optBoolean("requires_payment"),
            json.optInt("show_attendees"),
            json.optInt("booking_open"),
            json.optInt("checked_in"),
            json.optString("location").ifEmpty { null },
            json.optBoolean("recurring"),
            if (json.has("credits") && !json.isNull("credits")) json.getInt("credits") else null,
            (0 until (instructors?.length() ?: 0)).map {
                // This runs only when instructors is non-null, because a null array makes the
                // range empty.
                val instructor = instructors!!.getJSONObject(it)
                ScheduleEventJsonModel.Instructor(instructor.optLong("user_id"), instructor.optString("name").ifEmpty { null }, instructor.optString("image_url").ifEmpty { null })
            },
            link?.let { ScheduleEventJsonModel.Link(it.getString("url"), it.optString("label").ifEmpty { null }, it.optBoolean("open_externally")) },
            json.optBoolean("hidden"),
            json.optLong("cancel_deadline", -1)
        )
    }
}
