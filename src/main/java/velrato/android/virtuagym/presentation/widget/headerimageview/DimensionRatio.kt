/*
 * Fixed width-to-height pairs for header images.
 */
package velrato.android.virtuagym.presentation.widget.headerimageview

/**
 * Width to height of a header image; the image's height is its width times [heightPerWidth].
 */
enum class DimensionRatio(val width: Int, val height: Int) {
    SIXTEEN_BY_NINE(16, 9),
    FOUR_BY_THREE(4, 3),
    ONE_BY_ONE(1, 1);

    /**
     * Float division: SIXTEEN_BY_NINE gives 9/16 = 0.5625, not the integer 0.
     */
    val heightPerWidth: Float
        get() = height / width.toFloat()
}
