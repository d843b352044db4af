package velrato.android.common.extensions

import android.content.Context

object UIExtensionsUtils {

    /**
     * Height of the system navigation bar in pixels, 0 where the system names none.
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}
