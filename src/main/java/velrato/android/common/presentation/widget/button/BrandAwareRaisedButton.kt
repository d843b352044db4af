package velrato.android.common.presentation.widget.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * A filled button in the club's accent colour.
 */
open class BrandAwareRaisedButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs)
