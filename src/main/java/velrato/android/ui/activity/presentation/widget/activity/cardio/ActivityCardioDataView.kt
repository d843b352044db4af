/*
 * A layout that shows a cardio activity's duration, distance, speed and calories and forwards taps
 * to ActivityCardioDataPresenter. Construction inflates the layout into this view, injects its
 * dependencies and wires the buttons. After that, the presenter fills in the fields through the
 * setters. Each editable row asks the navigator for a picker dialog and passes it to
 * showEditDialog, which shows a warning instead for external activities.
 */
package velrato.android.ui.activity.presentation.widget.activity.cardio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.navigation.NavigatorActivityUI
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityCardioDataView(context: Context, attrs: AttributeSet) :
    RelativeLayout(context, attrs) {

    @Inject
    lateinit var presenter: ActivityCardioDataPresenter

    @Inject
    lateinit var navigator: NavigatorActivityUI

    @Inject
    lateinit var accentColor: AccentColor

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so every
     * findViewById below must follow it. Injection must also finish before any click handler reads
     * navigator or presenter.
     */
    init {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_activity_meta_data_cardio, this, true)
        InjectorActivityUI.getComponent(this).injectActivityCardioDataView(this)
        val editButton = findViewById<ImageButton>(R.id.activity_note)
        editButton.setOnClickListener { navigator.showPlayerViewEditDialog(presenter.view) }
        val completeButton = findViewById<BrandAwareImageView>(R.id.button_skip)
        // Finishing is only published on the player view bus; nothing in this view handles it.
        completeButton.setOnClickListener { presenter.playerViewBus.finishActivity() }
        val durationButton = findViewById<LinearLayout>(R.id.main_stat_holder)
        // These handlers go through presenter.view, which exists only after updateWithActivity has
        // run with a cardio activity. The navigator is called even for external activities,
        // because its result is evaluated before showEditDialog decides.
        durationButton.setOnClickListener { presenter.showEditDialog(presenter.view.navigator.showPlayerViewDurationPickerDialog(presenter.view)) }
        val kcalButton = findViewById<LinearLayout>(R.id.kcal_holder)
        kcalButton.setOnClickListener { presenter.showEditDialog(presenter.view.navigator.showPlayerViewKcalPickerDialog(presenter.view)) }
        val distanceButton = findViewById<LinearLayout>(R.id.distance_holder)
        distanceButton.setOnClickListener { presenter.showEditDialog(presenter.view.navigator.showPlayerViewDistancePickerDialog(presenter.view)) }
        val speedButton = findViewById<LinearLayout>(R.id.speed_holder)
        speedButton.setOnClickListener { presenter.showEditDialog(presenter.view.navigator.showPlayerViewSpeedSpeedPickerDialog(presenter.view)) }
    }

    /**
     * Goes through the presenter so the remaining time gets the same elapsed-time format as the
     * main duration.
     */
    fun setRemainingDuration(remainingDuration: Duration) {
        presenter.showDuration(remainingDuration)
    }

    fun setKcalHolderVisible(visible: Boolean) {
        // GONE also frees the row's space in the layout, unlike INVISIBLE.
        findViewById<LinearLayout>(R.id.kcal_holder).visibility = if (visible) VISIBLE else GONE
    }

    fun setDistanceHolderVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.distance_holder).visibility = if (visible) VISIBLE else GONE
    }

    fun setSpeedHolderVisible(visible: Boolean) {
        findViewById<LinearLayout>(R.id.speed_holder).visibility = if (visible) VISIBLE else GONE
    }

    fun setCardioSpeedLabel(text: String) {
        findViewById<TextView>(R.id.cardio_speed_label).text = text
    }

    fun setCardioSpeedValue(value: Float) {
        // Float.toString always shows a decimal part, so a speed of 12 appears as 12.0.
        findViewById<TextView>(R.id.cardio_speed_value).text = value.toString()
    }

    fun setDistanceLabel(text: String) {
        findViewById<TextView>(R.id.cardio_distance_label).text = text
    }

    fun setDistanceValue(value: Float) {
        findViewById<TextView>(R.id.cardio_distance_value).text = value.toString()
    }

    fun setKcalValue(kcal: Int) {
        findViewById<TextView>(R.id.cardio_kcal_value).text = kcal.toString()
    }

    fun setMainStatValueText(text: String) {
        findViewById<TextView>(R.id.main_stat_value).text = text
    }
}
