/*
 * Holds the editor's day state: the day rows in dayListItems, each day's activities and list items
 * keyed by day id, and the index of the selected day. dayListItems must be filled and setDays
 * called before the selected day is queried, because getSelectedDayId reads the row at
 * selectedIndex and both lookups use that row's day. updateActivityDayIds writes compacted day
 * numbers back through the data mapper.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.extensions.forEachSuspend
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class WorkoutEditorDaysInteractor @Inject constructor() {
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    var selectedIndex = 0

    var daysWithActivitiesMap: LinkedHashMap<Int, List<Activity>> = LinkedHashMap()

    val dayListItems = ArrayList<ListItem>()

    var daysWithActivityListItems: LinkedHashMap<Int, List<ListItem>> = LinkedHashMap()

    fun getSelectedDayActivities(): List<Activity> = daysWithActivitiesMap[getSelectedDayId()].orEmpty()
    /**
     * Throws if selectedIndex is outside dayListItems, or if the row at that index is not a
     * WorkoutEditorDayListItem.
     */
    fun getSelectedDayId(): Int = (dayListItems[selectedIndex] as WorkoutEditorDayListItem).day

    /**
     * Returns the activities of the selected day that belong to [items], based off of their activityId.
     */
    fun filterActivitiesByItems(items: List<WorkoutEditorActivityItem>): List<Activity> {
        val activitiesToFilter = mutableListOf<Activity>()
        val activityIds = items.map { it.activityId }
        // The result follows the selected day's order and holds each matching activity once,
        // whatever the order of items or any repeats in it.
        for (activity in getSelectedDayActivities()) {
            if (activityIds.contains(activity.id)) {
                activitiesToFilter.add(activity)
            }
        }

        return activitiesToFilter
    }

    fun selectDay(index: Int) {
        selectedIndex = index

        dayListItems
            .filterIsInstance<WorkoutEditorDayListItem>()
            .forEachIndexed { i, it ->
                it.selected = i == index
            }
    }

    fun setDays(
        daysWithActivityListItems: LinkedHashMap<Int, List<ListItem>>,
        daysWithActivities: List<MutableList<Activity>>,
    ) {
        this.daysWithActivitiesMap.clear()
        daysWithActivities.forEach {
            // Each list is keyed by its first activity's day id, so an empty list or a null dayId
            // throws, and a later list with the same day replaces an earlier one.
            val day = it[0].dayId!!
            this.daysWithActivitiesMap[day] = it
        }
        this.daysWithActivityListItems = daysWithActivityListItems
    }

    /**
     * Renumbers the day ids of the activities so that the non-empty days are numbered consecutively from 0.
     */
    suspend fun updateActivityDayIds() = withContext(Dispatchers.IO) {
        // Iteration follows insertion order. With days 0:[a], 3:[], 5:[b], the two non-empty lists
        // get indexes 0 and 1, so b moves to day 1 and a is not rewritten.
        daysWithActivitiesMap.values.filter { it.isNotEmpty() }.forEachIndexed { index, activities ->
            activities.forEachSuspend {
                if (it.dayId != index) {
                    activityDataMapper.updateDayId(it, index)
                }
            }
        }
    }

    fun getLastDayIndex() = dayListItems.size - 1
    fun getSecondToLastDayIndex() = dayListItems.size - 2
    fun getSelectedDayListItems(): List<ListItem> = daysWithActivityListItems[getSelectedDayId()] ?: arrayListOf()
}
