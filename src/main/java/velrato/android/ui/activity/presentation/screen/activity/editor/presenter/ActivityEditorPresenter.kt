/*
 * Works directly on activityEditableData: every update writes into the activity or its sets list,
 * and nothing is copied until the screen hands the data back. Set changes go through refreshSets,
 * which shows the count and the data and then rechecks the set limit, so the add button follows
 * the current size. view and activityEditableData must be set before any call.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.presenter

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import javax.inject.Inject

/**
 * Edits one activity in place: its sets (strength) or its duration, distance, speed and calories
 * (cardio), and its personal note. The screen hands the edited data back when it closes.
 */
class ActivityEditorPresenter @Inject constructor() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View
    lateinit var activityEditableData: ActivityEditableData

    /** A personal note already written locks which note field is selected. */
    var selectionLocked = false

    /** The set field that has the focus, if any. */
    var selectionState: SetSelectionState? = null

    /** The input fields the editor can open with the focus on. */
    enum class InputFieldType { SET, DURATION, DISTANCE, SPEED, REST, NOTE, PERSONAL_NOTE }

    /** The set at index has the focus; selected tells its weight (true) from its amount. */
    class SetSelectionState(val index: Int, val selected: Boolean)

    interface View {
        fun showEditableData(data: ActivityEditableData)
        fun showActivity(data: ActivityEditableData)
        fun showSetCount(count: Int)
        fun showSetsInfo()
        fun showDistanceError()
        fun showDiscardDialog()
        fun showAddSetButton()
        fun hideAddSetButton()
        fun showDurationPicker()
        fun updateRpePicker()
        fun hideKeyboard()
        fun finishScreen()
        fun showWorkoutNote(note: String)
        fun showPersonalNote(note: String)
        fun showNoteText(note: String)
        fun getSelectedSetIndex(): Int
        fun getFocusedInputField(): InputFieldType?
        fun setEditable(isTimeBased: Boolean)
        fun showRestTime(setIndex: Int)
        fun selectPersonalNote()
    }

    /** Offers to add a set only while there are fewer than MAX_AMOUNT_OF_SETS. */
    fun checkSetLimit() {
        // Four sets show the add button; five sets hide it.
        if (activityEditableData.sets.size < MAX_AMOUNT_OF_SETS) view.showAddSetButton() else view.hideAddSetButton()
    }

    /** Adds a copy of the last set, or a first empty set of the definition's type and rest. */
    fun addSet() {
        val sets = activityEditableData.sets
        // The limit is also checked here, so a tap arriving at five sets adds nothing.
        if (sets.size >= MAX_AMOUNT_OF_SETS) return
        val last = sets.lastOrNull()
        sets.add(
            if (last != null) {
                // A fresh Weight keeps the new set from sharing one intensity object with the last
                // set.
                StrengthSet(last.reps, Weight(last.intensity.value, last.intensity.unit), last.repsUnit, last.rest)
            } else {
                val definition = activityEditableData.definition
                // An empty set means 0 reps and 0 kg.
                StrengthSet(0, Weight(0f, WeightUnit.KG), definition.defaultSetType, definition.restPeriod)
            }
        )
        refreshSets()
    }

    fun removeSet(position: Int) {
        val sets = activityEditableData.sets
        // Positions outside 0 up to the size, such as -1 or the size itself, are ignored.
        if (position < 0 || position >= sets.size) return
        sets.removeAt(position)
        refreshSets()
    }

    /** Counts every set by repetitions or by seconds. */
    fun changeSetType(setType: SetType) {
        activityEditableData.activity.setType = setType
        // The activity and each set get the same type, and the view is told whether the sets are
        // now time based.
        activityEditableData.sets.forEach { it.repsUnit = setType }
        view.setEditable(setType == SetType.SECONDS)
        view.showEditableData(activityEditableData)
    }

    /** Gives every set the amount and weight of the set at position. */
    fun applySetToAllSets(position: Int) {
        // An unknown position changes nothing. Otherwise every set, the source included, gets the
        // source's reps and a fresh copy of its weight, while rest and unit stay as they were.
        val source = activityEditableData.sets.getOrNull(position) ?: return
        activityEditableData.sets.forEach {
            it.reps = source.reps
            it.intensity = Weight(source.intensity.value, source.intensity.unit)
        }
        view.showEditableData(activityEditableData)
    }

    fun updateCalories(calories: Int) {
        activityEditableData.activity.setCalories(calories)
    }

    fun updateDuration(duration: Duration) {
        activityEditableData.activity.duration = duration
    }

    fun updateDistance(distance: Float) {
        // The number is stored with the unit of the data's distanceMetric; no conversion happens.
        activityEditableData.activity.distance = Distance(distance, activityEditableData.distanceMetric.unit)
    }

    fun updateSpeed(speed: Float) {
        // Likewise, the speed keeps the unit of the data's velocity, with no conversion.
        activityEditableData.activity.speed = Velocity(speed, activityEditableData.velocity.unit)
    }

    fun onNoteTextChanged(text: String) {
        // Stored as the personal note on every change, so the returned data holds the latest text.
        activityEditableData.personalNote = text
    }

    private fun refreshSets() {
        view.showSetCount(activityEditableData.sets.size)
        view.showEditableData(activityEditableData)
        checkSetLimit()
    }

    companion object {
        /** The most sets an activity may have (the default of the "max_activity_sets" setting). */
        const val MAX_AMOUNT_OF_SETS = 5
    }
}
