/*
 * Checks the base scan and connect paths against the shadowed adapter and GATT. Scan results reach
 * the startScan callback, and a Bluetooth state broadcast starts the scan again. With the adapter
 * off, no scan is registered. A connected arm band manager reports its connection, forwards
 * heart-rate notifications and Bluetooth state changes to its callbacks, and reports the
 * disconnect.
 */
package com.belnolix.devicelib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.belnolix.devicelib.DeviceSide;
import com.belnolix.devicelib.armband.api.ArmBandManager;
import com.belnolix.devicelib.armband.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.base.control.entity.BluetoothBean;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleScanAndConnectTest {

    @Before
    public void setUp() {
        DeviceSide.init();
    }

    @Test
    public void startScanReportsFoundDevicesAndRestartsWhenBluetoothComesBack() {
        List<String> found = new ArrayList<>();
        BleScanner scanner = new BleScanner();
        scanner.startScan(bean -> found.add(bean.device.getAddress()));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Invokes the callback the scanner registered, as if the device had been seen with rssi
        // -60 and no scan record.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(adapter.getRemoteDevice(DeviceSide.MAC), -60, null);
        DeviceSide.idle();
        assertEquals(List.of(DeviceSide.MAC), found);

        // Bluetooth off and on again: the registered state receiver starts the scan once more
        adapter.stopLeScan(scanner);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(
                new android.content.Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        DeviceSide.idle();
        assertEquals(1, shadowOf(adapter).getLeScanCallbacks().size());
    }

    @Test
    public void scanWithBluetoothOffStartsNothing() {
        // The adapter is disabled before the scanner is built, so startScan must notice this and
        // register no callback.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleScanner scanner = new BleScanner();
        scanner.startScan(bean -> { });
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void connectReportsStateAndHandsNotificationsToTheManagersListeners() {
        DispatcherFactory.getDispatcher(DeviceType.ArmBand);
        ArmBandManager manager = new ArmBandManager();
        List<Boolean> states = new ArrayList<>();
        manager.deviceStateCallbacks.add(states::add);
        List<String> events = new ArrayList<>();
        manager.realTimeListeners.add(new RealTimeDataListener() {
            @Override public void onHeartRateChanged() { events.add("heartRate"); }
            @Override public void onStepFrequencyChanged() { events.add("stepFrequency"); }
            @Override public void onStateChanged() { events.add("state"); }
        });

        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // Connecting gives exactly one true state callback, and the device's connectionState reads
        // 3.
        assertEquals(List.of(true), states);
        assertEquals(3, manager.dispatcher.bleController.bleDevice.connectionState);

        // A flags byte 0 followed by one value byte 72 raises only the heart-rate event, with no
        // step-frequency or state event.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_180D_2A37", new byte[]{0, 72});
        assertEquals(List.of("heartRate"), events);

        List<Boolean> bluetooth = new ArrayList<>();
        manager.checkSystemCallbacks.add(new com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback() {
            @Override public void onBluetoothDisabled() { }
            @Override public void onBluetoothStateChanged(boolean isEnable) { bluetooth.add(isEnable); }
        });
        // The shadow is disabled before the broadcast so the state it carries matches the adapter;
        // the new callback receives false.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(
                new android.content.Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        DeviceSide.idle();
        assertEquals(List.of(false), bluetooth);

        // The disconnect adds false after the earlier true, so state callbacks run once per
        // connection change.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
        DeviceSide.idle();
        assertEquals(List.of(true, false), states);
    }
}
