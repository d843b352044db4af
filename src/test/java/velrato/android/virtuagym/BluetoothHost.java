/*
 * A static helper that makes Robolectric's Bluetooth shadows act like a phone with BLE devices
 * nearby. on() turns on the feature, the adapter and the permissions. present() registers a
 * BleStandIn twice: as a scan result built from its advertisement bytes, and as the target of any
 * GATT connection to its address. For each connection, link() wraps the app's GATT callback so the
 * device sees subscriptions and writes and can push notifications back. paired() writes the prefs
 * the app keeps for a paired device, and runServices() runs the services the app has started,
 * reusing one controller per service class.
 */
package velrato.android.virtuagym;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import standin.ble.BleStandIn;
import standin.ble.GoBandStandIn;
import standin.ble.OnyxScaleStandIn;
import standin.ble.PulseStandIn;
import velrato.android.common.VelratoAppBase;

/**
 * The host's side of a phone's Bluetooth and services, through Robolectric's shadows: Bluetooth LE
 * declared and on, the stand-in devices of stubs/standin/ble on the air, and the services that the
 * app starts run as the system runs them.
 */
public final class BluetoothHost {

    /**
     * Service controllers keyed by class name. They are reused so later intents reach the same
     * instance, as with one running service.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The Application the map belongs to. A different Application means the stored controllers are
     * stale.
     */
    private static Application servicesOf;

    /**
     * Static helper only, never instantiated.
     */
    private BluetoothHost() {
    }

    /** Bluetooth LE declared and on, and the Bluetooth permissions granted, as on a phone where the user allowed them. */
    public static void on() {
        Application app = RuntimeEnvironment.getApplication();
        // Declares the BLE feature. The adapter is enabled and the scan, connect and advertise
        // permissions are granted, so the app's Bluetooth checks all pass.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    /** The stand-in that "pulse:bpm", "onyx:kg" or "go:steps" names, on the air. */
    public static BleStandIn present(String spec) {
        // The spec has the form "kind:reading". A spec without ":" throws
        // ArrayIndexOutOfBoundsException, and a non-numeric reading throws NumberFormatException.
        String[] parts = spec.split(":");
        double reading = Double.parseDouble(parts[1]);
        switch (parts[0]) {
            // Pulse and go readings are truncated to int, so "pulse:131.9" gives 131.
            case "pulse": return present(new PulseStandIn("AA:BB:CC:DD:EE:01", (int) reading));
            case "onyx": return present(new OnyxScaleStandIn("AA:BB:CC:DD:EE:02", reading));
            case "go": return present(new GoBandStandIn("AA:BB:CC:DD:EE:03", (int) reading));
            default: throw new IllegalArgumentException("No stand-in device " + spec);
        }
    }

    /** The device as the app keeps a paired one of its model (e.g. "neo_health_onyx"): its name and address. */
    public static void paired(String model, BleStandIn device) {
        // Keys take the form "device.<model>.name" and "device.<model>.mac_address", holding the
        // device's own name and address.
        VelratoAppBase.getPrefs().putString("device." + model + ".name", device.name);
        VelratoAppBase.getPrefs().putString("device." + model + ".mac_address", device.address);
    }

    /** Scans find the device, and a GATT connection to its address reaches it. */
    public static <T extends BleStandIn> T present(T device) {
        // The remote device for the address is given the device's name, the name scans report.
        BluetoothDevice remote = adapter().getRemoteDevice(device.address);
        shadowOf(remote).setName(device.name);
        // ScanRecord.parseFromBytes is not public API, so it is called by reflection to turn the
        // advertisement bytes into the record scans return.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                ReflectionHelpers.ClassParameter.from(byte[].class, device.advertisement()));
        // Added with RSSI -50 and timestamp 0, so every LE scan finds the device.
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(remote, record, -50, 0L));
        // Any connectGatt to this address runs link() with the new BluetoothGatt.
        shadowOf(remote).setGattConnectionInterceptor(gatt -> link(device, gatt));
        return device;
    }

    /** The connection's callbacks pass through the device, which hears the phone's writes; it connects on the next turn. */
    private static void link(BleStandIn device, BluetoothGatt gatt) {
        // Device-side reactions are posted to the main looper, so they run on a later turn, after
        // the app's callback has returned.
        Handler main = new Handler(Looper.getMainLooper());
        // Keeps the app's callback before it is replaced below, so every event can still be
        // forwarded to it.
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Makes the device's service discoverable and allows notifications on every
        // characteristic, so the app can subscribe to any of them.
        shadowOf(gatt).addDiscoverableService(device.service);
        for (BluetoothGattCharacteristic characteristic : device.service.getCharacteristics()) {
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        // Forwards each event to the app. Descriptor and characteristic writes are also reported
        // to the device.
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                app.onConnectionStateChange(g, status, state);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
                // The device learns of the subscription only after the app has handled the
                // descriptor write, so its first notifications come after that.
                main.post(device::subscribed);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // Copied before the app's callback runs, so the device hears the bytes as they
                // were written even if the shared characteristic object changes afterwards.
                byte[] value = characteristic.getValue().clone();
                app.onCharacteristicWrite(g, characteristic, status);
                main.post(() -> device.written(characteristic.getUuid(), value));
            }
        });
        // The device pushes a value by setting it on the characteristic and calling the app's
        // onCharacteristicChanged directly, on the caller's thread.
        device.connected((characteristic, value) -> {
            characteristic.setValue(value);
            app.onCharacteristicChanged(gatt, characteristic);
        });
        // Posted, so connectGatt returns before the app is told the connection is up.
        main.post(() -> shadowOf(gatt).notifyConnection(device.address));
    }

    /** Runs the services that the app started since the last call: one instance of each, as the system keeps it. */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Controllers belong to one Application, so a new one drops them and starts fresh.
        if (servicesOf != app) {
            services.clear();
            servicesOf = app;
        }
        Intent next;
        // Drains the started-service queue, handling each intent once.
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // An effectively final copy, so the lambda below can use it.
            Intent intent = next;
            // create() runs only for the first intent of a class. Later intents, in this call or
            // later calls, only reach startCommand on the same instance.
            ServiceController<? extends Service> service = services.computeIfAbsent(intent.getComponent().getClassName(), name -> {
                try {
                    return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    // A started service whose class cannot be loaded ends the run with an
                    // unchecked exception.
                    throw new IllegalStateException(e);
                }
            });
            // Every command is delivered with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    private static BluetoothAdapter adapter() {
        // Read fresh from the current Application each time, so each test gets its own adapter.
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }
}
