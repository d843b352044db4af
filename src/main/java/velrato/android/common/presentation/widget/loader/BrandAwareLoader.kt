/*
 * Tints an indeterminate progress bar's spinner with the injected primary colour, once, at
 * construction. In edit mode nothing is injected and the default tint stays.
 */
package velrato.android.common.presentation.widget.loader

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A spinning loader in the club's primary colour.
 */
class BrandAwareLoader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // A single-colour list, so every state of the spinner uses the same colour.
            indeterminateTintList = ColorStateList.valueOf(primaryColor.color)
        }
    }
}
