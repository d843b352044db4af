/*
 * Lists the devices offered for swap as rows that show each device's name, and passes the tapped
 * row's model to the picker's listener. Items are held as Any, so binding casts each one to
 * InstallAvailableForSwapJsonModel, and a list holding any other type fails with a
 * ClassCastException when a row is bound.
 */
package velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.extensions.inflate
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class LimitedDeviceItemAdapter(val clickListener: LimitedDeviceItemPickerDialog.OnListItemClickedListener) :
    ListAdapter<Any, RecyclerView.ViewHolder>(LimitedDeviceItemDiffCallback()) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val ITEM_VIEW_TYPE = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_item_limited_device, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        val item = getItem(position) as InstallAvailableForSwapJsonModel
        viewHolder.itemView.findViewById<TextView>(R.id.device_name).text = item.deviceName
        // The listener is set again on every bind, so a recycled row always reports the item now
        // at its position, not the one it showed before.
        viewHolder.itemView.setOnClickListener { clickListener.onItemClicked(item) }
    }
}
