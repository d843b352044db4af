/*
 * Registers three delegate adapters, keyed by list item type, in the map that the multi-type base
 * adapter reads. The delegates are injected, but the owner must assign the three listeners before
 * the adapter is attached to a RecyclerView. On attachment, each listener is copied into its
 * delegate, and only then is the map filled.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.util.SparseArray

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.presentation.adapter.MultiViewTypeAdapter
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter

import javax.inject.Inject

class ConnectionOverviewAdapter @Inject constructor() : MultiViewTypeAdapter() {
    /**
     * These are the view type keys. GoogleFitConnectionListItem.getViewType returns 1, which
     * matches googleFitItem.
     */
    class ListItemType {
        companion object {
            const val deviceItem = 0
            const val googleFitItem = 1
            const val supportedDevicesItem = 2
        }
    }
    @Inject
    lateinit var deviceItemDelegate: ConnectionDeviceItemDelegateAdapter

    @Inject
    lateinit var googleFitItemDelegate: ConnectionGoogleFitItemDelegateAdapter

    @Inject
    lateinit var connectionSupportedDevicesItemDelegate: ConnectionSupportedDevicesItemDelegateAdapter

    /**
     * Assign all three before attachment, because onAttachedToRecyclerView reads them and an
     * unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var deviceItemListener: ConnectionDeviceItemDelegateAdapter.Listener

    lateinit var googleFitItemListener: ConnectionGoogleFitItemDelegateAdapter.Listener

    lateinit var supportedDevicesItemListener: ConnectionSupportedDevicesItemDelegateAdapter.Listener

    /**
     * Stays empty until the first attachment. A later attachment puts the same keys again, which
     * replaces the entries instead of adding new ones.
     */
    override val delegateAdapters = SparseArray<ViewTypeDelegateAdapter>()

    init {
        setHasStableIds(false)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        deviceItemDelegate.listener = deviceItemListener
        googleFitItemDelegate.listener = googleFitItemListener
        connectionSupportedDevicesItemDelegate.listener = supportedDevicesItemListener

        delegateAdapters.put(ListItemType.deviceItem, deviceItemDelegate)
        delegateAdapters.put(ListItemType.googleFitItem, googleFitItemDelegate)
        delegateAdapters.put(ListItemType.supportedDevicesItem, connectionSupportedDevicesItemDelegate)
    }
}
