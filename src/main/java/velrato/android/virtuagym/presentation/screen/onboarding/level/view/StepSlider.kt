/*
 * Tints both the progress track and the thumb of a standard seek bar with one colour for every
 * state. The colour is read once, when the view is built.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.level.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.data.injection.Injector
import javax.inject.Inject

/** The level step slider of the onboarding, in the club's primary colour. */
class StepSlider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatSeekBar(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        // The layout editor's preview has no injector, so injection and tinting are skipped there.
        if (!isInEditMode) {
            Injector.viewComponent(this).injectStepSlider(this)
            val tint = ColorStateList.valueOf(primaryColor.color)
            progressTintList = tint
            thumbTintList = tint
        }
    }
}
