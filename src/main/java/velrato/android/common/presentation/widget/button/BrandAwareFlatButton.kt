/*
 * A Material button created with the theme's borderless button style as its default style
 * attribute, with an accent colour field for dependency injection to fill.
 */
package velrato.android.common.presentation.widget.button

import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A text button in the club's accent colour.
 */
open class BrandAwareFlatButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs, com.google.android.material.R.attr.borderlessButtonStyle) {
    /**
     * Reading this before it is injected throws, as with any unset lateinit property.
     */
    @Inject
    lateinit var accentColor: AccentColor
}
