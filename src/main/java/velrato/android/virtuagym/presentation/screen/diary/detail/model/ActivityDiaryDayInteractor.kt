/*
 * Reads one day's undeleted activities of the current user from the actinst table ordered by ord,
 * splits them into groups by their plan instance id pair and turns each group into rows with
 * toRows, wrapping plan groups in a header and footer. getFuturePlanDays steps through a plan
 * instance in weekly jumps up to its end date. getDiaryDayItems runs on the IO dispatcher; the
 * Single-returning methods do their work when subscribed.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import androidx.core.util.Pair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter.PlanFooterItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import java.util.Calendar
import javax.inject.Inject

/**
 * The rows of one day in the training details: the day's activities in their order, the activities
 * of each planned workout between its header and footer, linked activities as one superset row.
 * Also finds the later days of a plan instance.
 */
class ActivityDiaryDayInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityMapper: ActivityMapper

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var planInstanceRepository: PlanInstanceRepository

    /** [trainingSessionXid] is the session the day's activities are trained in, if any. */
    suspend fun getDiaryDayItems(day: Timestamp, trainingSessionXid: String?): MutableList<ListItem> = withContext(Dispatchers.IO) {
        val activities = getDayActivities(day)
        val items = ArrayList<ListItem>()
        // groupBy keeps the order of first appearance, so a plan's block sits where its first
        // activity falls in the day's order and gathers all its activities, even those with other
        // activities between them; null ids count as 0.
        activities.groupBy { Pair(it.planInstanceLocalId ?: 0L, it.planInstanceId ?: 0L) }
            .forEach { (planInstanceIds, planActivities) ->
                val rows = toRows(planActivities, planInstanceIds)
                // Both ids 0 means no plan, so those rows go in without header or footer; a plan
                // group whose activities all lack definitions still gets an empty header and
                // footer pair.
                if (planInstanceIds.first != 0L || planInstanceIds.second != 0L) {
                    // The header's name comes from the group's first activity, or is empty when
                    // that has none.
                    items.add(PlanHeaderItem(planInstanceIds, planActivities.first().dayName ?: ""))
                    items.addAll(rows)
                    items.add(PlanFooterItem(planInstanceIds))
                } else {
                    items.addAll(rows)
                }
            }
        items
    }

    /** Whether the plan instance has days after [day] (beyond the plan day [planDayIndex]). */
    fun hasFuturePlanDays(planDayIndex: Int, userId: Int, planInstanceLocalId: Long, planInstanceRemoteId: Long, day: Timestamp): Single<Boolean> =
        getFuturePlanDays(day, Pair(planInstanceLocalId, planInstanceRemoteId), planDayIndex).map { it.isNotEmpty() }

    /** The later days (start of day) of the plan instance that hold the same plan day as [day]. */
    fun getFuturePlanDays(day: Timestamp, planInstanceIds: Pair<Long, Long>, planDayIndex: Int): Single<List<Timestamp>> = Single.fromCallable {
        // An unknown local id gives no days.
        val planInstance = planInstanceRepository.findByLocalId(planInstanceIds.first) ?: return@fromCallable emptyList<Timestamp>()
        val days = ArrayList<Timestamp>()
        val calendar = day.withTime(0, 0, 0).toCalendar(day.withTime(0, 0, 0))
        // A plan repeats its days weekly, so the same plan day comes back every seven days.
        calendar.add(Calendar.DAY_OF_YEAR, 7)
        // Trace: a day on the 1st and an end date on the 20th give the 8th and the 15th, as the
        // 22nd is past the end; a week landing exactly on the end date is included, and every
        // entry is at start of day.
        while (calendar.timeInMillis <= planInstance.endDate.millis) {
            days.add(Timestamp.fromMillis(calendar.timeInMillis))
            calendar.add(Calendar.DAY_OF_YEAR, 7)
        }
        days
    }

    private fun getDayActivities(day: Timestamp): List<Activity> {
        val start = day.withTime(0, 0, 0)
        val selection = "${ActivityTable.userId} = ? AND (${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0)" +
            " AND ${ActivityTable.timestamp} >= ? AND ${ActivityTable.timestamp} < ?"
        // Timestamps are compared in seconds over the half-open range from midnight to the next
        // midnight, so an activity at exactly the next midnight belongs to the next day.
        val args = arrayOf(userDetails.getUserId().toString(), start.seconds.toString(), start.nextDay().seconds.toString())
        CommonInjector.getApplicationComponent().getDatabase()
            .query("actinst", null, selection, args, null, null, "${ActivityTable.ord}, _id")
            .use { cursor ->
                val activities = ArrayList<Activity>()
                while (cursor.moveToNext()) {
                    activities.add(activityMapper.fromCursor(cursor))
                }
                return activities
            }
    }

    /** Activities linked to the next one in order become one superset row with it. */
    private fun toRows(activities: List<Activity>, planInstanceIds: Pair<Long, Long>): List<ListItem> {
        val rows = ArrayList<ListItem>()
        var linked = ArrayList<ActivityDiaryDayItem>()
        for (activity in activities) {
            // An activity whose definition cannot be found gets no row and does not end a running
            // superset.
            val definition = activityDefinitionRepository.getActivityDefinition(activity.definitionId) ?: continue
            // position is the index of the row this item will join within its group; members of
            // one superset share it, since rows only grows when the superset is added.
            val item = ActivityDiaryDayItem(
                activityInfo = ActivityInfo(activity, definition),
                editableData = null,
                displayDensity = DisplayDensity.DEFAULT,
                actionMode = ActivityDiaryDayItem.ActionMode.DEFAULT,
                planInstanceIds = planInstanceIds,
                thumbnailUrl = definition.thumbnail,
                fallbackBackground = 0,
                equipment = null,
                externalSourceIconResId = null,
                showRpe = false,
                isAnimationEnabled = true,
                isReadOnly = activity.isExternal,
                position = rows.size,
            )
            // Trace: A and B linked to the next, C not, D not: A and B collect, C joins and closes
            // the superset [A, B, C], and D gets its own row.
            if (activity.linkedToNextInOrder || linked.isNotEmpty()) {
                linked.add(item)
                if (!activity.linkedToNextInOrder) {
                    rows.add(if (linked.size > 1) LinkedActivitiesDiaryDayListItem(linked) else linked.first())
                    linked = ArrayList()
                }
            } else {
                rows.add(item)
            }
        }
        // A chain whose last activity is still linked to a following one is added at the end; a
        // lone linked activity becomes a plain row.
        if (linked.isNotEmpty()) {
            rows.add(if (linked.size > 1) LinkedActivitiesDiaryDayListItem(linked) else linked.first())
        }
        return rows
    }
}
