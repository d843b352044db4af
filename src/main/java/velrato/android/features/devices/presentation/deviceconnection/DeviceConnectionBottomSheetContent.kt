/*
 * Shows a bottom sheet that gets Bluetooth permissions (location permissions before Android 12),
 * turns Bluetooth on, and scans for BLE devices. Only devices that match one of the injected
 * supported device models are listed, and tapping a row bonds or connects to it and tracks an
 * analytics event. The constructors inflate the layout and run Dagger injection. The host then
 * calls setup, then startScanningIfPrepared to begin and stopScanning to end. Scan hits go from
 * scanCallback to onDeviceFound, which appends them to deviceListItems and hands the adapter a
 * copy. The isScanning flag drives the dots animation in scanJob.
 */
package velrato.android.features.devices.presentation.deviceconnection

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.ParcelUuid
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.permission.PermissionResult
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.location.RequestLocationEnabledDialog
import velrato.android.features.devices.databinding.DeviceConnectionBottomSheetContentBinding
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.model.BluetoothDeviceBondInteractor
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.pulse.NeoHealthPulse
import velrato.android.features.devices.domain.model.thirdparty.garmin.GarminDevice
import velrato.android.features.devices.domain.model.thirdparty.myzone.MyzoneDevice
import velrato.android.features.devices.domain.model.thirdparty.other.OtherOpenBluetoothDevice
import velrato.android.features.devices.domain.model.thirdparty.polar.PolarDevice
import velrato.android.features.devices.injection.component.DaggerExternalDevicesViewComponent
import velrato.android.libraries.bluetooth.BleDeviceScanCallback
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class DeviceConnectionBottomSheetContent : FrameLayout {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var neoHealthGo: NeoHealthGo

    @Inject
    lateinit var neoHealthBeat: NeoHealthBeat

    @Inject
    lateinit var neoHealthPulse: NeoHealthPulse

    @Inject
    lateinit var garminDevice: GarminDevice

    @Inject
    lateinit var polarDevice: PolarDevice

    @Inject
    lateinit var myzoneDevice: MyzoneDevice

    @Inject
    lateinit var otherOpenBluetoothDevice: OtherOpenBluetoothDevice

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject
    lateinit var bluetoothDeviceBondInteractor: BluetoothDeviceBondInteractor

    /**
     * The lazy scanner, enabler and scope below all read this lifecycle, so none of them may be
     * touched before injection runs in initViews.
     */
    @Inject
    lateinit var lifecycle: Lifecycle

    private val bluetoothDeviceScanner by lazy {
        BluetoothDeviceScanner(context, lifecycle)
    }

    /**
     * Holds the coroutine that animates the scanning dots; it is cancelled on every state switch
     * and in stopScanning.
     */
    private var scanJob: Job? = null

    /**
     * Button clicks read this, so setup must be called before the user can tap, or the lateinit
     * access throws.
     */
    lateinit var listener: Listener

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var permissionRequester: PermissionRequester

    private val scope: LifecycleCoroutineScope by lazy {
        lifecycle.coroutineScope
    }

    /**
     * Loop condition for animateScanningDots; scanForDevices sets it to true and only stopScanning
     * sets it back to false.
     */
    private var isScanning = false

    /**
     * Set to true once Bluetooth reports ENABLED, and cleared by stopScanning.
     */
    private var isPrepared = false

    private var binding: DeviceConnectionBottomSheetContentBinding? = null

    /**
     * Throws if binding is null; initViews assigns it from both constructors.
     */
    private val requireBinding: DeviceConnectionBottomSheetContentBinding
        get() = binding!!

    private val bluetoothEnabler by lazy {
        // The cast means this view must be created with an Activity context, or the first use of
        // the enabler throws ClassCastException.
        BluetoothEnabler(context as Activity, lifecycle)
    }

    /**
     * The order matters because onDeviceFound takes the first match, so an earlier model wins when
     * several would match the same advertisement.
     */
    private val supportedDevices by lazy {
        listOf<velrato.android.features.devices.domain.model.BluetoothDevice>(
            neoHealthGo,
            neoHealthBeat,
            neoHealthPulse,
            garminDevice,
            polarDevice,
            myzoneDevice,
            otherOpenBluetoothDevice
        )
    }

    /**
     * The mutable source of the rows; the adapter only ever receives snapshots of it.
     */
    private val deviceListItems = ArrayList<DeviceListItem>()

    private lateinit var adapter: DeviceConnectionListAdapter

    /**
     * The second callback argument is ignored; only the device, the advertised maximum heart rate
     * and the service UUIDs are used.
     */
    private var scanCallback = BleDeviceScanCallback { device, _, maxHeartRateBpm, serviceUuids ->
        onDeviceFound(device, maxHeartRateBpm, serviceUuids)
    }

    fun setup(listener: Listener) {
        this.listener = listener
    }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    /**
     * Matching first compares the advertised maxHeartRateBpm with each model's non-null
     * maxHeartRate. For example, a model with 220 matches an advertisement of 220 without looking
     * at the name. Failing that, each model's macAddress is used as a regex searched anywhere in
     * the device name. A device with a null name and no heart-rate match is dropped, and a model
     * reaching the name check with a null macAddress throws.
     */
    private fun onDeviceFound(
        device: BluetoothDevice,
        maxHeartRateBpm: Int?,
        serviceUuids: List<ParcelUuid>?
    ) {
        val supportedDevice = supportedDevices.firstOrNull { supportedDevice ->
            supportedDevice.maxHeartRate != null && supportedDevice.maxHeartRate == maxHeartRateBpm
        } ?: device.name?.let { name ->
            supportedDevices.firstOrNull { supportedDevice ->
                supportedDevice.macAddress!!.toRegex().containsMatchIn(name)
            }
        }

        supportedDevice?.let {
            // If the model declares a service UUID, the advertisement must include it. A null or
            // non-matching serviceUuids list makes the device be ignored.
            supportedDevice.uuid?.let { uuid ->
                if (serviceUuids?.filter { parcel -> parcel.uuid == uuid }.isNullOrEmpty()) return
            }

            // Duplicates are detected by name only, so two devices with the same name appear once,
            // and null names count as equal.
            if (deviceListItems.any { deviceListItem ->
                    deviceListItem.bluetoothDevice.name == device.name
                }) {
                Logger.debug("debugInfo", "NOT adding, already in the list: ${device.name}")
            } else {
                // The first hit swaps the loader for the list with 200 ms fades.
                if (deviceListItems.isEmpty()) {
                    requireBinding.loader.fadeOut(200)
                    requireBinding.connectionScanningList.fadeIn(200)
                }

                deviceListItems.add(
                    DeviceListItem(device, supportedDevice)
                )

                // A new list instance is needed for the adapter to pick up the change.
                adapter.submitList(deviceListItems.toList())
            }
        }
    }

    /**
     * The order is required: the view is inflated and added first, then injection runs, and only
     * after that are injected fields such as neoHealthBeat and the interactors read.
     */
    private fun initViews() {
        binding =
            DeviceConnectionBottomSheetContentBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )

        addView(requireBinding.root)

        // The sheet is pinned to 80% of the screen height; on a 2000 px tall display, min and max
        // height both become 1600.
        val modalHeight = (resources.displayMetrics.heightPixels * 0.8).toInt()
        requireBinding.root.minHeight = modalHeight
        requireBinding.root.maxHeight = modalHeight

        DaggerExternalDevicesViewComponent.create(context)
            .injectBottomSheetContent(
                this
            )

        requireBinding.heartRatePromotion.setImageResource(
            if (neoHealthBeat.isAvailable) R.drawable.neo_health_beat_promotion
            else R.drawable.heart_rate_graphic
        )

        // The analytics event is tracked only after connectOrBond returns, so if that call throws,
        // nothing is tracked.
        adapter = DeviceConnectionListAdapter { item, device ->
            scope.launch {
                bluetoothDeviceBondInteractor.connectOrBond(item.bluetoothDevice, device)

                analyticsInteractor.trackEvent(
                    AnalyticsInteractor.ANALYTICS_DEVICE_SECTION,
                    AnalyticsInteractor.ANALYTICS_ACTION_CONNECTED,
                    item.bluetoothDevice.name
                )
            }
        }

        with(requireBinding.connectionScanningList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@DeviceConnectionBottomSheetContent.adapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // canScrollVertically(1) stays true while content remains below, so the
                    // divider shows until the list reaches its bottom.
                    if (recyclerView.canScrollVertically(1)) {
                        requireBinding.connectionScanningListDivider.fadeIn()
                    } else {
                        requireBinding.connectionScanningListDivider.fadeOut()
                    }
                }
            })
        }

        // This is decided once at construction; the explore button stays hidden unless a
        // heart-rate device is already active at that moment.
        if (bluetoothDeviceHeartRateInteractor.isAnyHeartRateDeviceActive()) {
            requireBinding.connectionPrimaryButton.visible()
            requireBinding.connectionPrimaryButton.onClick {
                listener.onExploreRequested()
            }
        } else requireBinding.connectionPrimaryButton.gone()

        requireBinding.connectionSecondaryButton.onClick {
            listener.onConnectDeviceRequested()
        }
    }

    /**
     * On API 31 (S) and above, the Bluetooth runtime permissions are requested; on older versions,
     * the location permissions are requested instead. If any permission is denied, nothing further
     * happens.
     */
    fun startScanningIfPrepared() {
        val manifestPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            } else {
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }

        permissionRequester.requestPermissions(
            manifestPermissions,
            fun(result: PermissionResult) {
                if (!result.allGranted()) return
                // With location off, only a dialog leading to the system location settings is
                // shown; scanning does not start, so the caller has to invoke this method again
                // afterwards.
                if (isLocationDisabled()) {
                    val dialog =
                        RequestLocationEnabledDialog(context)

                    fun onSetupLocationRequested() {
                        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }

                    dialog.onSetupLocationClicked = { onSetupLocationRequested() }
                    dialog.show()
                } else scope.launch { startScanningIfPreparedRoutine() }
            }
        )
    }

    /**
     * Clearing isScanning also ends the dots loop at its next check, besides the explicit cancel
     * below.
     */
    fun stopScanning() {
        bluetoothEnabler.stop()

        bluetoothDeviceScanner.stopScan(scanCallback)

        isPrepared = false
        isScanning = false

        scanJob?.cancel()
    }

    private fun isLocationDisabled(): Boolean {
        // Below Android M, this always reports location as enabled.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            !bluetoothDeviceScanner.isLocationEnabled()
        } else false
    }

    class DeviceListItem(
        val bluetoothDevice: BluetoothDevice,
        val supportedDevice: velrato.android.features.devices.domain.model.BluetoothDevice
    )

    private suspend fun startScanningIfPreparedRoutine() {
        bluetoothEnabler.enable()

        // Waiting for the result.
        bluetoothEnabler.state.first { state ->
            state == BluetoothEnabler.State.ENABLED || state == BluetoothEnabler.State.DISABLED_AND_ERROR
        }

        /**
         * The state is read again here rather than taken from the value that first() returned.
         */
        if (bluetoothEnabler.state.value == BluetoothEnabler.State.ENABLED) {
            isPrepared = true
            scanForDevices()
        } else switchToPromotionState()
    }

    /**
     * Shown when Bluetooth could not be enabled; the dots animation is stopped because scanning
     * never starts.
     */
    private fun switchToPromotionState() {
        requireBinding.scanningState.fadeOut(200)
        requireBinding.promotionState.fadeIn(200)

        scanJob?.cancel()
    }

    private fun switchToScanningState() {
        requireBinding.promotionState.fadeOut(200)
        // The loader is shown because the list is empty at the start of a scan and is hidden again
        // only by the first hit in onDeviceFound.
        requireBinding.loader.visible()
        requireBinding.scanningState.fadeIn(200)

        // Cancelling before relaunching ensures that only one animation coroutine writes the dots
        // text.
        scanJob?.cancel()
        scanJob = scope.launch { animateScanningDots() }
    }

    private suspend fun animateScanningDots() {
        // The count cycles 0, 1, 2, 3, 0, so the text shows none, one, two, then three dots,
        // changing every 500 ms.
        var dotCount = 0
        while (isScanning) {
            requireBinding.connectionScanningTitleDots.text = ".".repeat(dotCount)
            dotCount = (dotCount + 1) % 4
            delay(500)
        }
    }

    private fun scanForDevices() {
        // This must be set before switchToScanningState launches the animation, or the while loop
        // would exit at once.
        isScanning = true

        switchToScanningState()
        restartScan()
    }

    private fun restartScan() {
        // Clearing lets previously seen devices be added again, and the first new hit triggers the
        // loader-to-list fade once more.
        deviceListItems.clear()
        bluetoothDeviceScanner.startScan(scanCallback)
    }

    /**
     * Implemented by the host, which receives this through setup; the explore callback fires only
     * when the primary button is visible.
     */
    interface Listener {
        fun onExploreRequested()

        fun onConnectDeviceRequested()
    }
}
