/*
 * Sets a colour's alpha from a percentage using integer division, so 50 percent gives 50 * 255 /
 * 100 = 127.
 */
package velrato.android.common.presentation.color

import androidx.core.graphics.ColorUtils

object ColorConverter {

    /** The colour with the given opacity, in percent (0 to 100). */
    @JvmStatic
    fun getAlphaColor(color: Int, alphaPercent: Int): Int = ColorUtils.setAlphaComponent(color, alphaPercent * 255 / 100)
}
