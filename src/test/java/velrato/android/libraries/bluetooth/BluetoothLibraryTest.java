/*
 * Exercises the app's BLE scanner and device interactor against Robolectric's Bluetooth shadows,
 * which play the adapter, the remote device and the GATT link. Each test drives the device side by
 * hand: it injects scan results or services, simulates connection changes, and then idles the main
 * looper so that posted callbacks run. The listener and the scan lambda append strings to one
 * shared events list. Each test asserts the exact contents of that list, so it checks both which
 * callbacks fire and in what order.
 */
package velrato.android.libraries.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.activity.ComponentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import velrato.android.common.TestApp;
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol;
import velrato.android.features.devices.domain.model.jstyle.common.request.write.SetTargetStepsPacket;
import velrato.android.libraries.bluetooth.model.BLEDevice;
import velrato.android.libraries.bluetooth.model.Packet;

/**
 * The device side is played through Robolectric's Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class BluetoothLibraryTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * Every callback writes here, and assertions compare the whole list, so an extra or reordered
     * event fails a test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        // The adapter shadow is switched on so that scanning and connecting can proceed.
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void scanReportsAdvertisedDeviceManufacturerAndServicesUntilTheLifecycleEnds() {
        // setup() drives the activity to resumed; the scanner is tied to this lifecycle, which the
        // end of the test tears down.
        ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).setup();
        BluetoothDeviceScanner scanner = new BluetoothDeviceScanner(context, activity.get().getLifecycle());
        scanner.startScan((device, rssi, manufacturerId, serviceUuids) ->
                events.add(device.getAddress() + " " + rssi + " " + manufacturerId + " " + serviceUuids));

        // Flags, the heart rate service 0x180D, manufacturer data of company 0x0087
        byte[] advertisement = {2, 1, 6, 3, 3, 0x0D, 0x18, 5, (byte) 0xFF, (byte) 0x87, 0, 1, 2};
        // parseFromBytes isn't public API, so it is reached by reflection to build a ScanRecord
        // from raw advertising bytes. The company id is stored little-endian, so 0x87 0x00 reads
        // as 135, the number expected in the event.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, advertisement));
        // startScan registered one callback with the shadow scanner; calling it plays the device's
        // advertisement.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice(MAC), record, -60, 0L));
        // The 16-bit service 0x180D is reported expanded onto the Bluetooth base UUID.
        assertEquals(List.of(MAC + " -60 135 " + List.of(ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb"))), events);

        // Tearing the activity down must make the scanner unregister its callback.
        activity.pause().stop().destroy();
        assertTrue(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    @Test
    public void interactorConnectsWritesRequestPacketsAndHandsNotificationsOn() {
        BluetoothDeviceInteractor interactor = new BluetoothDeviceInteractor(context);
        interactor.connect(new BLEDevice(MAC, JStyleProtocol.primaryServiceUuid, JStyleProtocol.secondaryServiceUuid,
                JStyleProtocol.notifyCharacteristicUuid, JStyleProtocol.descriptorUuid), new RecordingListener());
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        // connect opened one GATT client on the device shadow. Services are offered before the
        // connection change below so that discovery finds them.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattCharacteristic notify = offerJStyleService(gatt);

        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // Runs the connection and discovery callbacks queued on the main looper. The last write
        // being the notification-enable value shows that the descriptor was written to subscribe.
        idle();
        assertEquals(List.of("connected"), events);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());

        // Command 11 with 10000 steps as 00 27 10, zero padding, and the byte sum 0x42 last
        interactor.write(new SetTargetStepsPacket(10000).getPacket());
        // 10000 is 0x002710, giving 00 27 10. The last byte is 0x0B + 0x27 + 0x10 = 11 + 39 + 16 =
        // 66 = 0x42.
        assertEquals("0B 00 27 10 00 00 00 00 00 00 00 00 00 00 00 42",
                new Packet(shadowOf(gatt).getLatestWrittenBytes()).toString());

        notify.setValue(new byte[]{11, 1});
        // Plays an incoming notification straight into the interactor's GATT callback; the
        // listener renders its bytes as hex, giving packet 0B 01.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        interactor.disconnect(() -> events.add("disconnect listener"));
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        // The disconnect callback comes after the listener's onDisconnected, and the GATT link
        // ends up closed.
        assertEquals(List.of("connected", "packet 0B 01", "disconnected", "disconnect listener"), events);
        assertTrue(shadowOf(gatt).isClosed());
    }

    @Test
    public void badAddressIsNotFoundAndALinkLostBeforeItIsReadyFails() {
        BLEDevice device = new BLEDevice("not an address", JStyleProtocol.primaryServiceUuid, JStyleProtocol.secondaryServiceUuid,
                JStyleProtocol.notifyCharacteristicUuid, JStyleProtocol.descriptorUuid);
        BluetoothDeviceInteractor interactor = new BluetoothDeviceInteractor(context);
        // A string that isn't a MAC makes connect report not found before anything else is
        // recorded.
        interactor.connect(device, new RecordingListener());

        // The device offers its service without the notify characteristic
        interactor.connect(new BLEDevice(MAC, JStyleProtocol.primaryServiceUuid, JStyleProtocol.secondaryServiceUuid,
                JStyleProtocol.notifyCharacteristicUuid, JStyleProtocol.descriptorUuid), new RecordingListener());
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice(MAC)).getBluetoothGatts().get(0);
        // The primary service is offered with no characteristics, so the write and notify
        // characteristics can't be found.
        shadowOf(gatt).addDiscoverableService(new BluetoothGattService(JStyleProtocol.primaryServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(adapter.getRemoteDevice(MAC)).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        // connected is never recorded: the link reports failure instead and is closed.
        assertEquals(List.of("not found", "failed"), events);
        assertTrue(shadowOf(gatt).isClosed());
    }

    /**
     * Builds the J-Style service the way the interactor looks for it: a writable characteristic
     * under secondaryServiceUuid and a notify characteristic carrying the descriptor.
     * allowCharacteristicNotification lets the shadow accept enabling notifications on it. The
     * notify characteristic is returned so the test can push values through it later.
     */
    private static BluetoothGattCharacteristic offerJStyleService(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(JStyleProtocol.primaryServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(JStyleProtocol.secondaryServiceUuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(JStyleProtocol.notifyCharacteristicUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(JStyleProtocol.descriptorUuid, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(notify);
        return notify;
    }

    /**
     * Runs every task posted to the main looper, where the tests expect connection events to
     * arrive.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each listener call as a short word in the shared events list; notifications are
     * formatted through Packet's string form.
     */
    private class RecordingListener implements BluetoothDeviceInteractor.Listener {
        @Override public void onConnected() { events.add("connected"); }
        @Override public void onDisconnected() { events.add("disconnected"); }
        @Override public void onConnectionFailed() { events.add("failed"); }
        @Override public void onDeviceNotFound() { events.add("not found"); }
        @Override public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
            events.add("packet " + new Packet(characteristic.getValue()));
        }
    }
}
