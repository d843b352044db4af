/*
 * Works in one Rx Single callable: each removed item that belongs to a plan and has an activity
 * with a timestamp becomes a query on the actinst table, the matches of all items are joined, and
 * their count and list form the RemovalState. findSimilarActivitiesInFuturePlanDays only reduces
 * that to whether the list is non-empty.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import javax.inject.Inject

/**
 * After activities are removed from a plan day, finds the same activities (same definition) on the
 * later days of that plan instance, which the user may remove as well.
 */
class ActivityDiaryDayFuturePlanDayRemoveInteractor @Inject constructor() {

    @Inject
    lateinit var activityMapper: ActivityMapper

    /** How many similar activities later plan days hold, and which. */
    class RemovalState(val amount: Int, val activitiesToRemove: List<Activity>)

    fun findSimilarActivitiesInFuturePlanDays(removedItems: List<ActivityDiaryDayItem>): Single<Boolean> =
        getRemovalState(removedItems).map { it.activitiesToRemove.isNotEmpty() }

    fun getRemovalState(removedItems: List<ActivityDiaryDayItem>): Single<RemovalState> = Single.fromCallable {
        // Items outside a plan, without an activity or without a timestamp add nothing; an
        // activity matching two removed items appears twice and is counted twice.
        val similar = removedItems.filter { it.isPartOfPlan }.flatMap { item ->
            val activity = item.activity ?: return@flatMap emptyList<Activity>()
            val timestamp = activity.timestamp ?: return@flatMap emptyList<Activity>()
            // Matches share the plan instance's local id and the definition, are not deleted, and
            // lie strictly after the start of the day following the removed activity; e.g. a
            // removal on the 3rd finds activities after 00:00 of the 4th.
            query(
                "${ActivityTable.planinstLocalId} = ? AND ${ActivityTable.activityDefinitionId} = ? AND ${ActivityTable.timestamp} > ?" +
                    " AND (${ActivityTable.deleted} IS NULL OR ${ActivityTable.deleted} = 0)",
                arrayOf(item.planInstanceIds.first.toString(), activity.definitionId.toString(), timestamp.withTime(0, 0, 0).nextDay().seconds.toString())
            )
        }
        RemovalState(similar.size, similar)
    }

    /**
     * Runs the query synchronously and closes the cursor through use, even when mapping a row
     * throws.
     */
    private fun query(selection: String, args: Array<String>): List<Activity> =
        CommonInjector.getApplicationComponent().getDatabase()
            .query("actinst", null, selection, args, null, null, null)
            .use { cursor ->
                val activities = ArrayList<Activity>()
                while (cursor.moveToNext()) activities.add(activityMapper.fromCursor(cursor))
                activities
            }
}
