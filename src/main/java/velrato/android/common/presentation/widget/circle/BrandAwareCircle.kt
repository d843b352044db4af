/*
 * Picks the fill colour once at construction: the primary colour when usesPrimaryColor finds it
 * requested in the view's attributes, the accent colour otherwise. Injection and the fill are
 * skipped in the layout editor.
 */
package velrato.android.common.presentation.widget.circle

import android.content.Context
import android.util.AttributeSet
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A circle in the club's accent colour, or its primary colour where the layout sets
 * `usePrimaryColor`.
 */
class BrandAwareCircle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CircleView(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor
    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // The colour is fixed for the view's lifetime unless setFillColor is called again.
            setFillColor(if (UIExtensionsUtils.usesPrimaryColor(attrs, context)) primaryColor.color else accentColor.color)
        }
    }
}
