/*
 * An InputFilter that keeps only the characters an InputFilterType accepts, in their original
 * order.
 */
package velrato.android.common.presentation.widget.edittext

import android.text.InputFilter
import android.text.Spanned

/**
 * Drops the typed or pasted characters that the [type] does not accept and keeps the others.
 */
class CustomInputFilter(private val type: InputFilterType) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            if (type.accepts(source[i])) kept.append(source[i])
        }
        // null keeps the input as it is
        return if (kept.length == end - start) null else kept
    }
}
