/*
 * Shows a list of active connections in a RecyclerView. Each row gets a status icon, a name and,
 * for heart rate Bluetooth devices, a subtitle with the last sync or measurement time. The owner
 * sets items and receives row clicks through Listener. Each ViewHolder gets its PrimaryColor
 * injected when it is created, and onBindViewHolder uses that color to tint the icon of
 * OTHER_DEVICES models.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices.list

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class ActiveConnectionsAdapter(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Listener {
        fun onConnectionClicked(item: ConnectionListItem)
    }

    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger the refresh
     * itself.
     */
    var items: List<ConnectionListItem> = listOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        val viewHolder = holder as ViewHolder
        val item = items[position]

        viewHolder.itemView.findViewById<ImageView>(R.id.connection_image).setImageResource(item.statusResId)

        // The filter is set on every bind, and cleared with null for other models, so a recycled
        // row does not keep an old tint.
        viewHolder.itemView.findViewById<ImageView>(R.id.connection_image).colorFilter = when ((item as? BluetoothDeviceConnectionListItem)?.device?.model) {
            BluetoothDevice.Model.OTHER_DEVICES -> PorterDuffColorFilter(viewHolder.primaryColor.getColor(), PorterDuff.Mode.SRC_ATOP)
            else -> null
        }

        viewHolder.itemView.findViewById<TextView>(R.id.connection_name).text = item.name

        if ((item as? BluetoothDeviceConnectionListItem)?.device?.isHeartRateModel() == true) {
            viewHolder.itemView.findViewById<TextView>(R.id.connection_subtitle).visibility = View.VISIBLE
            // getSubtitle looks up string resources, and a missing resource leaves the subtitle
            // empty instead of crashing the bind.
            try {
                viewHolder.itemView.findViewById<TextView>(R.id.connection_subtitle).text = viewHolder.getSubtitle(item)
            } catch (e: Resources.NotFoundException) {
                viewHolder.itemView.findViewById<TextView>(R.id.connection_subtitle).text = null
            }
        } else {
            // The subtitle is hidden here and shown again in the other branch, so a recycled
            // row does not keep it hidden.
            viewHolder.itemView.findViewById<TextView>(R.id.connection_subtitle).gone()
        }

        // The listener is set again on every bind so that a recycled row reports its current item,
        // not the one it showed before.
        viewHolder.itemView.setOnClickListener {
            listener.onConnectionClicked(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view = parent.inflate(R.layout.view_holder_active_connection_item, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var primaryColor: PrimaryColor

        init {
            // Injection runs in init, so primaryColor is set before onBindViewHolder first reads
            // it.
            Injector.viewComponent(itemView).inject(this)
        }

        /**
         * Returns "label: relative time" when the item has a positive timestamp. Otherwise it
         * returns the item's description string, so a zero or missing timestamp falls back to the
         * description.
         */
        fun getSubtitle(item: ConnectionListItem): String {
            val timestamp = item.timestamp

            if (timestamp != null && timestamp.getMillis() > 0) {
                // ONYX and ONYX_SE devices are labelled as last measured, and every other item as
                // last synced.
                val last = if (item is BluetoothDeviceConnectionListItem && (item.device.model == BluetoothDevice.Model.ONYX || item.device.model == BluetoothDevice.Model.ONYX_SE)) {
                    itemView.resources.getString(R.string.last_measured)
                } else {
                    itemView.resources.getString(R.string.last_sync)
                }

                val formatter = DateFormatter()
                val dateTime = formatter.getRelativeDateTime(timestamp, 262144)

                return "$last: $dateTime"
            }
            return itemView.context.getString(item.descriptionResId)
        }
    }


}
