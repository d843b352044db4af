/*
 * Runs a one-time screen in front of the training details. onCreate builds the layout, injects the
 * display density interactor and posts the gesture runnable. The continue button makes sure a
 * display density is stored, then launches the forwarded intent and closes this screen.
 */
package velrato.android.virtuagym.presentation.screen.training.onboarding.view

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderUiActionRunnable
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Shown before the first training details: the user picks how much the activity rows show and
 * sees the long-press gesture; continue stores the choice (the default when none was picked) and
 * opens the training details intent it was given in "extra_forward_intent".
 */
class TrainingDetailsOnboardingActivity : BaseActivity() {

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_details_onboarding)
        // Injection happens before the continue listener is set, because onContinueClicked uses
        // displayDensityInteractor.
        Injector.obtain(this).inject(this)
        findViewById<Button>(R.id.continue_button).setOnClickListener { onContinueClicked() }
        // Shows the long press once: the circle grows and fades, then is back in place.
        val circle = findViewById<ImageView>(R.id.gesture_long_press_circle)
        // Posting runs the runnable on the UI thread after onCreate returns, when the circle is
        // attached to the window.
        circle.post(ClubFinderUiActionRunnable(this, {
            circle.scaleX = 1f
            circle.scaleY = 1f
            circle.alpha = 1f
        }, 7))
    }

    private fun onContinueClicked() {
        // A density that is already stored is kept. Only a null value is replaced with
        // DisplayDensity.DEFAULT, so the setting is never left empty once the user continues.
        if (displayDensityInteractor.getDisplayDensity() == null) {
            displayDensityInteractor.setDisplayDensity(DisplayDensity.DEFAULT)
        }
        // Without the extra, nothing is started and the screen only closes. finish removes this
        // screen, so going back from the details does not return here.
        @Suppress("DEPRECATION")
        (intent.getParcelableExtra<Intent>(EXTRA_FORWARD_INTENT))?.let { startActivity(it) }
        finish()
    }

    companion object {
        /**
         * Callers put the Intent to open after the user continues under this key.
         */
        const val EXTRA_FORWARD_INTENT = "extra_forward_intent"
    }
}
