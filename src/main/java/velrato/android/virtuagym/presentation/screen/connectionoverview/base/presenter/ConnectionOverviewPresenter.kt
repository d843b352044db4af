/*
 * Builds the connection screen's filter list and the rows shown for the chosen filter, using
 * ConnectionOverviewModel as the source of rows and a View for display. createFilterItems must run
 * before updateList, since it fills the lateinit filterItems that updateList reads and marks one
 * entry as selected. The View supplies the preselected filter and receives both the filter list
 * and the rows.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.presenter.GoogleFitConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.NeoHealthBus
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.presenter.NeoHealthConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerDialog
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.OnyxSeDeviceScannerDialog
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ConnectionOverviewPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var model: ConnectionOverviewModel

    @Inject
    lateinit var googleFitConnectionOverviewPresenter: GoogleFitConnectionOverviewPresenter

    @Inject
    lateinit var neoHealthConnectionOverviewPresenter: NeoHealthConnectionOverviewPresenter

    @Inject
    lateinit var neoHealthGoServiceBus: NeoHealthGoServiceBus

    @Inject
    lateinit var neoHealthBus: NeoHealthBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    val subscriptions = CompositeSubscription()

    /**
     * Must be assigned by the screen before either method is called, since both read from it.
     */
    lateinit var view: View
    /**
     * Holds only filters whose model rows are non-empty, in enum declaration order;
     * createFilterItems replaces it as a whole.
     */
    lateinit var filterItems: ArrayList<ConnectionListFilterItem>

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showItems(items: List<ListItem>)
        fun refreshItemRange(start: Int, end: Int)
        fun showBleScanner(BLEDeviceScannerDialog: BLEDeviceScannerDialog)
        fun showOnyxScanner(OnyxSeDeviceScannerDialog: OnyxSeDeviceScannerDialog)
        // May return null, and then the first available filter is selected.
        fun getSelectedFilter(): ConnectionListFilterItem.ConnectionFilter?
        fun updateFilters(filters: List<ConnectionListFilterItem>)
    }

    /**
     * Offers the filters that have rows, selecting the one the screen was opened with, else the
     * first, and shows them.
     */
    fun createFilterItems() {
        val preselected = view.getSelectedFilter()
        // Example: with enum values A, B and C, where B has no rows and the view preselected C,
        // the list becomes [A, C] and C is selected; with a null preselection, A is selected. If
        // no filter has rows, the list is empty and nothing is selected.
        filterItems = ArrayList(ConnectionListFilterItem.ConnectionFilter.values()
            .map { ConnectionListFilterItem(it) }
            .filter { model.getItemsForFilter(it).isNotEmpty() })
        (filterItems.firstOrNull { it.filter == preselected } ?: filterItems.firstOrNull())?.selected = true
        view.updateFilters(filterItems)
    }

    fun updateList() {
        // Null when filterItems is empty or nothing is selected; that null goes straight to the
        // model, so what is shown then depends on getItemsForFilter.
        val selectedFilter = filterItems.firstOrNull { it.selected }
        view.showItems(model.getItemsForFilter(selectedFilter).toList())
    }
}
