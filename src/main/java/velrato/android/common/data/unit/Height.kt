/*
 * A height value with its unit; unlike Distance and Weight, it is not Serializable.
 */
package velrato.android.common.data.unit

class Height(val value: Float, val unit: HeightUnit) {

    /** A height in whole units, as a scale or a profile gives it. */
    constructor(value: Int, unit: HeightUnit) : this(value.toFloat(), unit)
}
