/*
 * An edit text that, outside the layout preview, gets the accent colour injected and uses it as
 * its background tint.
 */
package velrato.android.common.presentation.widget.edittext

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * An edit text whose underline is tinted in the club's accent colour.
 */
class BrandAwareEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    init {
        // In the layout editor's preview, injection is skipped, so accentColor is never set there
        // and must not be read.
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(accentColor.getColor()))
        }
    }
}
