/*
 * Turns the actinst table's rows into DiaryActivityRow values through one helper that every query
 * shares, always limited to the UserDetails user, not deleted and with a timestamp. The day range
 * query runs from the start of startDate up to, but excluding, the start of the day after endDate,
 * in seconds. For example, a Monday afternoon to Wednesday covers Monday 00:00 to before Thursday
 * 00:00. Those rows go to DiaryDayInfoMapper. The per-plan map groups rows with a plan instance id
 * and turns their timestamps into start-of-day millis, so two rows on one Monday give one entry.
 * Its non-null assertion rests on the query's IS NOT NULL condition.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Reads the user's dated activities (deleted ones left out) for the diary and hands them to the
 * mapper, which groups them per day into workouts, video workouts, single activities, imported
 * activities and steps.
 */
class DiaryActivityItemRepository @Inject constructor() {

    @Inject
    lateinit var mapper: DiaryDayInfoMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Fetched from CommonInjector on every access rather than kept in a field.
     */
    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /** The activity groups of the days from startDate up to endDate, both days included. */
    fun getDayActivityGroups(startDate: Timestamp, endDate: Timestamp): List<DiaryDayActivityGroup> =
        mapper.mapToActivityGroups(
            queryRows(
                "${ActivityTable.timestamp} >= ? AND ${ActivityTable.timestamp} < ?",
                arrayOf(startDate.withTime(0, 0, 0).seconds.toString(), endDate.withTime(0, 0, 0).nextDay().seconds.toString())
            )
        )

    /**
     * For each plan instance (local id), the start-of-day millis of every day it has activities on,
     * earliest first: a workout's position among its plan's days is read from this.
     */
    fun getLiveMonitorActivityIdMap(): Map<Long, Set<Long>> =
        queryRows("${ActivityTable.planinstLocalId} IS NOT NULL", arrayOf())
            .groupBy { it.planInstanceLocalId!! }
            .mapValues { (_, rows) -> rows.map { it.timestamp.withTime(0, 0, 0).millis }.toSortedSet() }

    /** A column of the activity table named with its table, for queries over several tables. */
    fun prefixColumn(column: String): String = "actinst.$column"

    /** The first and last day of a start/end query's one row (seconds); no data gives 0 for both. */
    fun readStartAndEndDay(cursor: Cursor): List<Timestamp> = cursor.use {
        // use closes the cursor whether or not a row exists; column 0 is read as the first day and
        // column 1 as the last, both in seconds.
        if (it.moveToFirst()) {
            listOf(Timestamp.fromSeconds(it.getLong(0)), Timestamp.fromSeconds(it.getLong(1)))
        } else {
            listOf(Timestamp(0), Timestamp(0))
        }
    }

    /**
     * Builds on the fixed base condition, orders rows by timestamp, then ord, then _id, and reads
     * them all into a list before the cursor is closed.
     */
    private fun queryRows(selection: String, args: Array<String>): List<DiaryActivityRow> {
        // The reads below use positions 0 to 15 of this array, so inserting a column shifts every
        // later read. The definition subqueries need content_type = 1 and yield null for any other
        // definition.
        val columns = arrayOf(
            "_id", ActivityTable.activityDefinitionId, ActivityTable.timestamp, ActivityTable.done,
            ActivityTable.duration, ActivityTable.kcal, ActivityTable.steps, ActivityTable.externalOrigin,
            ActivityTable.planinstLocalId, ActivityTable.planDefinitionLocalId, ActivityTable.dayName,
            ActivityTable.personalNote, "(SELECT name FROM plan WHERE plan._id = actinst.${ActivityTable.planDefinitionLocalId})",
            "(SELECT name FROM activitydef d WHERE d.actdefid = actinst.${ActivityTable.activityDefinitionId} AND d.content_type = 1)",
            "(SELECT thumbnail FROM activitydef d WHERE d.actdefid = actinst.${ActivityTable.activityDefinitionId} AND d.content_type = 1)",
            "(SELECT external_content_id FROM activitydef d WHERE d.actdefid = actinst.${ActivityTable.activityDefinitionId} AND d.content_type = 1)"
        )
        // The user id comes first in the arguments because its placeholder precedes the caller's
        // selection; the day range query thus binds user id, start seconds and end seconds, in
        // that order.
        database.query(
            "actinst", columns,
            "(${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0) AND ${ActivityTable.userId} = ?" +
                " AND ${ActivityTable.timestamp} IS NOT NULL AND $selection",
            arrayOf(userDetails.userId.toString(), *args), null, null, "${ActivityTable.timestamp}, ${ActivityTable.ord}, _id"
        ).use { cursor ->
            val rows = ArrayList<DiaryActivityRow>()
            // Each column is null-checked: done is true only for the value 1, a missing duration
            // or kcal becomes 0, kcal is truncated (12.9 gives 12), and videoId is 0 without a
            // matching definition.
            while (cursor.moveToNext()) {
                rows.add(
                    DiaryActivityRow(
                        id = cursor.getLong(0),
                        definitionId = cursor.getInt(1),
                        timestamp = Timestamp.fromSeconds(cursor.getLong(2)),
                        done = !cursor.isNull(3) && cursor.getInt(3) == 1,
                        durationSeconds = if (cursor.isNull(4)) 0 else cursor.getInt(4),
                        kcal = if (cursor.isNull(5)) 0 else cursor.getDouble(5).toInt(),
                        steps = if (cursor.isNull(6)) null else cursor.getInt(6),
                        externalOrigin = if (cursor.isNull(7)) null else cursor.getString(7),
                        planInstanceLocalId = if (cursor.isNull(8)) null else cursor.getLong(8),
                        planDefinitionLocalId = if (cursor.isNull(9)) null else cursor.getLong(9),
                        dayName = if (cursor.isNull(10)) null else cursor.getString(10),
                        personalNote = if (cursor.isNull(11)) null else cursor.getString(11),
                        planName = if (cursor.isNull(12)) null else cursor.getString(12),
                        videoName = if (cursor.isNull(13)) null else cursor.getString(13),
                        videoThumbnail = if (cursor.isNull(14)) null else cursor.getString(14),
                        videoId = if (cursor.isNull(15)) 0 else cursor.getLong(15)
                    )
                )
            }
            return rows
        }
    }
}

/**
 * The columns of one activity the diary shows, with the name of its plan (workout), and the name,
 * thumbnail and video id (external content id) of its definition when that is a club video.
 */
data class DiaryActivityRow(
    val id: Long,
    val definitionId: Int,
    val timestamp: Timestamp,
    val done: Boolean,
    val durationSeconds: Int,
    val kcal: Int,
    val steps: Int?,
    val externalOrigin: String?,
    val planInstanceLocalId: Long?,
    val planDefinitionLocalId: Long?,
    val dayName: String?,
    val personalNote: String?,
    val planName: String?,
    val videoName: String? = null,
    val videoThumbnail: String? = null,
    val videoId: Long = 0
)
