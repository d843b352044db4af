/*
 * Writes the shown order of an activity list back to storage. The rows are first flattened into a
 * list of activities, with each linked group's members placed where the group sits. Each activity
 * then gets its index as its order and is saved through the mapper. All of this runs inside a
 * Single, so nothing is written until the Single is subscribed.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import rx.Single
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject

/**
 * Stores the order of the activities of a list as shown: each activity (those of linked groups
 * one by one) gets its position as order, and is marked dirty for the next sync.
 */
class ActivityListItemOrderInteractor @Inject constructor() {

    /**
     * Injected after construction; saveOrder must not run before injection.
     */
    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /** Gives the count of activities stored. */
    fun saveOrder(items: List<ListItem>): Single<Int> = Single.fromCallable {
        // Example: rows [A, linked(B, C), button] flatten to [A, B, C], and the button row adds
        // nothing.
        val activities = activitiesOf(items)
        // The order is zero-based. In the example above, A gets 0, B gets 1 and C gets 2.
        activities.forEachIndexed { index, activity ->
            activity.order = index
            activity.dirty = true
            activity.modified = Timestamp.now()
            // The database values are built after order, dirty and modified are set, so the saved
            // row carries the new values. Building them first would save the old ones.
            activityDataMapper.saveActivity(activity, activityDataMapper.activityMapper.toDatabaseValues(activity))
        }
        // An empty list saves nothing and gives 0.
        activities.size
    }

    /**
     * activitiesOf is kept apart from any instance, so it can flatten rows without an injected
     * mapper. Activities that are null are skipped, and rows of any other type contribute nothing.
     */
    companion object {
        /** The activities of the rows, in order, with the members of linked groups in their place. */
        fun activitiesOf(items: List<ListItem>): List<Activity> = items.flatMap { item ->
            when (item) {
                is ActivityListItem -> listOfNotNull(item.activity)
                is LinkedActivitiesListItem<*> -> item.items.mapNotNull { it.activity }
                else -> emptyList()
            }
        }
    }
}
