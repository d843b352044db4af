/*
 * Derives a printf format for a step value by counting the decimals the step needs.
 */
package velrato.android.common.presentation.widget.picker

/**
 * The step between two values of a picker and the format that shows one value: whole steps
 * print without decimals, fractional steps with as many decimals as the step has.
 */
class Increment(val step: Float) {

    val format: String
        get() = "%.${decimals()}f"

    private fun decimals(): Int {
        var decimals = 0
        var scaled = step
        // Multiplies by 10 until the value is whole, at most three times. For example, 0.25
        // becomes 2.5 and then 25, which gives 2 decimals and "%.2f"; 0.0005 stops at three and
        // gives "%.3f".
        while (decimals < 3 && scaled != Math.round(scaled).toFloat()) {
            scaled *= 10
            decimals++
        }
        return decimals
    }

    companion object {
        @JvmStatic
        fun default() = Increment(1f)
    }
}
