/*
 * Lets the user edit a cardio activity's duration, distance, speed and calories through picker
 * dialogs, and shows the results in an ActivityCardioDataView. updateWithActivity stores the view
 * and ActivityInfo and fills in the fields. When a dialog's OK is pressed, each nested listener
 * writes the picked value into the stored activity and derives the dependent values. It then calls
 * refreshView, which redraws the view and publishes the ActivityInfo on the bus.
 * updateWithActivity must first run with a cardio activity, because everything else reads the
 * lateinit view and activityInfo.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio

import android.app.Dialog
import android.graphics.PorterDuff
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageButton

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.BrandAwareBaseDialog
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.duration.DurationPickerDialog
import velrato.android.common.presentation.widget.dialog.unit.UnitPickerDialog
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityPlayerViewBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityCardioDataPresenter @Inject constructor() {

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var velocityUnit: VelocityUnit

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var bus: ActivityCardioDataBus

    @Inject
    lateinit var playerViewBus: ActivityPlayerViewBus

    /**
     * view and activityInfo are assigned only in updateWithActivity for a cardio definition;
     * reading either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var view: ActivityCardioDataView

    lateinit var activityInfo: ActivityInfo

    /**
     * Applies a picked duration, then brings distance, speed and calories in line with it; the
     * dialog must be a DurationPickerDialog or the cast throws.
     */
    class DurationListener(private val presenter: ActivityCardioDataPresenter) : OkCancelDialog.Listener {
        override fun onOkClicked(dialog: Dialog?) {
            val activityInfo = presenter.activityInfo
            val activity = activityInfo.activity!!

            val durationPickerDialog = dialog as DurationPickerDialog
            val duration = durationPickerDialog.getDuration()
            activity.updateDuration(duration)

            // A zero duration sets calories, distance and speed to zero in the injected units
            // instead of deriving them from zero time.
            if (duration.getInSeconds() == 0) {
                activity.updateKcal(0)
                activity.updateDistance(Distance(0f, presenter.distanceUnit))
                activity.updateSpeed(Velocity(0f, presenter.velocityUnit))
            } else {
                // An existing distance takes priority and triggers recalculate; only when distance
                // is zero and speed is positive is the distance derived from speed, and with both
                // zero nothing is derived.
                if (presenter.activityInfo.definition.usesDistance) {
                    if (activity.distance.value > 0f) {
                        presenter.activityInfo.activity!!.recalculate()
                    } else if (activity.speed.value > 0f) {
                        presenter.activityInfo.activity!!.calculateDistance()
                    }
                }
                // Calories come last so the calculator reads the already updated duration,
                // distance and speed from activityInfo.
                presenter.activityInfo.activity!!.updateKcal(calculateKcal(presenter))
            }

            refreshView(presenter)
            durationPickerDialog.dismiss()
        }

        /**
         * Cancelling leaves the activity unchanged.
         */
        override fun onCancelClicked(dialog: Dialog?) {
            dialog?.cancel()
        }
    }

    /**
     * Applies a picked distance in the injected unit; a positive duration leads to recalculate,
     * otherwise a positive speed is used to derive duration and calories.
     */
    class DistanceListener(private val presenter: ActivityCardioDataPresenter) : OkCancelDialog.Listener {
        override fun onOkClicked(dialog: Dialog?) {
            val unitPickerDialog = dialog as UnitPickerDialog
            val unitValue = unitPickerDialog.value
            val distance = Distance(unitValue, presenter.distanceUnit)

            val activityInfo = presenter.activityInfo
            val activity = activityInfo.activity!!
            activity.updateDistance(distance)

            val durationInSeconds = activity.duration.getInSeconds()

            if (durationInSeconds > 0) {
                activity.recalculate()
            } else {
                // With no duration and no positive speed, only the distance is stored.
                val speed = activity.speed.value
                if (speed > 0f) {
                    // Speed is treated as per hour, so dividing it by 3600 gives per second;
                    // distance 10 at speed 20 gives 10 / (20 / 3600) = 1800 seconds, which is then
                    // rounded to the nearest second.
                    val seconds = distance.value / (speed / 3600)
                    activity.updateDuration(Duration(Math.round(seconds).toLong(), TimeUnit.SECONDS))
                    activity.updateKcal(calculateKcal(presenter))
                }
            }

            refreshView(presenter)
            unitPickerDialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog?) {
            dialog?.cancel()
        }
    }

    /**
     * Applies a picked speed; with a positive duration the distance follows from it, otherwise an
     * existing positive distance yields the duration.
     */
    class SpeedListener(private val presenter: ActivityCardioDataPresenter) : OkCancelDialog.Listener {
        override fun onOkClicked(dialog: Dialog?) {
            val unitPickerDialog = dialog as UnitPickerDialog
            val unitValue = unitPickerDialog.value
            val activityInfo = presenter.activityInfo
            val activity = activityInfo.activity!!
            val velocity = Velocity(unitValue, presenter.velocityUnit)
            activity.updateSpeed(velocity)

            val durationInSeconds = activity.duration.getInSeconds()

            if (durationInSeconds > 0) {
                // Set the distance based on the new speed value
                activity.calculateDistance()
            } else {
                val distance = activity.distance.value
                if (distance > 0f && activity.speed.value > 0f) {
                    // Set the duration based on the new speed value
                    val speed = activity.speed.value
                    // Truncates to whole seconds; for example distance 5 at speed 12 gives 5 / 12
                    // * 3600 = 1500 seconds. A zero speed leaves the duration unset.
                    activity.updateDuration(Duration(
                        (distance / speed * 3600).toInt().toLong(),
                        TimeUnit.SECONDS
                    ))

                    activity.updateKcal(calculateKcal(presenter))
                }
            }

            refreshView(presenter)
            unitPickerDialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog?) {
            dialog?.cancel()
        }
    }

    /**
     * Stores the picked calories rounded to the nearest whole number, so 249.5 becomes 250, and
     * recomputes no other field.
     */
    class KcalListener(private val presenter: ActivityCardioDataPresenter) : OkCancelDialog.Listener {
        override fun onOkClicked(dialog: Dialog?) {
            val unitPickerDialog = dialog as UnitPickerDialog
            val unitValue = unitPickerDialog.value
            val roundKcal = Math.round(unitValue)
            presenter.activityInfo.activity!!.updateKcal(roundKcal)
            refreshView(presenter)
            unitPickerDialog.dismiss()
        }

        override fun onCancelClicked(dialog: Dialog?) {
            dialog?.cancel()
        }
    }

    /**
     * Non-cardio definitions are ignored and any earlier view and activityInfo stay in place;
     * otherwise both are stored and every field is written from the activity.
     */
    fun updateWithActivity(view: ActivityCardioDataView, activityInfo: ActivityInfo) {
        if (activityInfo.definition.isCardio()) {
            this.view = view
            this.activityInfo = activityInfo
            showDuration(activityInfo.activity!!.duration)
            val usesDistance = activityInfo.definition.usesDistance
            if (usesDistance) {
                this.view.setDistanceValue(activityInfo.activity!!.distance.value)
                // Produces the field name followed by the unit name in parentheses; both strings
                // come from resources.
                this.view.setDistanceLabel(String.format(
                    Locale.ENGLISH,
                    "%s (%s)",
                    resourceRetriever.getString(R.string.distance),
                    resourceRetriever.getString(distanceUnit.nameResId)
                ))
                this.view.setCardioSpeedValue(activityInfo.activity!!.speed.value)
                this.view.setCardioSpeedLabel(String.format(
                    Locale.ENGLISH,
                    "%s (%s)",
                    resourceRetriever.getString(R.string.speed),
                    resourceRetriever.getString(velocityUnit.nameResId)
                ))
            }
            // Distance and speed rows are hidden together when the definition does not use
            // distance, since their values were not written above.
            this.view.setDistanceHolderVisible(usesDistance)
            this.view.setSpeedHolderVisible(usesDistance)
            this.view.setKcalValue(activityInfo.activity!!.kcal)
            // The note button is shown and tinted with the accent colour when either kind of note
            // exists, and removed from the layout otherwise.
            if (this.activityInfo.activity!!.hasNote || this.activityInfo.activity!!.hasSecretNote) {
                this.view.findViewById<ImageButton>(R.id.activity_note).visibility = View.VISIBLE
                this.view.findViewById<ImageButton>(R.id.activity_note).setColorFilter(
                    this.view.accentColor.getColor(),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                this.view.findViewById<ImageButton>(R.id.activity_note).visibility = View.GONE
            }
        }
    }

    fun showDuration(duration: Duration) {
        // formatElapsedTime gives MM:SS under an hour and H:MM:SS from an hour on, so 3725 seconds
        // shows 1:02:05.
        val durationText = DateUtils.formatElapsedTime(duration.getInSeconds().toLong())
        view.setMainStatValueText(durationText)
    }

    /**
     * For external activities a warning message dialog is shown instead; the given dialog is
     * neither shown nor announced on the bus.
     */
    fun showEditDialog(dialog: Dialog) {
        val activity = activityInfo.activity!!

        if (activity.isExternal) {
            val warningDialog: BrandAwareBaseDialog =
                dialogFactory.createMessageDialog(R.string.warning, R.string.activity_player_edit_external_activity_warning)
            warningDialog.show()
        } else {
            dialog.show()
            bus.publishEditDialogOpened()
        }
    }

    companion object {

        /**
         * Redraws by calling updateWithActivity on the presenter held by the view, then publishes
         * activityInfo so bus subscribers see the edit.
         */
        fun refreshView(presenter: ActivityCardioDataPresenter) {
            val view = presenter.view
            val activityInfo = presenter.activityInfo
            view.presenter.updateWithActivity(view, activityInfo)
            presenter.bus.update(presenter.activityInfo)
        }

        /**
         * Reads all inputs from presenter.activityInfo, so callers must store the other edited
         * values before calling this.
         */
        fun calculateKcal(presenter: ActivityCardioDataPresenter): Int {
            return presenter.activityCalorieCalculator.calculate(presenter.activityInfo)
        }
    }
}
