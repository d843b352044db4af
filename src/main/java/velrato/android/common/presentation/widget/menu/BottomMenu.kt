package velrato.android.common.presentation.widget.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bar of actions at the bottom of a screen; the screen's menu presenter fills it.
 */
class BottomMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
