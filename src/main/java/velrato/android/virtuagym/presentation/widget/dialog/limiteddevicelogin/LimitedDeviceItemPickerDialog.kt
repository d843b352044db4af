/*
 * Cancel-only dialog that shows a status message above a vertical list of the devices in
 * deviceList, and passes the tapped device to the caller's OnListItemClickedListener. The adapter
 * is only created while the content is bound, so reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceListJsonModel
import velrato.android.common.presentation.widget.dialog.base.CancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class LimitedDeviceItemPickerDialog(
    context: Context,
    val message: String,
    val deviceList: LimitedDeviceListJsonModel,
    val listener: OnListItemClickedListener
) : CancelDialog(context) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_limited_login_device_picker
    }

    override fun bindContent() {
        findViewById<TextView>(R.id.status_message).text = message
        val layoutManager = LinearLayoutManager(context)
        val listView = findViewById<RecyclerView>(R.id.device_scanner_list)
        listView.layoutManager = layoutManager
        adapter = LimitedDeviceItemAdapter(listener)
        // The first list submitted is shown without diffing, and later submissions are compared by
        // device id.
        adapter.submitList(deviceList.devices)
        listView.adapter = adapter
    }

    lateinit var adapter: LimitedDeviceItemAdapter

    /**
     * Implemented by the caller; the adapter calls it with the model of the tapped row.
     */
    interface OnListItemClickedListener {
        fun onItemClicked(item: InstallAvailableForSwapJsonModel)
    }
}
