/*
 * Reads rows of the actinst table into Activity objects. Each finder builds a selection with bound
 * arguments and passes it either to query, which adds the not-deleted filter, or straight to
 * queryAll, which runs it, orders the rows and maps each one with activityMapper. Rows with a
 * timestamp are diary activities, logged or planned on a date, and rows without one belong to a
 * plan definition, which is why many selections add DATED. The day finders read a half-open range,
 * compared in seconds, from the day's start to the next day's start.
 */
package velrato.android.activity_core.domain.db.activity

import rx.Single
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/** Reads activities from actinst; activities marked deleted are left out. */
class ActivityRepository @Inject constructor() {

    /**
     * Set by injection. queryAll maps every row with it, and CreatePlannedActivitiesForDay also
     * reaches it through this repository to build rows for inserting.
     */
    @Inject
    lateinit var activityMapper: ActivityMapper

    /** Emits the activity with the local id, or null. */
    fun findById(id: Long?): Single<Activity?> =
        Single.fromCallable { query("_id = ?", arrayOf(id.toString())) }.map(QueryResultMapper.MAPPER_0)

    /** The user's activities on the day of the given moment that came from the external origin. */
    fun findByExternalOrigin(externalOrigin: String, day: Timestamp, userId: Int): List<Activity> {
        // start is the result of withTime(0, 0, 0), and start.nextDay() is the exclusive upper
        // bound, so a row stamped exactly at the next day's start falls on the next day.
        val start = day.withTime(0, 0, 0)
        return query(
            "${ActivityTable.externalOrigin} = ? AND ${ActivityTable.userId} = ? AND ${ActivityTable.timestamp} >= ? AND ${ActivityTable.timestamp} < ?",
            arrayOf(externalOrigin, userId.toString(), start.seconds.toString(), start.nextDay().seconds.toString())
        )
    }

    /** The order the next activity of the user's day takes: one past the highest, 0 on an empty day. */
    fun getOrderOffsetForDay(userId: Int, day: Timestamp): Long {
        val start = day.withTime(0, 0, 0)
        // MAX over no rows still gives one row holding NULL, so an empty day returns 0, while
        // stored ords 0, 1 and 4 give 5. Deleted rows are left out of the maximum.
        CommonInjector.getApplicationComponent().getDatabase().rawQuery(
            "SELECT MAX(${ActivityTable.ord}) FROM actinst WHERE (${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0) AND ${ActivityTable.userId} = ? AND ${ActivityTable.timestamp} >= ? AND ${ActivityTable.timestamp} < ?",
            arrayOf(userId.toString(), start.seconds.toString(), start.nextDay().seconds.toString())
        ).use { cursor ->
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) + 1 else 0
        }
    }

    /** The logged and planned activities (a plan's own activities have no timestamp) deleted here. */
    fun getDeleted(): List<Activity> = queryAll("${ActivityTable.deleted} = 1 AND $DATED", arrayOf())

    /** The logged and planned activities that the server doesn't know yet. */
    fun getUnsynced(): List<Activity> = query("${ActivityTable.dirty} = 1 AND $DATED AND (actinstid IS NULL OR actinstid <= 0)", arrayOf())

    /** The logged and planned activities changed here after the server got them. */
    fun getUpdated(): List<Activity> = query("${ActivityTable.dirty} = 1 AND $DATED AND actinstid > 0", arrayOf())

    /** The activity with the server's id, deleted or not, or null. */
    fun findByRemoteId(remoteId: Long): Activity? = queryAll("actinstid = ?", arrayOf(remoteId.toString())).firstOrNull()

    /** Whether the user has activities stored that the server has. */
    fun hasSynced(userId: Int): Boolean = queryAll("${ActivityTable.userId} = ? AND actinstid > 0", arrayOf(userId.toString())).isNotEmpty()

    /** The plan's own activities (those with no timestamp), by the plan's local id. */
    fun getPlanActivities(planDefinitionLocalId: Long): List<Activity> =
        query("${ActivityTable.planDefinitionLocalId} = ? AND ${ActivityTable.timestamp} IS NULL", arrayOf(planDefinitionLocalId.toString()))

    /** The user's done activities of the definition, the latest first. */
    fun getHistory(userId: Int, definitionId: Int): List<Activity> =
        query("${ActivityTable.userId} = ? AND ${ActivityTable.activityDefinitionId} = ? AND ${ActivityTable.done} = 1 AND $DATED", arrayOf(userId.toString(), definitionId.toString()))
            .sortedByDescending { it.timestamp?.millis ?: 0 }

    /** The user's stored activity of a booked class (schedule event); [clubId] is the event's club. */
    fun getActivity(eventId: String, clubId: Long): Activity? =
        query("${ActivityTable.eventId} = ?", arrayOf(eventId)).firstOrNull()

    /**
     * A NULL deleted flag counts as not deleted, so only rows flagged 1 are skipped.
     */
    private fun query(selection: String, args: Array<String>): List<Activity> =
        queryAll("(${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0) AND $selection", args)

    private fun queryAll(selection: String, args: Array<String>): List<Activity> {
        // Rows come back ordered by ord, with _id breaking ties; getHistory re-sorts this list
        // afterwards.
        CommonInjector.getApplicationComponent().getDatabase()
            .query("actinst", null, selection, args, null, null, "${ActivityTable.ord}, _id")
            .use { cursor ->
                val activities = ArrayList<Activity>()
                // The cursor starts before the first row, so moveToNext both advances and reports
                // whether a row exists; no rows give an empty list.
                while (cursor.moveToNext()) {
                    activities.add(activityMapper.fromCursor(cursor))
                }
                // use is inline, so returning from inside it still closes the cursor.
                return activities
            }
    }

    companion object {
        /**
         * Keeps a plan definition's own template rows, which have no timestamp, out of the diary,
         * sync and history finders.
         */
        private const val DATED = "${ActivityTable.timestamp} IS NOT NULL"
    }
}
