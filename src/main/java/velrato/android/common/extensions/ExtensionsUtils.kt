package velrato.android.common.extensions

import java.util.Locale

/**
 * Small helpers that the app's code calls as ExtensionsUtils members.
 */
object ExtensionsUtils {

    /** A percentage as a fraction of one: 50 gives 0.5. */
    @JvmStatic
    fun toFraction(percentage: Int): Float = percentage / 100f

    /** The value, held between min and max. */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** The value, held between min and max. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /** The number with exactly this many decimals, in the user's locale: 2.5 with 2 gives "2.50". */
    @JvmStatic
    fun formatDecimals(value: Number, decimals: Int): String =
        String.format(Locale.getDefault(), "%.${decimals}f", value.toDouble())
}
