/*
 * Colours a number picker's numbers with the injected accent colour at construction, and skips
 * injection in edit mode.
 */
package velrato.android.common.presentation.widget.picker.base

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.NumberPicker
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import javax.inject.Inject

/**
 * A number picker whose numbers are written in the club's accent colour.
 */
open class BrandAwareNumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // NumberPicker's textColor setter exists only from API 29; older devices keep the
            // default text colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textColor = accentColor.color
            }
        }
    }
}
