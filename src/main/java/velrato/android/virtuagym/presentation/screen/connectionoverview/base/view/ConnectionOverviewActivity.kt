/*
 * Shows the user's device connections in a RecyclerView and passes user actions to a presenter and
 * to its NeoHealth and Google Fit sub-presenters. onCreate injects dependencies and wires three
 * adapter listeners. It then makes this activity the view of the main presenter, asks it for
 * filters and the list, and finally attaches the same view to both sub-presenters. onResume
 * subscribes to two bus events that each refresh the list, and onPause clears those subscriptions
 * along with the Google Fit presenter's own. Filter buttons rebuild themselves on click, and error
 * and message dialogs come from the injected DialogFactory.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.view

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.extensions.onSafeClick
import velrato.android.common.extensions.placeBelow
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setMarginTopForStatusBar
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.common.presentation.widget.tabbutton.BrandAwareFilledSelectionButton
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoServiceBus
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.presenter.ConnectionOverviewPresenter
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.presenter.EnableGoogleFitListener
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.NeoHealthBus
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.BLEDeviceScannerDialog
import velrato.android.virtuagym.presentation.widget.dialog.bleScanner.OnyxSeDeviceScannerDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_connection_overview.*
import javax.inject.Inject

class ConnectionOverviewActivity : BaseActivity(), ConnectionOverviewPresenter.View {

    @Inject lateinit var adapter: ConnectionOverviewAdapter
    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var presenter: ConnectionOverviewPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_connection_overview)
        // Injection must run before any @Inject field is read; touching adapter or presenter
        // earlier throws UninitializedPropertyAccessException because they are lateinit.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        // The !! holds only because setSupportActionBar was called on the line above.
        supportActionBar!!.setTitle(R.string.my_devices)
        displayBackArrow(toolbar)
        toolbar.setMarginTopForStatusBar()
        connection_list.placeBelow(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        connection_list.layoutManager = LinearLayoutManager(this)
        // getDimension returns pixels as a Float and toInt truncates it, so 16.7px becomes 16.
        val spacing: Int = resources.getDimension(R.dimen.content_spacing).toInt()
        connection_list.addItemDecoration(VerticalSpaceItemDecoration(spacing, false))

        // Every callback ignores items that are not BluetoothDeviceConnectionListItem.
        // onConnectClick and onCardClick both route to onDeviceClicked.
        adapter.deviceItemListener = object : ConnectionDeviceItemDelegateAdapter.Listener {
            override fun onConnectClick(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.neoHealthConnectionOverviewPresenter.onDeviceClicked(item.device)
                }
            }

            override fun onSettingsClick(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.neoHealthConnectionOverviewPresenter.onSettingsFabClicked(item.device)
                }
            }

            override fun onCardClick(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    presenter.neoHealthConnectionOverviewPresenter.onDeviceClicked(item.device)
                }
            }

            override fun onLeftButtonClick(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    // A device with a technical name is treated as reachable over BLE even when
                    // the phone lacks BLE support.
                    val hasBle = packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) || item.device.hasTechnicalName()

                    // Both branches end with updateList, so the list is refreshed whether or not
                    // the device lookup starts.
                    if (hasBle) {
                        presenter.neoHealthConnectionOverviewPresenter.onLookForDeviceClicked(item.device)
                        presenter.updateList()
                    } else {
                        // The device can't be connected over BLE, show an error dialog.
                        presenter.view.refreshItemRange(
                            R.string.unable_to_connect,
                            R.string.error_need_ble_support_to_connect
                        )
                        presenter.updateList()
                    }
                }
            }
        }

        adapter.googleFitItemListener = object : ConnectionGoogleFitItemDelegateAdapter.Listener {
            override fun onSignInClick() {
                // The disclosure dialog gets a listener wrapping the Google Fit sub-presenter. The
                // list is refreshed right after the dialog is requested, not after the user
                // answers it.
                presenter.googleFitConnectionOverviewPresenter.googleFitInteractor.showDisclosureInfoDialog(EnableGoogleFitListener(presenter.googleFitConnectionOverviewPresenter))
                presenter.updateList()
            }

            override fun onTipDismiss() {
                presenter.googleFitConnectionOverviewPresenter.googleFitInteractor.dismissTheTipGoogleFit()
                // Besides telling the interactor, the dismissal is stored as false under
                // "google_fit.tip_enabled" in the app preferences, so the choice persists beyond
                // this screen.
                VelratoAppBase.prefs.putBoolean("google_fit.tip_enabled", false)
            }

            override fun onDisableClick() {
                presenter.googleFitConnectionOverviewPresenter.googleFitInteractor.disableFit()
            }
        }

        adapter.supportedDevicesItemListener = object : ConnectionSupportedDevicesItemDelegateAdapter.Listener {
            override fun onDevicesClicked() {
                val url = resources.getString(R.string.supported_devices_url)
                externalActionHandler.openUrlInBrowser(url)
            }
        }

        connection_list.adapter = adapter
        connection_list.applyBottomInsetPadding()
        connection_list.placeBelow(toolbar)
        connection_list.placeBelow(filter_bar)

        // The view is assigned before the presenter builds filters and the list. The
        // sub-presenters receive their view only after that first updateList.
        presenter.view = this
        presenter.createFilterItems()
        presenter.updateList()
        presenter.googleFitConnectionOverviewPresenter.view = this
        presenter.neoHealthConnectionOverviewPresenter.view = this
    }

    /**
     * The extra is read on first access, not at construction. The value is null when the intent
     * has no "preselected_filter" extra, and a value of another type makes the cast throw
     * ClassCastException.
     */
    private val preselectedConnectionFilter: ConnectionListFilterItem.ConnectionFilter? by lazy {
        intent.getSerializableExtra("preselected_filter") as ConnectionListFilterItem.ConnectionFilter?
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and resultCode are forwarded; the data Intent is not passed on.
        presenter.googleFitConnectionOverviewPresenter.googleFitInteractor.onActivityResult(requestCode, resultCode)
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions added in onResume are dropped here, so each pause/resume cycle starts with
        // fresh subscriptions instead of stacking duplicates.
        presenter.subscriptions.clear()
        presenter.googleFitConnectionOverviewPresenter.compositeSubscription.clear()
    }

    override fun onResume() {
        super.onResume()

        // A cancelled scanner dialog refreshes the list.
        presenter.subscriptions.add(
            presenter.neoHealthBus.subscribe(NeoHealthBus.scannerDialogCancelledObservable) {
                presenter.updateList()
            }
        )

        // An empty NeoHealth Go packet queue also refreshes the list.
        presenter.subscriptions.add(
            presenter.neoHealthGoServiceBus.subscribe(NeoHealthGoServiceBus.sNeoHealthGoPacketQueueEmptyObservable) {
                presenter.updateList()
            }
        )

        // This runs on every resume, including the first one, which comes right after the
        // updateList at the end of onCreate.
        presenter.updateList()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CONNECTION_OVERVIEW)
    }

    override fun showLoading() {
        // No indicator is shown; this only refreshes the list.
        presenter.updateList()
    }

    override fun hideLoading() {
        // Despite the name, this shows a message dialog about enabling location.
        dialogFactory.createMessageDialog(R.string.enable_location, R.string.request_location_permission).show()
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the exit uses these slide animations instead of the
        // default transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Returns the filter lazily read from the launching intent, or null if none was passed.
     */
    override fun getSelectedFilter(): ConnectionListFilterItem.ConnectionFilter? = preselectedConnectionFilter
    /**
     * Shows an error dialog with the given title and message resources; no list items are touched.
     */
    override fun refreshItemRange(titleResId: Int, messageResId: Int) {
        dialogFactory.createErrorDialog(titleResId, messageResId).show()
    }

    override fun showOnyxScanner(dialog: OnyxSeDeviceScannerDialog) {
        dialog.show()
    }

    override fun showBleScanner(dialog: BLEDeviceScannerDialog) {
        dialog.show()
    }

    override fun showItems(items: List<ListItem>) {
        adapter.updateItems(items)
    }

    override fun updateFilters(filters: List<ConnectionListFilterItem>) {
        // With zero or one filter the whole bar is hidden. With two or more, old buttons are
        // removed first, so repeated calls don't add duplicates.
        if (filters.size > 1) {
            filter_button_container.removeAllViews()
            filters.forEach { filterItem ->
                val button = BrandAwareFilledSelectionButton(this)
                filter_button_container.addView(button)
                button.setText(filterItem.filter.displayResId)
                // On click, exactly the filters equal to the tapped one become selected and all
                // others are deselected. The items for that filter are shown, and updateFilters is
                // called again, rebuilding every button from presenter.filterItems.
                button.onSafeClick({
                    presenter.filterItems.forEach {
                        it.selected = it.filter == filterItem.filter
                    }
                    // The items are passed as a new mutable copy of the model's list for the
                    // chosen filter.
                    presenter.view.showItems(presenter.model.getItemsForFilter(filterItem).toMutableList())
                    presenter.view.updateFilters(presenter.filterItems)
                }, 1000)
                // The selected state is set after the click handler is attached, and only visible
                // buttons are refreshed to show it.
                button.selected = filterItem.selected
                if (button.visibility == View.VISIBLE) {
                    button.refresh()
                }
            }
        } else {
            filter_bar.gone()
        }
    }

    companion object
}
