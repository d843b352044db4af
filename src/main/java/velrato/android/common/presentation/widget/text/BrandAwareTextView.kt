/*
 * Sets its text colour once, at construction, to the application's accent colour.
 */
package velrato.android.common.presentation.widget.text

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.injection.CommonInjector

/**
 * A text in the club's accent colour.
 */
open class BrandAwareTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var primaryColor: PrimaryColor


    init {
        // Layout previews skip the lookup and keep the colour the layout sets.
        if (!isInEditMode) {
            // The colour is read straight from the application component, and a later setTextColor
            // call replaces it.
            setTextColor(CommonInjector.getApplicationComponent().getAccentColor().color)
        }
    }
}
