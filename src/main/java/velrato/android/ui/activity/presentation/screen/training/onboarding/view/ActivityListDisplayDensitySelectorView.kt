/*
 * Lets the user pick a DisplayDensity. It builds one radio button per enum value and checks the
 * one the interactor reports, then writes each new check back through the interactor. Button ids
 * are each density's ordinal plus one, and the listener maps an id back by subtracting one.
 */
package velrato.android.ui.activity.presentation.screen.training.onboarding.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.Lifecycle
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Lets the user choose how much the diary's activity rows show; the choice is stored at once. */
class ActivityListDisplayDensitySelectorView(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    init {
        // Must come first: the loop below reads the lateinit interactor, which would throw if
        // injection had not yet run.
        InjectorActivityUI.getComponent(this).injectActivityListDisplayDensitySelectorView(this)
        orientation = VERTICAL
        DisplayDensity.values().forEach { density ->
            addView(RadioButton(context).apply {
                // The +1 keeps ids above zero, and the listener subtracts it again; for example,
                // ordinal 1 gets id 2.
                id = density.ordinal + 1
                // Every density other than DEFAULT gets the advanced label.
                setText(if (density == DisplayDensity.DEFAULT) R.string.display_density_default else R.string.display_density_advanced)
                // The initial check is set before the listener is attached, so it does not write
                // the stored density back.
                isChecked = displayDensityInteractor.getDisplayDensity() == density
            })
        }
        // getOrNull drops ids that match no density, such as -1 when the check is cleared.
        setOnCheckedChangeListener { _, checkedId ->
            DisplayDensity.values().getOrNull(checkedId - 1)?.let { displayDensityInteractor.setDisplayDensity(it) }
        }
    }

    companion object
}
