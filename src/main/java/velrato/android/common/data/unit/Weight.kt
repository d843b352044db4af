package velrato.android.common.data.unit

class Weight(val value: Float, val unit: WeightUnit) {

    /** The value with at most one decimal, e.g. "70.5". */
    fun getFormattedValue(): String = java.text.DecimalFormat("0.#").format(value)
}
