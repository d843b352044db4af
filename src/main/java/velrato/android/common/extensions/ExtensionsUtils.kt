package velrato.android.common.extensions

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
}
