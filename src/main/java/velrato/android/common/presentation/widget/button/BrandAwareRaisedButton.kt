/*
 * A Material button with the default Material style, with an accent colour field for dependency
 * injection to fill.
 */
package velrato.android.common.presentation.widget.button

import velrato.android.common.domain.branding.AccentColor
import javax.inject.Inject
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A filled button in the club's accent colour.
 */
open class BrandAwareRaisedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs) {
    /**
     * Reading this before it is injected throws, as with any unset lateinit property.
     */
    @Inject
    lateinit var accentColor: AccentColor
}
