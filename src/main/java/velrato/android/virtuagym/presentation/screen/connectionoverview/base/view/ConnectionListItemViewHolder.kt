/*
 * Base holder for connection rows. It binds the image, name and subtitle that all row types share,
 * and subclasses call super.bind first and then override parts such as the subtitle. Injection
 * runs in the constructor, so primaryColor is ready before any bind.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

abstract class ConnectionListItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * Set on each bind; subclass click handlers read it when a tap happens.
     */
    lateinit var item: ConnectionListItem

    init {
        Injector.viewComponent(view)
                .injectConnectionListItemViewHolder(this)
    }

    open fun bind(item: ConnectionListItem) {
        this.item = item
        // statusResId holds the image resource id.
        itemView.findViewById<ImageView>(R.id.connection_image).setImageResource(item.statusResId)
        // Only Bluetooth rows of the OTHER_DEVICES model are tinted with the primary colour. Every
        // other row clears the filter, so a reused holder drops an earlier tint.
        if ((item as? BluetoothDeviceConnectionListItem)?.device?.model == BluetoothDevice.Model.OTHER_DEVICES) {
            itemView.findViewById<ImageView>(R.id.connection_image).setColorFilter(
                primaryColor.getColor(),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            itemView.findViewById<ImageView>(R.id.connection_image).colorFilter = null
        }
        itemView.findViewById<TextView>(R.id.connection_name).text = item.name
        // Subclasses may replace or hide this subtitle after calling super.bind.
        itemView.findViewById<TextView>(R.id.connection_subtitle).setText(item.descriptionResId)
    }
}
