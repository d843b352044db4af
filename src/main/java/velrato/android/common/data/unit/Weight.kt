package velrato.android.common.data.unit

class Weight(val value: Float, val unit: WeightUnit) {

    /** The value with one decimal, in the user's locale. */
    fun getFormattedValue(): String = String.format(java.util.Locale.getDefault(), "%.1f", value)
}
