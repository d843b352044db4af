/*
 * Keeps scan results in arrival order, unique by address, and binds each to a row whose tap passes
 * that item to the listener. The dialog's scan callback calls addItem for every advertisement it
 * receives.
 */
package velrato.android.virtuagym.presentation.widget.dialog.bleScanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * The devices a scan found, one row each with name and address; a tapped row goes to the listener.
 */
class BLEDeviceScannerResultsAdapter(private val listener: Listener) :
    RecyclerView.Adapter<BLEDeviceScannerResultsAdapter.ViewHolder>() {

    interface Listener {
        fun onDeviceClicked(item: DeviceItem)
    }

    private val items = mutableListOf<DeviceItem>()

    /**
     * Adds a found device; a device whose address is already listed is not added again.
     */
    fun addItem(item: DeviceItem) {
        // The first result for an address is kept together with its name; later advertisements
        // from that address, even with a different name, are dropped.
        if (items.none { it.address == item.address }) {
            items += item
            // The new item is always at the end: with 3 items listed, it lands at index 3 and the
            // list grows to 4.
            notifyItemInserted(items.size - 1)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_ble_device, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Devices that do not advertise a name are shown by their address only.
        holder.name.text = item.name ?: item.address
        holder.address.text = item.address
        // The listener is set on every bind because recycled holders move between items; each one
        // captures this row's item.
        holder.itemView.setOnClickListener { listener.onDeviceClicked(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.device_name)
        val address: TextView = view.findViewById(R.id.device_address)
    }
}
