/*
 * Supplies the row that leads to the supported devices list. It inflates the row layout and hands
 * the new holder whatever listener is set at creation time. Each bind then wires the devices
 * button to that holder's listener.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

class ConnectionSupportedDevicesItemDelegateAdapter @Inject constructor() : ViewTypeDelegateAdapter {

    interface Listener {
        fun onDevicesClicked()
    }

    lateinit var listener: Listener

    /**
     * The listener must be assigned before the first holder is created, otherwise the lateinit
     * read throws. The overview adapter assigns it on attachment.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_connections_supported_devices_item, false)
        return ViewHolder(view, listener)
    }

    /**
     * The item is ignored. Each bind sets a new click lambda on the button, replacing the one from
     * any earlier bind.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as ViewHolder
        viewHolder.itemView.findViewById<BrandAwareTextView>(R.id.devices_button).setOnClickListener { viewHolder.listener.onDevicesClicked() }
    }

    class ViewHolder(view: View, val listener: ConnectionSupportedDevicesItemDelegateAdapter.Listener) : RecyclerView.ViewHolder(view)
}
