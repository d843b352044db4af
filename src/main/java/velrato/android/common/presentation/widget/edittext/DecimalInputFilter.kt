/*
 * An InputFilter that checks the whole text an edit would produce against a decimal pattern, and
 * blocks the edit if it does not match.
 */
package velrato.android.common.presentation.widget.edittext

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets a field hold a decimal number with one separator (a dot or a comma) and at most two
 * decimal places, e.g. "12,5" or "80.25"; an edit that would break this is refused.
 */
class DecimalInputFilter : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Typing 3 after "12.55" produces "12.553", which fails the pattern, so an empty string is
        // returned and the text does not change.
        val result = dest.substring(0, dstart) + source.substring(start, end) + dest.substring(dend)
        return if (DECIMAL.matches(result)) null else ""
    }

    companion object {
        private const val DECIMAL_PLACES = 2
        private val DECIMAL = Regex("\\d*([.,]\\d{0,$DECIMAL_PLACES})?")
    }
}
