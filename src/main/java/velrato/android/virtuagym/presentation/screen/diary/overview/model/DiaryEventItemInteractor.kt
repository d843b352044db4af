/*
 * Reads club events and activities straight from the app database. getDiaryEventItems queries one
 * user's events in a range of start times and maps each row through the injected mapper.
 * markUndoneEventActivitiesDone finds the user's activities tied to an event that has already
 * ended. It sets done and dirty on each one and writes it back through the activity data mapper.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import javax.inject.Inject

/**
 * The user's booked club events for the diary, and the activities logged for them.
 */
class DiaryEventItemInteractor @Inject constructor() {

    @Inject
    lateinit var diaryEventItemMapper: DiaryEventItemMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /**
     * As a getter, the database is fetched from the application component on each use rather than
     * held.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /**
     * The user's events that start from startDate up to endDate, both included, earliest first.
     */
    fun getDiaryEventItems(startDate: Timestamp, endDate: Timestamp): List<DiaryEventItem> {
        // Start is stored in seconds, so both bounds are passed as seconds. Ordering by start and
        // then id fixes the order of events that share a start.
        database.query(
            ClubEventTable.TABLE_NAME, null, "user_id = ? AND start >= ? AND start <= ?",
            arrayOf(userDetails.userId.toString(), startDate.seconds.toString(), endDate.seconds.toString()),
            null, null, "start, id"
        ).use { cursor ->
            val items = ArrayList<DiaryEventItem>()
            // use closes the cursor whether the loop finishes or a mapping throws.
            while (cursor.moveToNext()) {
                items.add(diaryEventItemMapper.fromCursor(cursor))
            }
            return items
        }
    }

    /**
     * An activity logged for a booked event counts as done once the event has ended: each such
     * activity not yet done is marked done and dirty, so that the next sync sends it. Gives the
     * count marked.
     */
    fun markUndoneEventActivitiesDone(): Int {
        // Each activity is joined to its event by the activity's event id. A null or 0 done or
        // deleted flag counts as not done and not deleted. An event has ended when its end is at
        // or before the current time in seconds. end is quoted with backticks because it is an SQL
        // keyword.
        val activities = database.rawQuery(
            "SELECT a.* FROM actinst a JOIN ${ClubEventTable.TABLE_NAME} e ON e.id = a.${ActivityTable.eventId}" +
                " WHERE a.${ActivityTable.userId} = ? AND (a.${ActivityTable.done} IS NULL OR a.${ActivityTable.done} = 0)" +
                " AND (a.${ActivityTable.deleted} IS NULL OR a.${ActivityTable.deleted} = 0) AND e.`end` <= ?",
            arrayOf(userDetails.userId.toString(), Timestamp.now().seconds.toString())
        ).use { cursor ->
            val list = ArrayList<Activity>()
            while (cursor.moveToNext()) {
                list.add(activityDataMapper.activityMapper.fromCursor(cursor))
            }
            list
        }
        // Done and dirty are set both on the object and in the content values. The sum adds up
        // what saveActivity returns for each activity; an empty result gives 0.
        return activities.sumOf { activity ->
            activity.done = true
            activity.dirty = true
            activityDataMapper.saveActivity(activity, ContentValues().apply {
                put(ActivityTable.done, 1)
                put(ActivityTable.dirty, 1)
            })
        }
    }
}
