/*
 * Plain holders for a history entry. ActivityHistoryItem pairs a TypeData subclass with an
 * optional RPE, and StrengthTypeData keeps its per-set values as parallel lists.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.model

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType

/** An earlier performance of an activity in its history: what was done and how hard it felt. */
class ActivityHistoryItem(val typeData: TypeData, val rpe: ActivityRpe?) {

    /** What was done, by the kind of activity. */
    abstract class TypeData

    /**
     * The sets of a strength activity: repetitions or seconds per set (by setType) and the weight
     * of each set; hasWeight tells whether any weight was lifted.
     */
    class StrengthTypeData(
        val setType: SetType,
        val reps: List<Int>,
        val seconds: List<Int>,
        val weights: List<Float>,
    ) : TypeData() {
        /**
         * Computed on every read: true if at least one weight is above 0, so an empty list or all
         * zeros gives false.
         */
        val hasWeight: Boolean
            get() = weights.any { it > 0f }
    }
}
