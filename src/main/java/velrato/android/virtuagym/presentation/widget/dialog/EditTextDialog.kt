/*
 * Asks the user for one piece of text in an OK/cancel dialog. Callers set the properties before
 * showing it, and bindContent copies them onto the field in one pass.
 */
package velrato.android.virtuagym.presentation.widget.dialog

import android.content.Context
import android.text.InputFilter
import android.text.InputType

import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.edittext.BrandAwareEditText
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * OK/cancel dialog with one text field (id `input`), which the listener reads on OK. The
 * properties are applied when the dialog is first shown.
 */
class EditTextDialog(context: Context, listener: Listener) : OkCancelDialog(context) {

    var titleText: String? = null
    var hint: String? = null
    var text: String? = null
    /**
     * InputType flags for the field; the default is plain text.
     */
    var inputType: Int = InputType.TYPE_CLASS_TEXT
    /** Longest input accepted; 0 for no limit. */
    var maxLength: Int = 0

    init {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_edit_text

    override fun bindContent() {
        setTitle(titleText)
        val input = findViewById<BrandAwareEditText>(R.id.input)
        input.inputType = inputType
        input.hint = hint
        // The length filter is installed before setText, so a preset text longer than the limit is
        // cut: maxLength 4 and text "Running" leave "Runn". Without a positive limit the field
        // keeps its default filters.
        if (maxLength > 0) {
            input.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        }
        input.setText(text)
        // Puts the cursor after the last character, for example at 3 for "Run", and at 0 when text
        // is null.
        input.setSelection(input.text?.length ?: 0)
    }
}
