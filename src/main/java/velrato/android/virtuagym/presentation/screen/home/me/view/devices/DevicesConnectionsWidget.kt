/*
 * Shows a card of the user's connected devices and, only when none are connected, at most one
 * promo. The widget implements the presenter's View interface and registers itself in initView, so
 * loadData reads the presenter's model and userDetails and calls back into this same object
 * through presenter.view. The calls share state through view visibility. setConnections sets
 * devices_card, which setGoogleFitConnected reads. That sets google_fit_connection, which
 * updateSpacingVisibility reads. So the order in loadData matters.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.devices

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.contentwidget.ContentBaseWidget
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.BluetoothDeviceConnectionListItem
import velrato.android.virtuagym.presentation.screen.home.me.view.devices.list.ActiveConnectionsAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class DevicesConnectionsWidget : ContentBaseWidget, DevicesConnectionsWidgetPresenter.View {
    @Inject
    lateinit var presenter: DevicesConnectionsWidgetPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    private lateinit var adapter: ActiveConnectionsAdapter

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Shows the Google Fit row whenever an item is enabled. The promo cases run in a fixed order.
     * Example: no connected devices, no available devices, nothing enabled and one Google Fit item
     * means both earlier checks fail, so the Google Fit promo is shown.
     */
    override fun loadData() {
        // If the model has no items at all, the whole widget is hidden and the list, row and
        // promos are left as they were.
        if (presenter.model.hasItems().not()) {
            presenter.view.hide()
        } else {
            presenter.view.show()

            val connectedDevices = presenter.model.getConnectedDeviceItems()
            presenter.view.setConnections(connections = connectedDevices)
            // Must follow setConnections, because the Google Fit spacing depends on whether
            // devices_card was just made visible.
            presenter.view.setGoogleFitConnected(connected = presenter.model.hasEnabledItems())

            // Promos are only shown while no device is connected
            presenter.view.hidePromos()
            if (connectedDevices.isNotEmpty()) {
                return
            }

            // Available but unconnected devices take precedence over Google Fit. Coaches and other
            // users get different images and subtitles.
            if (presenter.model.getAvailableDeviceItems().isNotEmpty()) {
                if (presenter.userDetails.isCoach()) {
                    presenter.view.showDevicesCoachPromo()
                } else {
                    presenter.view.showDevicesFitnessPromo()
                }
                return
            }

            // The Google Fit promo only appears when nothing is enabled, since enabled items
            // already show the Google Fit connection row.
            if (!presenter.model.hasEnabledItems() && presenter.model.getGoogleFitItems().isNotEmpty()) {
                presenter.view.showGoogleFitPromo()
                return
            }
        }
    }

    /**
     * Must run before loadData, because setConnections uses the lateinit adapter and loadData
     * calls through presenter.view, both assigned here.
     */
    override fun initView() {
        setTitle(resources.getString(R.string.my_devices))
        setContentView((View.inflate(context, R.layout.widget_devices_connections, null)))

        setLink(resources.getString(R.string.show_all), View.OnClickListener {
            presenter.navigator.openConnectionOverview()
        })

        showLink()

        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)

        val verticalMargin = resources.getDimensionPixelSize(R.dimen.navigation_item_spacing)
        findViewById<RecyclerView>(R.id.list).addItemDecoration(VerticalSpaceItemDecoration(verticalMargin, false))

        // A Bluetooth item whose device model is null does nothing when clicked. Every other item
        // type opens the connection overview.
        adapter = ActiveConnectionsAdapter(object : ActiveConnectionsAdapter.Listener {
            override fun onConnectionClicked(item: ConnectionListItem) {
                if (item is BluetoothDeviceConnectionListItem) {
                    item.device.model?.let { presenter.navigator.openBluetoothDeviceSettings(it) }
                } else {
                    presenter.navigator.openConnectionOverview()
                }
            }
        })

        findViewById<RecyclerView>(R.id.list).adapter = adapter

        // Set last, after the adapter exists, so presenter callbacks never reach a half-built
        // view.
        presenter.view = this
    }

    override fun isTitleEnabled(): Boolean = true

    /**
     * The whole list is redrawn on each call. An empty list hides devices_card, which later
     * visibility checks rely on.
     */
    override fun setConnections(connections: List<ConnectionListItem>) {
        adapter.items = connections
        adapter.notifyDataSetChanged()

        if (connections.isEmpty()) {
            findViewById<View>(R.id.devices_card).gone()
        } else {
            findViewById<View>(R.id.devices_card).show()
        }
    }

    /**
     * The spacing view only appears when the devices card above it is visible. Clicking the row
     * opens the overview with the CONNECTIONS filter preselected through the "preselected_filter"
     * extra.
     */
    override fun setGoogleFitConnected(connected: Boolean) {
        if (connected) {
            if (findViewById<View>(R.id.devices_card).visibility == View.VISIBLE) {
                findViewById<View>(R.id.google_fit_spacing).show()
            } else {
                findViewById<View>(R.id.google_fit_spacing).gone()
            }
            findViewById<View>(R.id.google_fit_connection).show()
            findViewById<View>(R.id.google_fit_connection).onClick {
                val navigator = presenter.navigator
                val filter = ConnectionListFilterItem.ConnectionFilter.CONNECTIONS
                val intent = Intent(navigator.activity, ConnectionOverviewActivity::class.java)
                intent.putExtra("preselected_filter", filter)
                navigator.startActivityWithTransition(intent, ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        } else {
            findViewById<View>(R.id.google_fit_spacing).gone()
            findViewById<View>(R.id.google_fit_connection).gone()
        }
    }

    /**
     * Hides through the View's gone extension. show below casts to View so the show extension is
     * called rather than recursing into its override.
     */
    override fun hide() = gone()

    override fun show() = (this as View).show()

    /**
     * Clears all promos and their spacing so that loadData can then reveal at most one of them.
     */
    override fun hidePromos() {
        findViewById<View>(R.id.promo_spacing).gone()
        findViewById<View>(R.id.devices_promo).gone()
        findViewById<View>(R.id.google_fit_promo).gone()
    }
    /**
     * Shares the devices_promo card with the coach variant and only swaps in the fitness image and
     * subtitle.
     */
    override fun showDevicesFitnessPromo() {
        updateSpacingVisibility()

        findViewById<AppCompatImageView>(R.id.devices_promo_image).setImageResource(R.drawable.neo_health_wearable_scale_promo)
        findViewById<AppCompatTextView>(R.id.devices_promo_subtitle).setText(R.string.devices_promo_subtitle)
        findViewById<View>(R.id.devices_promo).show()

        findViewById<View>(R.id.devices_promo).onClick {
            presenter.navigator.openConnectionOverview()
        }
    }
    /**
     * Coach variant of the same card, differing only in image and subtitle.
     */
    override fun showDevicesCoachPromo() {
        updateSpacingVisibility()
        findViewById<AppCompatImageView>(R.id.devices_promo_image).setImageResource(R.drawable.neo_health_onyx_se_promo)
        findViewById<AppCompatTextView>(R.id.devices_promo_subtitle).setText(R.string.devices_promo_subtitle_coaching)
        findViewById<View>(R.id.devices_promo).show()

        findViewById<View>(R.id.devices_promo).onClick {
            presenter.navigator.openConnectionOverview()
        }
    }

    /**
     * Clicking this promo opens the same connection overview as the device promos.
     */
    override fun showGoogleFitPromo() {
        updateSpacingVisibility()

        findViewById<View>(R.id.google_fit_promo).show()

        findViewById<View>(R.id.google_fit_promo).onClick {
            presenter.navigator.openConnectionOverview()
        }
    }

    /**
     * promo_spacing is shown only while the Google Fit connection row is visible. Each promo
     * method calls this first, so it reflects the row state set earlier in loadData.
     */
    fun updateSpacingVisibility() {
        if (findViewById<View>(R.id.google_fit_connection).visibility == View.VISIBLE) {
            findViewById<View>(R.id.promo_spacing).show()
        } else {
            findViewById<View>(R.id.promo_spacing).gone()
        }
    }

    override fun injectDependencies() {
        Injector.viewComponent(this).injectDevicesConnectionsWidget(this)
    }
}
