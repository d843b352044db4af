/*
 * Colours a text view with the injected primary colour, once, at construction. Edit mode skips
 * injection and keeps the default text colour.
 */
package velrato.android.common.presentation.widget.subheader

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * The header of a section of a list, written in the club's primary colour.
 */
class BrandAwareSubHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    init {
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // The colour is read only here, so later colour changes are not picked up.
            setTextColor(primaryColor.color)
        }
    }
}
