/*
 * Builds a single-line query field with a close button in a frame that starts gone. expand shows
 * the frame, focuses the field and asks for the keyboard. setSearchActive(false) undoes all of
 * that and then tells the closed listener. The query listener sees every text change, including
 * the clearing on close.
 */
package velrato.android.common.presentation.widget.search

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.ImageViewCompat
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import javax.inject.Inject

/**
 * A search field that opens over the screen: [expand] or setSearchActive(true) shows it with the
 * keyboard, its close button or setSearchActive(false) clears the query and closes it. Every change
 * of the query goes to the [OnQueryTextChangedListener].
 */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnQueryTextChangedListener {
        fun onQueryTextChanged(query: String?)
    }

    fun interface SearchBarClosedListener {
        fun onSearchBarClosed()
    }

    @Inject
    lateinit var primaryColor: PrimaryColor
    @Inject
    lateinit var dimensionConverter: DimensionConverter
    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    private val query: EditText = AppCompatEditText(context).apply { isSingleLine = true }
    private val close = ImageView(context).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) }
    private var queryListener: OnQueryTextChangedListener? = null
    private var closedListener: SearchBarClosedListener? = null

    init {
        addView(query, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        // Added after the field, so the button is drawn over the field at the end side.
        addView(close, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL or Gravity.END))
        if (!isInEditMode) {
            CommonInjector.getViewComponent(this).inject(this)
            // Only the close icon takes the primary colour; in edit mode it keeps its default
            // colour.
            ImageViewCompat.setImageTintList(close, ColorStateList.valueOf(primaryColor.getColor()))
        }
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                queryListener?.onQueryTextChanged(s?.toString())
            }
        })
        // The close button takes the same path as setSearchActive(false), so it clears the query
        // and notifies the closed listener.
        close.setOnClickListener { setSearchActive(false) }
        // Stays hidden until expand or setSearchActive(true) is called.
        visibility = View.GONE
    }

    fun setOnQueryTextChangedListener(listener: OnQueryTextChangedListener) {
        queryListener = listener
    }

    fun setSearchBarClosedListener(listener: SearchBarClosedListener) {
        closedListener = listener
    }

    fun setSearchBarVisible(visible: Boolean) {
        // Changes visibility only: no keyboard, no focus, no clearing and no closed callback.
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun expand(animate: Boolean) {
        visibility = View.VISIBLE
        if (animate) {
            // Starts from transparent so the fade can run; without animation the alpha is left as
            // it was.
            alpha = 0f
            animate().alpha(1f)
        }
        query.requestFocus()
        // Focus is requested first, because the keyboard is shown for the focused field.
        softKeyboardController.inputMethodManager.showSoftInput(query, InputMethodManager.SHOW_IMPLICIT)
    }

    fun setSearchActive(active: Boolean) {
        if (active) {
            expand(true)
            return
        }
        // A bar that is already hidden, including one hidden through setSearchBarVisible(false),
        // is not cleared and does not call the closed listener.
        if (visibility != View.VISIBLE) return
        // Clearing fires the query listener with an empty query before the bar is hidden.
        query.text = null
        softKeyboardController.inputMethodManager.hideSoftInputFromWindow(query.windowToken, 0)
        visibility = View.GONE
        closedListener?.onSearchBarClosed()
    }
}
