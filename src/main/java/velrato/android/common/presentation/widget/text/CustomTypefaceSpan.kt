/*
 * Applies a given Typeface object to the spanned text.
 */
package velrato.android.common.presentation.widget.text

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Sets the text it spans in a typeface of the app's own fonts, which TypefaceSpan takes only
 * from API 28 on.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    /**
     * Measuring with the same typeface keeps line widths in step with the drawn text.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
