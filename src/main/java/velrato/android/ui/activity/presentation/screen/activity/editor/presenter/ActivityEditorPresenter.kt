package velrato.android.ui.activity.presentation.screen.activity.editor.presenter

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.virtuagym.presentation.screen.activity.editor.view.MaxAmountOfSetsProvider
import javax.inject.Inject

/**
 * The activity editor: changes the sets, rest, duration, calories, distance, speed and notes of
 * one [ActivityEditableData]; the screen hands the data back when it finishes.
 */
class ActivityEditorPresenter @Inject constructor() {

    /** The input fields a caller can open the editor on. */
    enum class InputFieldType {
        SET, REST, NOTE, PERSONAL_NOTE, DURATION, DISTANCE, SPEED
    }

    /** The focused set row, and whether its amount (true) or its weight (false) has the focus. */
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

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    lateinit var activityEditableData: ActivityEditableData

    /** Set when the screen opened with a personal note already there. */
    var selectionLocked = false

    var selectionState: SetSelectionState? = null

    /** Shows the add-set button only while fewer than the maximum number of sets exist. */
    fun checkSetLimit() {
        if (activityEditableData.sets.size < MAX_AMOUNT_OF_SETS) {
            view.showAddSetButton()
        } else {
            view.hideAddSetButton()
        }
    }

    /** Adds a copy of the last set (or an empty set of the data's type when there is none). */
    fun addSet() {
        val sets = activityEditableData.sets
        if (sets.size >= MAX_AMOUNT_OF_SETS) return
        val last = sets.lastOrNull()
        val unit = if (activityEditableData.isTimeBased()) SetType.SECONDS else SetType.REPS
        sets.add(
            if (last != null) StrengthSet(last.reps, Weight(last.intensity.value, last.intensity.unit), last.repsUnit, last.rest)
            else StrengthSet(0, Weight(0f, WeightUnit.KG), unit, 0)
        )
        view.showEditableData(activityEditableData)
        checkSetLimit()
    }

    fun removeSet(position: Int) {
        val sets = activityEditableData.sets
        if (position < 0 || position >= sets.size) return
        sets.removeAt(position)
        view.showEditableData(activityEditableData)
        checkSetLimit()
    }

    /** Counts every set in the given unit (reps or seconds). */
    fun changeSetType(setType: SetType) {
        activityEditableData.sets.forEach { it.repsUnit = setType }
        view.setEditable(setType == SetType.SECONDS)
        view.showEditableData(activityEditableData)
    }

    /** Copies the amount and weight of the set at the position to every set. */
    fun applySetToAllSets(position: Int) {
        val source = activityEditableData.sets.getOrNull(position) ?: return
        activityEditableData.sets.forEach {
            it.reps = source.reps
            it.intensity = source.intensity
        }
        view.showEditableData(activityEditableData)
    }

    fun updateCalories(calories: Int) {
        activityEditableData.calories = calories
    }

    fun updateDuration(duration: Duration) {
        activityEditableData.duration = duration
    }

    fun updateDistance(distance: Float) {
        activityEditableData.distance = distance
    }

    fun updateSpeed(speed: Float) {
        activityEditableData.speed = speed
    }

    /** In note mode the text is the workout note, otherwise the personal note. */
    fun onNoteTextChanged(text: String) {
        if (activityEditableData.options.hasNote) {
            activityEditableData.note = text
        } else {
            activityEditableData.personalNote = text
        }
    }

    companion object {
        val MAX_AMOUNT_OF_SETS: Int
            get() = MaxAmountOfSetsProvider()
    }
}
