/*
 * Builds the connection-list rows for each filter tab from two injected models. Device rows come
 * from the device model, are filtered by availability, and are converted by toConnectionListItems.
 * Heart rate and scale lists put enabled rows first. The heart rate list also gets a trailing
 * supported-devices row when any generic Bluetooth monitor is available. Field injection must
 * finish before any method runs, because every method reads the lateinit fields.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.googlefit.model.GoogleFitConnectionOverviewModel
import velrato.android.virtuagym.presentation.screen.connectionoverview.neohealth.model.ConnectionDeviceOverviewModel
import javax.inject.Inject

class ConnectionOverviewModel @Inject constructor() {

    @Inject
    lateinit var connectionDeviceOverviewModel: ConnectionDeviceOverviewModel

    @Inject
    lateinit var googleFitConnectionOverviewModel: GoogleFitConnectionOverviewModel

    /**
     * Returns at most one row, the Google Fit row, and only when its connection is available;
     * otherwise the mutable list is empty.
     */
    fun getGoogleFitItems(): MutableList<ConnectionListItem> {
        val listItems = mutableListOf<ConnectionListItem>()

        if (googleFitConnectionOverviewModel.googleFit.isConnectionAvailable()) {
            listItems.add(GoogleFitConnectionListItem(googleFitConnectionOverviewModel.googleFit))
        }

        return listItems
    }

    /**
     * Unavailable devices are dropped before conversion. sortedByDescending on isEnabled is
     * stable, so enabled rows move ahead and keep their listed order. For example, if Beat is
     * disabled and Polar and Garmin are enabled, the result is Polar, Garmin, then Beat.
     */
    private fun getHeartRateMonitorItems(): List<ConnectionListItem> {
        val items = listOf(
            connectionDeviceOverviewModel.neoHealthBeat,
            connectionDeviceOverviewModel.neoHealthPulse,
            connectionDeviceOverviewModel.neoHealthGo,
            connectionDeviceOverviewModel.polarDevice,
            connectionDeviceOverviewModel.garminDevice,
            connectionDeviceOverviewModel.myzoneDevice,
            connectionDeviceOverviewModel.otherOpenBluetoothDevice
        ).filter { connectionDevice ->
            connectionDevice.isAvailable
        }

        return connectionDeviceOverviewModel.toConnectionListItems(items).sortedByDescending { it.isEnabled }
    }

    /**
     * Applies the same availability filter and enabled-first order to the two scale devices.
     */
    private fun getScaleItems(): List<ConnectionListItem> {
        val items = listOf(
            connectionDeviceOverviewModel.neoHealthOnyxSe,
            connectionDeviceOverviewModel.neoHealthOnyx
        ).filter { connectionDevice ->
            connectionDevice.isAvailable
        }

        return connectionDeviceOverviewModel.toConnectionListItems(items).sortedByDescending { it.isEnabled }
    }

    /**
     * Selects devices by hasTechnicalName instead of isAvailable, so this list can differ from
     * getAvailableDeviceItems.
     */
    fun getConnectedDeviceItems(): List<ConnectionListItem> {
        return connectionDeviceOverviewModel.toConnectionListItems(
                connectionDeviceOverviewModel.getDevices().filter { connectionDevice ->
                    connectionDevice.hasTechnicalName()
                }
        )
    }

    fun getAvailableDeviceItems(): List<ConnectionListItem> {
        return connectionDeviceOverviewModel.toConnectionListItems(
                connectionDeviceOverviewModel.getDevices().filter { connectionDevice ->
                    connectionDevice.isAvailable
                }
        )
    }

    /**
     * Rebuilds each list on every call and stops at the first non-empty one.
     */
    fun hasItems(): Boolean {
        return getGoogleFitItems().isNotEmpty()
                || getAvailableDeviceItems().isNotEmpty()
                || getConnectedDeviceItems().isNotEmpty()
    }

    /**
     * Only Google Fit rows are checked; enabled device rows do not count.
     */
    fun hasEnabledItems(): Boolean {
        return getGoogleFitItems().any { googleFitListItem -> googleFitListItem.isEnabled }
    }

    fun getItemsForFilter(selectedFilterItem: ConnectionListFilterItem?): List<ConnectionListItem> {
        val devices = mutableListOf<ConnectionListItem>()
        // A null selectedFilterItem makes the subject null, which falls to the else branch and
        // returns an empty list.
        when (selectedFilterItem?.filter) {
            ConnectionListFilterItem.ConnectionFilter.HEART_RATE_MONITORS -> {
                devices.addAll(getHeartRateMonitorItems())
                // These four are a subset of the heart rate candidates. The extra row depends only
                // on their availability, not on whether they are enabled.
                val otherBluetoothDevice = listOf(
                    connectionDeviceOverviewModel.polarDevice,
                    connectionDeviceOverviewModel.garminDevice,
                    connectionDeviceOverviewModel.myzoneDevice,
                    connectionDeviceOverviewModel.otherOpenBluetoothDevice
                )
                // Append the supported devices entry when any generic heart rate monitor is available
                if (otherBluetoothDevice.any { it.isAvailable }) {
                    devices.add(ConnectionListSupportedDevicesItem())
                }
            }
            ConnectionListFilterItem.ConnectionFilter.SCALES -> {
                devices.addAll(getScaleItems())
            }
            ConnectionListFilterItem.ConnectionFilter.CONNECTIONS -> {
                // The connections tab shows only the Google Fit row, never device rows.
                devices.addAll(getGoogleFitItems())
            }
            else -> {}
        }
        return devices
    }
}
