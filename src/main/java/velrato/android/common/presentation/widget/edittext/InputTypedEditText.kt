/*
 * A FrameLayout around one inner edit text that holds all the text state. The wrapper passes
 * filters, input type, the done action and error display on to that field. The inner field is
 * built from the same attributes as the wrapper, so XML attributes such as the hint reach it.
 */
package velrato.android.common.presentation.widget.edittext

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText

/**
 * A single-line field whose keyboard and text handling follow the [CustomInputType]s it is given,
 * and which tells a listener when the keyboard's action key is pressed.
 */
open class InputTypedEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    enum class CustomInputType(val inputType: Int) {
        EMAIL(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        PASSWORD(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD),
        NUMBERS(InputType.TYPE_CLASS_NUMBER)
    }

    fun interface OnActionDoneListener {
        fun onActionDone()
    }

    private val editText: EditText = AppCompatEditText(context, attrs).apply {
        // The attributes may include this view's id; clearing it on the inner field keeps the two
        // views from sharing one id.
        id = NO_ID
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_DONE
    }

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getEditText(): EditText = editText

    fun getInputText(): String = editText.text.toString()

    fun setInputFilters(filters: Array<out InputFilter>) {
        // The filters are copied into a new array, which replaces every filter the field had
        // before.
        editText.filters = arrayOf(*filters)
    }

    fun setInputTypes(vararg types: CustomInputType) {
        // The flags are ORed together, so EMAIL plus PASSWORD gives the text class with both
        // variation bits set. Passing no types gives 0.
        editText.inputType = types.fold(0) { flags, type -> flags or type.inputType }
    }

    fun setOnActionDoneListener(listener: OnActionDoneListener) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            val done = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
            if (done) listener.onActionDone()
            done
        }
    }

    /** The message [showError] puts on the field. */
    var errorText: String? = null

    fun showError() {
        editText.error = errorText
    }

    fun clearInputText() {
        editText.setText("")
        editText.error = null
    }
}
