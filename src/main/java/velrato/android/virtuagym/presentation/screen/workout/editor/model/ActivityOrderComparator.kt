/*
 * Orders activities by the rank that map gives each activity id; ids missing from map compare as
 * null, so they sort first.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.model.activity.Activity
import kotlin.comparisons.compareValues

class ActivityOrderComparator<T>(val map: Map<Long, Int>) : Comparator<Activity> {
    override fun compare(o1: Activity, o2: Activity): Int = compareValues(
        map[o1.id],
        map[o2.id],
    )
}
