/*
 * A two-button dialog whose OK passes to the system's Bluetooth enable request and closes; cancel
 * keeps OkCancelDialog's handling.
 */
package velrato.android.common.presentation.widget.dialog.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.widget.TextView
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** Asks the user to turn Bluetooth on; OK opens the system's request to enable it. */
class RequestBluetoothEnabledDialog(context: Context) : OkCancelDialog(context) {

    init {
        // Stored as the title and shown once the dialog is created.
        setTitle(R.string.enable_bluetooth)
    }

    override fun getLayoutId() = R.layout.dialog_content_text

    override fun bindContent() {
        findViewById<TextView>(R.id.text).setText(R.string.request_bluetooth_enabled_message)
    }

    override fun onOkButtonClicked() {
        // OK is handled here, so listener never hears it, and the request starts without waiting
        // for a result, so the dialog learns nothing of the user's answer.
        context.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
        dismiss()
    }
}
