/*
 * A stateless object that multiplies or divides by 2.54; for example, 10 in give 25.4 cm.
 */
package velrato.android.common.domain.conversion

object LengthConverter {

    private const val CENTIMETERS_PER_INCH = 2.54f

    fun toCentimeters(inches: Float): Float = inches * CENTIMETERS_PER_INCH

    fun toInches(centimeters: Float): Float = centimeters / CENTIMETERS_PER_INCH
}
