/*
 * An OK/Cancel dialog with a fixed title and message that asks the user to turn location on. OK
 * runs the onSetupLocationClicked callback, if one is set, and then dismisses the dialog.
 */
package velrato.android.common.presentation.widget.dialog.location

import android.content.Context
import android.widget.TextView
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Asks the user to turn location on; OK runs onSetupLocationClicked and closes the dialog. */
class RequestLocationEnabledDialog(context: Context) : OkCancelDialog(context) {

    var onSetupLocationClicked: (() -> Unit)? = null

    init {
        setTitle(R.string.enable_location)
    }

    override fun getLayoutId() = R.layout.dialog_content_text

    override fun bindContent() {
        findViewById<TextView>(R.id.text).setText(R.string.request_location_enabled_message)
    }

    override fun onOkButtonClicked() {
        // When no callback is set, nothing runs, but the dialog still closes.
        onSetupLocationClicked?.invoke()
        dismiss()
    }
}
