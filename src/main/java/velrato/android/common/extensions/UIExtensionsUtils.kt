package velrato.android.common.extensions

import android.content.Context
import android.util.AttributeSet
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

object UIExtensionsUtils {

    /**
     * Height of the system navigation bar in pixels, 0 where the system names none.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Whether a brand-aware view's layout asks for the primary colour (`usePrimaryColor`) instead
     * of the accent colour.
     */
    @JvmStatic
    fun usesPrimaryColor(attrs: AttributeSet?, context: Context): Boolean {
        val values = context.obtainStyledAttributes(attrs, R.styleable.BrandAware)
        try {
            return values.getBoolean(R.styleable.BrandAware_usePrimaryColor, false)
        } finally {
            values.recycle()
        }
    }
}
