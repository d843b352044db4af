/*
 * Packs twenty small conversions into one RxJava 1 Func1, with the integer given to the
 * constructor picking which one call runs, so they can serve as steps of an observable chain. call
 * casts the untyped input to the type its case expects, so each instance must be paired with a
 * stream of exactly that type or the cast fails at runtime. The companion object holds one shared
 * instance per case.
 */
package velrato.android.ui.activity.domain.model.activity

import android.database.Cursor
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.group.Group
import velrato.android.common.domain.model.message.Message
import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventJsonModel
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import org.json.JSONObject
import rx.functions.Func1

/**
 * Holds no state beyond caseIndex, so one instance can be shared by any number of streams.
 */
class ActivityResultMapper(private val caseIndex: Int) : Func1<Any?, Any?> {

    override fun call(p0: Any?): Any? = when (caseIndex) {
        // Throws NullPointerException if any ActivityInfo in the list has a null activity.
        0 -> {
            (p0 as List<ActivityInfo>).map { it.activity!! }
        }
        // Returns the first activity with selected set, or null when none is.
        1 -> {
            (p0 as List<Activity>).find { activity -> activity.selected }
        }
        // Joins the inner lists in order into one list; an empty outer list gives an empty list.
        2 -> {
            (p0 as List<List<Any?>>).flatten()
        }
        // Cases 3, 4 and 16 throw NoSuchElementException on an empty list, while case 5 returns
        // null instead.
        3 -> {
            p0 as List<Challenge>
            p0.first()
        }
        4 -> {
            p0 as List<ScheduleEventJsonModel>
            p0.first()
        }
        5 -> {
            p0 as List<Group>
            p0.firstOrNull()
        }
        // Gives the row count, with 0 for both a null and an empty cursor; the cursor is not
        // closed here.
        6 -> {
            val cursor = p0 as Cursor?
            if (cursor != null && cursor.count > 0) {
                cursor.count
            } else {
                0
            }
        }
        // Cases 7 and 8 only check that the input is a List, so they give 0 and true whatever the
        // items are.
        7 -> {
            p0 as List<StreamItem>
            0
        }
        8 -> {
            p0 as List<StreamItem>
            true
        }
        9 -> {
            (p0 as List<SocialUpdate>).map { StreamItem(it) }
        }
        10 -> {
            p0 as Club
            p0.cloudId
        }
        // Cases 11 to 14 give true for any Int or null input; any other input fails the cast.
        11 -> {
            p0 as Int?
            true
        }
        12 -> {
            p0 as Int?
            true
        }
        13 -> {
            p0 as Int?
            true
        }
        14 -> {
            p0 as Int?
            true
        }
        // Gives whether an activity was passed; a non-Activity input fails the cast.
        15 -> {
            (p0 as Activity?) != null
        }
        16 -> {
            p0 as List<ScheduleEvent>
            p0.first()
        }
        // Gives null for a null message, otherwise getBody(true).
        17 -> {
            (p0 as Message?)?.getBody(true)
        }
        // Wraps one activity in a single-element list; a null input fails the cast.
        18 -> {
            listOf(p0 as Activity)
        }
        else -> {
            // Parses the response body as JSON and reads result.invite_code; getJSONObject and
            // getString throw JSONException when either key is missing.
            val saveResponse = p0 as ApiResponse?
            val jsonObject = JSONObject(saveResponse?.body)
            jsonObject.getJSONObject("result").getString("invite_code")
        }
    }

    /**
     * Shared instances; the index passed to each one selects its branch in call.
     */
    companion object {

        /**
         * Maps the ActivityInfo inside the response to normal Activity
         */
        val toActivities = ActivityResultMapper(0)

        val findSelectedActivity = ActivityResultMapper(1)

        val flattenedList = ActivityResultMapper(2)

        val firstChallenge = ActivityResultMapper(3)

        val firstScheduleEventJson = ActivityResultMapper(4)

        val firstGroup = ActivityResultMapper(5)

        val cursorCount = ActivityResultMapper(6)

        val zeroCount = ActivityResultMapper(7)

        val alwaysTrue = ActivityResultMapper(8)

        val toStreamItems = ActivityResultMapper(9)

        val clubId = ActivityResultMapper(10)

        val integerAlwaysTrueFirst = ActivityResultMapper(11)

        val integerAlwaysTrueSecond = ActivityResultMapper(12)

        val integerAlwaysTrueThird = ActivityResultMapper(13)

        val integerAlwaysTrueFourth = ActivityResultMapper(14)

        val activityNotNull = ActivityResultMapper(15)

        val firstScheduleEvent = ActivityResultMapper(16)

        val messageBody = ActivityResultMapper(17)

        val activityAsList = ActivityResultMapper(18)

        /**
         * Index 19 has no branch of its own, so it reaches the else branch that reads the invite
         * code.
         */
        val inviteCode = ActivityResultMapper(19)
    }
}
