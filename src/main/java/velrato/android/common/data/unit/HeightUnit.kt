/*
 * The two units a Height can be measured in: centimetres or inches.
 */
package velrato.android.common.data.unit

enum class HeightUnit {
    CM, INCH
}
