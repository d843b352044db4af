/*
 * Error dialog on the ok/cancel base that uses a text-only layout and fills in the given message,
 * an error title and a new label for the OK button.
 */
package velrato.android.virtuagym.presentation.widget.dialog.lfconnect

import android.content.Context
import android.widget.TextView

import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class LfConnectErrorDialog(context: Context, val message: String) : OkCancelDialog(context) {

    val titleRes = R.string.error

    override fun getLayoutId(): Int {
        return R.layout.dialog_content_text
    }

    override fun bindContent() {
        findViewById<TextView>(R.id.text).text = message
        setTitle(titleRes)
        // OK is relabelled as a connect action, but no click handler is set here.
        getOkButton().setText(R.string.lf_connect_error_action_connect)
    }
}
