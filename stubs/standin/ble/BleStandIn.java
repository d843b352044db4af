package standin.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for a Bluetooth LE device of the app (a band, a chest belt, a scale), which can't be had
 * here. It advertises a name, an address and one service, offers that service over GATT (a notify
 * characteristic with its client configuration, and a write characteristic) and answers what the
 * phone does on it: it hears the phone turn its notifications on and write to it, and notifies
 * through the link that the host's Bluetooth gives it once the phone connects (BluetoothHost on the
 * test side puts a stand-in on the air through Robolectric's Bluetooth shadows).
 */
public abstract class BleStandIn {

    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** How the device notifies the phone it is connected to. */
    public interface Link {
        void notify(BluetoothGattCharacteristic characteristic, byte[] value);
    }

    public final String name;
    public final String address;
    public final BluetoothGattService service;
    private Link link;

    protected BleStandIn(String name, String address, UUID service, UUID notify, UUID write) {
        this.name = name;
        this.address = address;
        this.service = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notifying = new BluetoothGattCharacteristic(notify,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifying.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
        this.service.addCharacteristic(notifying);
        if (write != null && !write.equals(notify)) {
            this.service.addCharacteristic(new BluetoothGattCharacteristic(write,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        }
    }

    /** Flags, the complete local name and the 16-bit UUID of its service. */
    public byte[] advertisement() {
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        int shortUuid = (int) (service.getUuid().getMostSignificantBits() >>> 32);
        return ByteBuffer.allocate(9 + nameBytes.length)
                .put(new byte[]{2, 1, 6, (byte) (nameBytes.length + 1), 9}).put(nameBytes)
                .put(new byte[]{3, 3, (byte) shortUuid, (byte) (shortUuid >> 8)}).array();
    }

    /** The phone connected. */
    public void connected(Link link) {
        this.link = link;
    }

    /** The phone turned on the notifications of the notify characteristic. */
    public void subscribed() {
    }

    /** The phone wrote the value to the characteristic. */
    public void written(UUID characteristic, byte[] value) {
    }

    /** Notifies the value on the notify characteristic, while a phone is connected. */
    protected void send(byte[] value) {
        // Sends whenever a phone is connected, before subscribed() too; a standard GATT server
        // notifies only once the client configuration enables it.
        if (link != null) {
            link.notify(service.getCharacteristics().get(0), value);
        }
    }

    protected static UUID uuid16(int value) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", value));
    }
}
