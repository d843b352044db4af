/*
 * Sets the injected accent colour as the refresh spinner's only colour at construction, and skips
 * injection in edit mode.
 */
package velrato.android.common.presentation.widget.swiperefreshlayout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * A pull-to-refresh layout whose spinner turns in the club's accent colour.
 */
class BrandAwareSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // With only one colour given, the spinner does not cycle through several colours.
            setColorSchemeColors(accentColor.color)
        }
    }
}
