/*
 * Builds the workout editor's starting state from the database. One SQL join of activity instances
 * with their definitions is grouped by day id in query order, then pushed into
 * WorkoutEditorDaysInteractor together with the day bar items. retrieve must run after
 * daysInteractor has been set to the presenter's own instance, which WorkoutEditorActivity does in
 * onCreate; otherwise the days land in a different instance. All work runs inside
 * Single.fromCallable, so nothing is read until the Single is subscribed, and it runs on the
 * subscribing thread.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorAddDayListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import javax.inject.Inject

/**
 * Reads the edited workout's activities (the plan's undone, not deleted template activities, by
 * day then position) and hands them to the days interactor: per day its activities and list items,
 * and the day bar (one item per day, then the "add day" button). The first day is selected.
 */
class WorkoutEditorRetrieveInteractor @Inject constructor() {

    @Inject lateinit var itemRepository: WorkoutEditorItemRepository

    @Inject lateinit var daysInteractor: WorkoutEditorDaysInteractor

    /** Emits the number of days once the days interactor holds them. */
    fun retrieve(planDefinitionLocalId: Long): Single<Int> = Single.fromCallable {
        val items = loadItems(planDefinitionLocalId)
        // LinkedHashMap keeps days in the order they are first seen. That is ascending day id,
        // because the query sorts by day, and this order becomes the numbering in the day bar.
        val itemsByDay = LinkedHashMap<Int, List<ListItem>>()
        val activitiesByDay = LinkedHashMap<Int, MutableList<Activity>>()
        for (item in items) {
            // Items without an activity are left out of both maps.
            val activity = item.activity ?: continue
            // An activity without a day id is grouped as day 0.
            val day = activity.dayId ?: 0
            (itemsByDay.getOrPut(day) { ArrayList() } as MutableList<ListItem>).add(item)
            activitiesByDay.getOrPut(day) { ArrayList() }.add(activity)
        }
        // A workout without activities still has its first day to add activities to.
        if (itemsByDay.isEmpty()) {
            // Only the items map gets this empty day; the activities list handed on stays empty.
            itemsByDay[0] = ArrayList()
        }
        daysInteractor.setDays(itemsByDay, activitiesByDay.values.toList())

        val dayItems = daysInteractor.dayListItems
        // Clearing first makes a second retrieve replace the bar instead of appending to it.
        dayItems.clear()
        // The number shown is the position plus one, and only the first day is selected. For
        // example, day ids 3 and 7 become (3, 1, true) and (7, 2, false).
        itemsByDay.keys.forEachIndexed { index, day ->
            dayItems.add(WorkoutEditorDayListItem(day, index + 1, index == 0))
        }
        // The "add day" item always ends the bar, which the editor relies on when it scrolls to
        // the last position after adding a day.
        dayItems.add(WorkoutEditorAddDayListItem())
        // Index 0, the first day in bar order.
        daysInteractor.selectDay(0)
        // Never less than 1, because of the empty day added above.
        itemsByDay.size
    }

    /**
     * Joins actinst with activitydef on the definition id and keeps the plan's rows whose
     * timestamp is null and whose deleted flag is 0. Each row carries every instance column plus
     * the definition's name, thumbnails, pro flag and activity type.
     */
    private fun loadItems(planDefinitionLocalId: Long): List<WorkoutEditorActivityItem> {
        val query = SqlQueryBuilder()
        query.select(
            itemRepository.prefixActivityInstanceColumn("*"),
            itemRepository.prefixActivityDefColumn("name"),
            itemRepository.prefixActivityDefColumn("thumbnail"),
            itemRepository.prefixActivityDefColumn("thumbnail_female"),
            itemRepository.prefixActivityDefColumn("pro"),
            itemRepository.prefixActivityDefColumn("activitytype")
        )
        query.from("actinst", "activitydef")
        query.where(
            itemRepository.prefixActivityInstanceColumn(ActivityTable.activityDefinitionId) + " = " +
                itemRepository.prefixActivityDefColumn("actdefid")
        )
        query.and(itemRepository.prefixActivityInstanceColumn(ActivityTable.planDefinitionLocalId))
        query.isEqualTo(planDefinitionLocalId)
        query.and(itemRepository.prefixActivityInstanceColumn(ActivityTable.timestamp))
        query.isNull()
        query.and(itemRepository.prefixActivityInstanceColumn(ActivityTable.deleted))
        query.isEqualTo(0)
        // Sorting by day id, then by ord, gives both the day order and the order of activities
        // within each day that retrieve keeps.
        query.orderBy(
            itemRepository.prefixActivityInstanceColumn(ActivityTable.dayId) + " ASC",
            itemRepository.prefixActivityInstanceColumn(ActivityTable.ord) + " ASC"
        )
        // Cursor.use closes the cursor even if mapping a row throws.
        val cursor = SelectDatabaseOperation(query.build()).execute()
        val items = ArrayList<WorkoutEditorActivityItem>()
        cursor.use {
            while (it.moveToNext()) {
                // The cast requires the repository's mapper to build WorkoutEditorActivityItem;
                // any other type throws ClassCastException.
                items.add(itemRepository.itemMapper.fromCursor(it) as WorkoutEditorActivityItem)
            }
        }
        return items
    }
}
