/*
 * Injects the accent colour at construction and tints the box with it; in the layout editor the
 * box keeps its default tint.
 */
package velrato.android.common.presentation.widget.checkbox

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A check box in the club's accent colour.
 */
class BrandAwareCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // valueOf gives one colour for every state, so checked, unchecked and disabled boxes
            // share the same tint.
            CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(accentColor.color))
        }
    }
}
