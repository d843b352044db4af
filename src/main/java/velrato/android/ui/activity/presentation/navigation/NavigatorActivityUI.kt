/*
 * Builds the activity UI dialogs on the injected Activity: a message dialog with an activity's
 * notes, and duration, kcal, distance and speed pickers for ActivityCardioDataView. Each picker
 * takes its starting value and unit from the view's presenter. Each also gets a listener class of
 * ActivityCardioDataPresenter bound to that presenter. Only the notes dialog is shown here.
 */
package velrato.android.ui.activity.presentation.navigation

import android.app.Activity
import android.app.Dialog
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.duration.DurationPickerDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataPresenter
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Opens the activity UI module's dialogs on the screen's activity. The cardio pickers hand their
 * value to the listeners of the view's presenter; the caller decides whether they are shown.
 */
class NavigatorActivityUI @Inject constructor() {

    /**
     * This must be injected before any method runs, because every dialog and string lookup uses
     * it.
     */
    @Inject
    lateinit var activity: Activity

    /** Shows the coach's and the user's notes on the activity. */
    fun showPlayerViewEditDialog(view: ActivityCardioDataView) {
        val activityItem = view.presenter.activityInfo.activity!!
        // Null and blank notes are dropped and the rest are joined by a blank line. With the coach
        // note "Warm up" and a blank personal note, the message is just "Warm up"; with neither
        // note it is empty.
        val notes = listOfNotNull(activityItem.coachNote, activityItem.personalNote).filter { it.isNotBlank() }
        DialogFactory().also { it.activity = activity }
            .createMessageDialog(activity.getString(R.string.personal_note_title), notes.joinToString("\n\n"))
            .show()
    }

    fun showPlayerViewDurationPickerDialog(view: ActivityCardioDataView): Dialog =
        DurationPickerDialog(activity).apply { listener = ActivityCardioDataPresenter.DurationListener(view.presenter) }

    /**
     * kcal steps by 1 up to MAX_KCAL, starting from the activity's kcal converted to a float.
     */
    fun showPlayerViewKcalPickerDialog(view: ActivityCardioDataView): Dialog =
        unitPicker(KCAL_UNIT, MAX_KCAL, 1f, view.presenter.activityInfo.activity!!.kcal.toFloat())
            .apply { listener = ActivityCardioDataPresenter.KcalListener(view.presenter) }

    /**
     * Distance and speed step by 0.1 in the presenter's chosen unit, whose name labels the picker,
     * so MAX_DISTANCE and MAX_SPEED apply in that unit.
     */
    fun showPlayerViewDistancePickerDialog(view: ActivityCardioDataView): Dialog =
        unitPicker(activity.getString(view.presenter.distanceUnit.nameResId), MAX_DISTANCE, DECIMAL_STEP,
            view.presenter.activityInfo.activity!!.distance.value)
            .apply { listener = ActivityCardioDataPresenter.DistanceListener(view.presenter) }

    fun showPlayerViewSpeedSpeedPickerDialog(view: ActivityCardioDataView): Dialog =
        unitPicker(activity.getString(view.presenter.velocityUnit.nameResId), MAX_SPEED, DECIMAL_STEP,
            view.presenter.activityInfo.activity!!.speed.value)
            .apply { listener = ActivityCardioDataPresenter.SpeedListener(view.presenter) }

    private fun unitPicker(unit: String, max: Int, step: Float, value: Float) = UnitPickerDialog(activity).apply {
        unitLabel = unit
        maxValue = max
        setIncrement(step)
        initialValue = value
    }

    private companion object {
        const val KCAL_UNIT = "kcal"
        const val MAX_KCAL = 5000
        const val MAX_DISTANCE = 200
        const val MAX_SPEED = 100
        const val DECIMAL_STEP = 0.1f
    }
}
