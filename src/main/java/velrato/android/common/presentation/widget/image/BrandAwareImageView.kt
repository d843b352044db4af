/*
 * Tints an image view with one of two injected brand colours, chosen by a flag that is read from
 * the layout attributes and can be changed at runtime. Injection and the first tint happen once at
 * construction. Later changes to the flag retint the image through the same private method.
 */
package velrato.android.common.presentation.widget.image

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * An image tinted in the club's accent colour, or its primary colour where the layout sets
 * `usePrimaryColor` or the code sets [tintWithPrimaryColor].
 */
open class BrandAwareImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * The initializer writes the backing field without going through the setter, so no tint is
     * applied until the init block has injected the colours.
     */
    var tintWithPrimaryColor: Boolean = UIExtensionsUtils.usesPrimaryColor(attrs, context)
        set(value) {
            field = value
            applyBrandColor()
        }

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            applyBrandColor()
        }
    }

    private fun applyBrandColor() {
        // In edit mode injection is skipped, so both colours stay unset and the view is left
        // untinted.
        if (::accentColor.isInitialized) {
            // SRC_ATOP keeps the image's own transparency and paints the colour over its opaque
            // pixels, so the icon keeps its shape.
            setColorFilter(if (tintWithPrimaryColor) primaryColor.color else accentColor.color, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
