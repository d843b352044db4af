/*
 * Radio button whose button tint follows the brand colours. At construction it reads from the
 * layout attributes whether to use the primary or the accent colour, then injects both colour
 * sources. Each draw re-applies the chosen colour as the tint. In layout previews injection is
 * skipped and a fixed blue tint is used instead.
 */
package velrato.android.common.presentation.widget.radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.widget.CompoundButtonCompat
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class BrandAwareRadioButtonView(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var primaryColor: PrimaryColor

    private var usePrimaryColor: Boolean = false

    init {
        usePrimaryColor = UIExtensionsUtils.usesPrimaryColor(attrs, getContext())

        if (isInEditMode) {
            setColor(resources.getColor(android.R.color.holo_blue_light))
        } else {
            CommonInjector.getViewComponent(this).inject(this)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In edit mode the injected fields stay uninitialised, and reading a lateinit field would
        // throw.
        if (isInEditMode) return
        val brandColor = if (usePrimaryColor) primaryColor.getColor() else accentColor.getColor()
        setColor(brandColor)
    }

    private fun setColor(color: Int) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color))
    }
}
