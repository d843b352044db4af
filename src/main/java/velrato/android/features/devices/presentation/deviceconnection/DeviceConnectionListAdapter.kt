/*
 * ListAdapter diffs each submitted list with DIFF: two rows are the same device when their
 * Bluetooth addresses match, and unchanged when the name and supported model match as well. Each
 * ViewHolder injects its own PrimaryColor when it is created. Each bind sets a click handler that
 * passes the bound item and its supportedDevice to onDeviceSelected.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.onClick
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.injection.component.DaggerExternalDevicesViewComponent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The devices found by the scan, one row each with its advertised name and its model's picture;
 * a tap on a row hands the row and its model to the listener.
 */
class DeviceConnectionListAdapter(
    private val onDeviceSelected: (DeviceConnectionBottomSheetContent.DeviceListItem, BluetoothDevice) -> Unit
) : ListAdapter<DeviceConnectionBottomSheetContent.DeviceListItem, DeviceConnectionListAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_connection, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
        // The handler is set anew on every bind, so a recycled row reports the item it shows now,
        // not the one it was first made for.
        holder.itemView.onClick { onDeviceSelected(item, item.supportedDevice) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var primaryColor: PrimaryColor

        private val name: TextView = view.findViewById(R.id.device_name)
        private val image: ImageView = view.findViewById(R.id.device_image)
        private val connect: TextView = view.findViewById(R.id.device_connect)

        init {
            // Each holder builds its own view component from the view's context, so primaryColor
            // is set before the first bind.
            DaggerExternalDevicesViewComponent.create(view.context).injectViewHolder(this)
        }

        fun bind(item: DeviceConnectionBottomSheetContent.DeviceListItem) {
            // A device that advertises no name is shown under its model's display name.
            name.text = item.bluetoothDevice.name ?: item.supportedDevice.getDisplayName()
            image.setImageResource(item.supportedDevice.connectionState)
            connect.setTextColor(primaryColor.color)
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DeviceConnectionBottomSheetContent.DeviceListItem>() {
            // Rows are matched by address, so the same device found again with a new name is
            // updated in place instead of being removed and added.
            override fun areItemsTheSame(
                old: DeviceConnectionBottomSheetContent.DeviceListItem,
                new: DeviceConnectionBottomSheetContent.DeviceListItem
            ) = old.bluetoothDevice.address == new.bluetoothDevice.address

            // Only name and model are compared, so other changes to an item with the same address
            // do not rebind its row.
            override fun areContentsTheSame(
                old: DeviceConnectionBottomSheetContent.DeviceListItem,
                new: DeviceConnectionBottomSheetContent.DeviceListItem
            ) = old.bluetoothDevice.name == new.bluetoothDevice.name && old.supportedDevice == new.supportedDevice
        }
    }
}
