/*
 * Wraps a single-line edit field in a frame and forwards each text change to one listener. The
 * field starts disabled, and enable() is the only way to switch it on. setText, setHint and
 * hideKeyboard all act on that field.
 */
package velrato.android.common.presentation.widget.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatEditText

/**
 * A search field that stays in its place on the screen. It takes no input until [enable]d; each
 * change of the query goes to the [Listener].
 */
class FixedSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface Listener {
        fun onSearchQueryChanged(query: String?)
    }

    private val query: EditText = AppCompatEditText(context).apply {
        isSingleLine = true
        isEnabled = false
    }
    /**
     * Holds a single listener; setting another one replaces it.
     */
    private var listener: Listener? = null

    init {
        addView(query, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Fires for text set through setText as well as for typing, whenever a listener is
                // set.
                listener?.onSearchQueryChanged(s?.toString())
            }
        })
    }

    fun enable() {
        query.isEnabled = true
    }

    fun setHint(@StringRes hintRes: Int) {
        query.setHint(hintRes)
    }

    fun setText(text: String?) {
        query.setText(text)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the field's window token, so it only has an effect while the bar is attached to a
        // window.
        inputMethodManager.hideSoftInputFromWindow(query.windowToken, 0)
    }
}
