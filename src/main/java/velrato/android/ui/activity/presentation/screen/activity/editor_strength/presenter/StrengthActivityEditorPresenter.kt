/*
 * Drives the strength editor view from the shared activityInfo. updateView paints the whole screen
 * once, and a click selects a set, loads its inputs and opens the keyboard. The change handlers
 * check typed values against the companion bounds, write valid values into the selected set and
 * redraw the list. mView and activityInfo must be assigned before any call, and
 * activityInfo.activity must be non-null, or the !! throws. The selected position is always read
 * back from the view, so the view owns the selection.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor_strength.presenter

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Weight
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.StrengthActivityEditorView
import javax.inject.Inject

/**
 * Edits the sets of a strength activity: the selected set takes the typed amount (repetitions or
 * seconds, by the activity's set type) and weight, each within its bounds.
 */
class StrengthActivityEditorPresenter @Inject constructor() {

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    lateinit var mView: StrengthActivityEditorView

    lateinit var activityInfo: ActivityInfo

    fun updateView() {
        val activity = activityInfo.activity!!
        mView.setTitle(activityInfo.definition.name)
        mView.setSetTypeSelection(activity.setType.ordinal)
        if (activity.setType == SetType.SECONDS) mView.showSecondsUnit() else mView.showRepsUnit()
        mView.setSets(activity.sets, activity.setType)
        if (mView.areWeightsEditable()) {
            mView.showWeightContainer()
            mView.showWeightForAllSets()
        } else {
            mView.hideWeightContainer()
            mView.hideWeightForAllSets()
        }
        mView.setSetValueNextAction()
        mView.setWeightNextAction()
        updateSetCount(activity.sets.size)
        // Re-applies the selection the view already holds, after the sets were handed over above.
        mView.selectSet(mView.getSelectedSetPosition())
    }

    /** An activity keeps at least one set, so the remove button shows only with two or more. */
    fun updateSetCount(count: Int) {
        if (count > 1) mView.showRemoveSetButton() else mView.hideRemoveSetButton()
    }

    fun updateSelectedSetInputs() {
        // A position outside the list, such as -1, or 3 with three sets, returns early and leaves
        // the inputs as they are.
        val set = activityInfo.activity!!.sets.getOrNull(mView.getSelectedSetPosition()) ?: return
        mView.showSetValue(set.reps)
        mView.setWeight(set.intensity)
    }

    fun onSetClicked(position: Int) {
        mView.selectSet(position)
        updateSelectedSetInputs()
        mView.showSetValueKeyboard()
    }

    fun onSetValueChanged(value: Int) {
        val set = activityInfo.activity!!.sets.getOrNull(mView.getSelectedSetPosition()) ?: return
        when {
            // Bounds are inclusive: 0 shows the too-small error and 1000 the too-large one, while
            // 12 is stored. On an error the set keeps its old value.
            value < MIN_SET_VALUE -> mView.showSetValueTooSmallError()
            value > MAX_SET_VALUE -> mView.showSetValueTooLargeError()
            else -> {
                // The value goes into reps whatever the set type, and the whole list is redrawn so
                // the row shows it.
                set.reps = value
                mView.setSets(activityInfo.activity!!.sets, activityInfo.activity!!.setType)
            }
        }
    }

    fun onWeightChanged(weight: Float) {
        val set = activityInfo.activity!!.sets.getOrNull(mView.getSelectedSetPosition()) ?: return
        when {
            weight < MIN_WEIGHT -> mView.showWeightTooSmallError()
            weight > MAX_WEIGHT -> mView.showWeightTooLargeError()
            else -> {
                // Only the number is replaced and the set's unit is kept. 0 is accepted because
                // MIN_WEIGHT is inclusive, while 999.5 is refused.
                set.intensity = Weight(weight, set.intensity.unit)
                mView.setSets(activityInfo.activity!!.sets, activityInfo.activity!!.setType)
            }
        }
    }

    companion object {
        const val MIN_SET_VALUE = 1
        const val MAX_SET_VALUE = 999
        const val MIN_WEIGHT = 0f
        const val MAX_WEIGHT = 999f
    }
}
