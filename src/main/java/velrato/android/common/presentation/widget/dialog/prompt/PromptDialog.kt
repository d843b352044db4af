/*
 * An OK/Cancel dialog that shows a plain message. Its button labels come from string resources,
 * which default to OK and Cancel.
 */
package velrato.android.common.presentation.widget.dialog.prompt

import android.content.Context
import android.widget.TextView
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Asks to confirm message; a title id of 0 shows no title. */
class PromptDialog(
    context: Context,
    titleResId: Int,
    private val message: String,
    private val okResId: Int = R.string.dialog_button_ok,
    private val cancelResId: Int = R.string.cancel
) : OkCancelDialog(context) {

    init {
        if (titleResId != 0) setTitle(titleResId)
    }

    override fun getLayoutId() = R.layout.dialog_content_text

    /**
     * The button labels are applied from okResId and cancelResId on every bind, so callers can
     * choose them only through the constructor.
     */
    override fun bindContent() {
        findViewById<TextView>(R.id.text).text = message
        getOkButton().setText(okResId)
        getCancelButton().setText(cancelResId)
    }
}
