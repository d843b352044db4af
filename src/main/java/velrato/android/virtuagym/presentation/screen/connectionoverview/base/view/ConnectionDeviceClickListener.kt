/*
 * Turns a click on a device row into one of four listener callbacks, chosen by the fixed type
 * code, and passes the item the holder shows at the moment of the click.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.view.View

// type selects which listener callback a click on the device item triggers
class ConnectionDeviceClickListener(val adapter: ConnectionDeviceItemDelegateAdapter, val holder: ConnectionDeviceItemDelegateAdapter.ViewHolder, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> adapter.listener.onCardClick(holder.item)
            1 -> adapter.listener.onSettingsClick(holder.item)
            // Any type other than 0, 1 or 2 falls through to the connect callback.
            2 -> adapter.listener.onLeftButtonClick(holder.item)
            else -> adapter.listener.onConnectClick(holder.item)
        }
    }
}
