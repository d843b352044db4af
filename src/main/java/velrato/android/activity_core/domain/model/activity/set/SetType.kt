/*
 * Two ways of counting sets, each with a stored id and a suffix for display.
 */
package velrato.android.activity_core.domain.model.activity.set

/**
 * How the sets of a strength activity are counted, as stored in the set_type column: by
 * repetitions or by seconds. The editor lists the types in this order.
 */
enum class SetType(val id: Int, private val unit: String) {
    REPS(0, "x"),
    SECONDS(1, "s");

    /** The suffix shown after a set's amount, e.g. 12x or 30s. */
    fun getUnit(): String = unit

    companion object {

        @JvmStatic
        fun fromId(id: Int): SetType = values().firstOrNull { it.id == id } ?: REPS

        /**
         * fromPosition indexes the declaration order, so reordering the entries changes which type
         * a position gives. A position outside 0..1 throws.
         */
        @JvmStatic
        fun fromPosition(position: Int): SetType = values()[position]
    }
}
