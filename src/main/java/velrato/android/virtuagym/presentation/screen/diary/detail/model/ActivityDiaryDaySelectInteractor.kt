/*
 * updateItems hands over the shown rows and trims the Selection to rows still present; the inner
 * Selection reads those rows for selectAll. Actions resolve the selected rows to activity items,
 * flattening supersets, change each activity in memory and in the actinst table, and through
 * update mark it dirty with a new modified time. Done changes run as Rx Single callables when
 * subscribed, while deleting runs on the IO dispatcher and then clears the selection.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import android.content.ContentValues
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import javax.inject.Inject

/**
 * The training details' selection of rows, and what is done to the selected activities: marking
 * them done or not done and deleting them (stored changes are marked dirty for the next sync).
 */
class ActivityDiaryDaySelectInteractor @Inject constructor() {

    @Inject
    lateinit var copyInteractor: CopyActivitiesInteractor

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** The selected rows of the shown list; only editable activity rows and supersets can be selected. */
    inner class Selection {
        /**
         * LinkedHashSet keeps selection order and ignores a second select of the same row.
         */
        private val selected = LinkedHashSet<ListItem>()

        fun select(item: ListItem) {
            if (isSelectable(item)) selected.add(item)
        }

        fun deselect(item: ListItem) {
            selected.remove(item)
        }

        fun selectAll() {
            // Adds only the selectable rows of the current list; rows already selected stay in
            // once.
            selected.addAll(items.filter(::isSelectable))
        }

        fun clear() = selected.clear()

        fun getSelectedItems(): List<ListItem> = selected.toList()

        internal fun retainAll(items: Collection<ListItem>) {
            // Rows no longer shown drop out; matching is by equals, so a new but equal row keeps
            // its selection.
            selected.retainAll(items.toSet())
        }
    }

    val selection = Selection()

    private var items: List<ListItem> = emptyList()

    fun updateItems(items: List<ListItem>) {
        this.items = items
        selection.retainAll(items)
    }

    fun areAllItemsSelected(): Boolean {
        val selectable = items.filter(::isSelectable)
        // An empty or fully read-only list never counts as all selected.
        return selectable.isNotEmpty() && selection.getSelectedItems().containsAll(selectable)
    }

    /**
     * Rows without an activity are left out.
     */
    fun getSelectedActivities(): List<Activity> = activityItems(selection.getSelectedItems()).mapNotNull { it.activity }

    /** Deletes the selected activities and gives back the rows they were shown in. */
    suspend fun deleteSelectedItems(): List<ListItem> {
        // The rows are captured before the selection is cleared, so the caller still gets them
        // back.
        val deleted = selection.getSelectedItems()
        withContext(Dispatchers.IO) {
            activityItems(deleted).forEach { item ->
                item.activity?.let { activity ->
                    activity.deleted = true
                    update(activity, ContentValues().apply { put(ActivityTable.deleted, 1) })
                }
            }
        }
        selection.clear()
        return deleted
    }

    fun markAsDone(item: ActivityDiaryDayItem): Single<ActivityDiaryDayItem> = setDone(item, true)

    fun markAsUndone(item: ActivityDiaryDayItem): Single<ActivityDiaryDayItem> = setDone(item, false)

    fun markSelectedAsDone(): Single<List<ActivityDiaryDayItem>> = setSelectedDone(true)

    fun markSelectedAsUndone(): Single<List<ActivityDiaryDayItem>> = setSelectedDone(false)

    private fun setSelectedDone(done: Boolean): Single<List<ActivityDiaryDayItem>> =
        Single.fromCallable { activityItems(selection.getSelectedItems()).map { storeDone(it, done) } }

    private fun setDone(item: ActivityDiaryDayItem, done: Boolean): Single<ActivityDiaryDayItem> =
        Single.fromCallable { storeDone(item, done) }

    /**
     * The item is changed in place and returned as given; without an activity nothing is stored.
     */
    private fun storeDone(item: ActivityDiaryDayItem, done: Boolean): ActivityDiaryDayItem {
        item.activity?.let { activity ->
            activity.done = done
            update(activity, ContentValues().apply { put(ActivityTable.done, if (done) 1 else 0) })
        }
        return item
    }

    private fun update(activity: Activity, values: ContentValues) {
        // The in-memory activity and the stored row get the same dirty flag and modified time,
        // stored in seconds; the row is matched by its _id.
        val now = Timestamp.now()
        activity.dirty = true
        activity.modified = now
        values.put(ActivityTable.dirty, 1)
        values.put(ActivityTable.modified, now.seconds)
        CommonInjector.getApplicationComponent().getDatabase()
            .update("actinst", values, "_id = ?", arrayOf(activity.id.toString()))
    }

    /**
     * Read-only single rows cannot be selected, but a superset can, whatever its members.
     */
    private fun isSelectable(item: ListItem): Boolean =
        (item is ActivityDiaryDayItem && !item.isReadOnly) || item is LinkedActivitiesDiaryDayListItem

    /**
     * Plain rows come first, then the members of each superset, so the result does not follow
     * selection order.
     */
    private fun activityItems(items: List<ListItem>): List<ActivityDiaryDayItem> =
        items.filterIsInstance<ActivityDiaryDayItem>() + items.filterIsInstance<LinkedActivitiesDiaryDayListItem>().flatMap { it.activities }
}
