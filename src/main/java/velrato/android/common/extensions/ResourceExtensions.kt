/*
 * Resource, attribute, text, colour and bitmap helpers. dpToPx multiplies by the display density
 * and rounds to the nearest pixel, so 10 dp at density 2.625 gives 26.25 and then 26. getPlural
 * passes the count twice, once to pick the plural form and once as the format argument.
 */
package velrato.android.common.extensions

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.PluralsRes
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.math.roundToInt

/** This many density-independent pixels in the screen's pixels. */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()

/** The plural text for the count, with the count filled in where the text holds a place for it. */
fun Resources.getPlural(@PluralsRes id: Int, count: Int): String = getQuantityString(id, count, count)

/** Reads the view's attributes of the styleable in the block, then recycles them. */
fun AttributeSet?.getStyleable(context: Context, styleable: IntArray, block: TypedArray.() -> Unit) {
    val values = context.obtainStyledAttributes(this, styleable)
    try {
        values.block()
    } finally {
        // Recycling in finally releases the TypedArray even when the block throws.
        values.recycle()
    }
}

/** The text with its first letter in upper case: "water" gives "Water". */
fun String.capitalizeFirstLetter(): String =
    replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }

/** The colour that this text ("#RRGGBB", "#AARRGGBB" or a colour name) names, else the fallback. */
@ColorInt
fun String.parseColor(@ColorInt fallback: Int): Int {
    // Empty text returns the fallback without any parsing.
    if (isEmpty()) {
        return fallback
    }
    return try {
        // Text that Color.parseColor does not recognise makes it throw IllegalArgumentException,
        // which is turned into the fallback.
        Color.parseColor(this)
    } catch (e: IllegalArgumentException) {
        fallback
    }
}

/** The bitmap's pixel bytes, so two bitmaps can be compared by content. */
fun Bitmap.toByteArray(): ByteArray {
    // The buffer is exactly byteCount long, and the array returned is the buffer's backing array.
    val buffer = ByteBuffer.allocate(byteCount)
    copyPixelsToBuffer(buffer)
    return buffer.array()
}
