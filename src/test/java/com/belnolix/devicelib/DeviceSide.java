/*
 * Plays the peripheral for the tests through Robolectric's Bluetooth shadows. init resets the SDK
 * and the adapter, connect builds a GATT service table from the dispatcher's device UUID map and
 * reports a successful connection, and notify pushes a value through the registered GATT callback.
 * packet and stream build the framed bytes the transport layer reads. Every step that can post
 * work to the main looper ends with idle, so callers assert only after callbacks and queued writes
 * have run.
 */
package com.belnolix.devicelib;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.dispatcher.Dispatcher;
import com.belnolix.devicelib.utils.BluetoothUtils;
import com.belnolix.devicelib.utils.Util;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The device side of the tests, played through Robolectric's Bluetooth shadows.
 */
public final class DeviceSide {
    /**
     * One address serves both as the connection target and as the address the scan tests report.
     */
    public static final String MAC = "AA:BB:CC:DD:EE:01";

    public static void init() {
        FitBleKit.getInstance().initSDK(RuntimeEnvironment.getApplication());
        // Clearing BluetoothUtils.adapter drops any adapter kept from an earlier test before
        // Bluetooth is enabled on the shadow.
        BluetoothUtils.adapter = null;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Connects the dispatcher's device; the device offers every channel the device class names. */
    public static BluetoothGatt connect(Dispatcher dispatcher) {
        BleDevice device = dispatcher.bleController.bleDevice;
        // connect sets device.bluetoothGatt, so it has to run before the field is read on the next
        // line.
        device.connect(MAC);
        BluetoothGatt gatt = device.bluetoothGatt;
        // Entries are grouped by service UUID, so channels that share a service end up as
        // characteristics of one service object.
        Map<java.util.UUID, BluetoothGattService> services = new HashMap<>();
        for (DeviceUUID uuid : device.getDeviceUUIDs().values()) {
            BluetoothGattService service = services.get(uuid.serviceUUID);
            if (service == null) {
                service = new BluetoothGattService(uuid.serviceUUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
                services.put(uuid.serviceUUID, service);
            }
            // Each channel can both notify and be written, and carries the descriptor from the
            // UUID map so that notifications can be enabled on it.
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid.characteristicUUID,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(uuid.descriptorUUID, BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
            // The shadow lets notifications be enabled only on characteristics allowed here.
            shadowOf(gatt).allowCharacteristicNotification(characteristic);
        }
        for (BluetoothGattService service : services.values()) {
            shadowOf(gatt).addDiscoverableService(service);
        }
        // The connection is reported only after the services are discoverable, so discovery
        // started by the connection finds every channel.
        shadowOf(gatt.getDevice()).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        return gatt;
    }

    /** The device notifies value on the channel named key (e.g. "ID_FD00_FD1A"). */
    public static void notify(Dispatcher dispatcher, BluetoothGatt gatt, String key, byte[] value) {
        // The key must be present in the device's UUID map; an unknown key gives null here and a
        // NullPointerException on the next line.
        DeviceUUID uuid = dispatcher.bleController.bleDevice.getDeviceUUIDs().get(key);
        BluetoothGattCharacteristic characteristic = gatt.getService(uuid.serviceUUID).getCharacteristic(uuid.characteristicUUID);
        characteristic.setValue(value);
        // Calls the callback the device registered directly, which is the same path a real
        // notification would take.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        idle();
    }

    /** One transport-layer packet carrying a whole application frame: FF, flag 0, length, seq, frame, checksum. */
    public static byte[] packet(int seq, int... frame) {
        // Six bytes go around the frame: FF, flag, length, two sequence bytes, then the checksum.
        // For example, packet(5, 8, 16, 1, 1, 1, 1) is 12 bytes long, with byte 2 = 12 and bytes 3
        // and 4 = 0, 5.
        byte[] packet = new byte[frame.length + 6];
        packet[0] = (byte) 0xFF;
        // The length counts the whole packet, header and checksum included. The flag byte stays 0
        // from the array default, which marks a single packet.
        packet[2] = (byte) packet.length;
        packet[3] = (byte) (seq >> 8);
        packet[4] = (byte) seq;
        for (int i = 0; i < frame.length; i++) {
            packet[5 + i] = (byte) frame[i];
        }
        // The checksum covers every byte before it.
        packet[packet.length - 1] = Util.checksum(packet, packet.length - 1);
        return packet;
    }

    /** An application frame split into stream packets of at most 16 bytes (sequence first, the last asks for an ack). */
    public static java.util.List<byte[]> stream(int seq, byte[] frame) {
        // The two-byte sequence goes in front of the frame, so only the first stream packet
        // carries it.
        byte[] data = new byte[frame.length + 2];
        data[0] = (byte) (seq >> 8);
        data[1] = (byte) seq;
        System.arraycopy(frame, 0, data, 2, frame.length);
        java.util.List<byte[]> packets = new java.util.ArrayList<>();
        for (int offset = 0, index = 0; offset < data.length; index++) {
            int n = Math.min(16, data.length - offset);
            // Each stream packet adds four bytes: FF, flag, length and checksum. A 50-byte frame
            // gives 52 bytes of data, split 16, 16, 16, 4.
            byte[] packet = new byte[n + 4];
            packet[0] = (byte) 0xFF;
            // 0x80 marks a stream packet, the low bits carry the index, and 0x40 marks the last
            // packet. For the 52-byte example the flags are 0x80, 0x81, 0x82, 0xC3.
            packet[1] = (byte) (0x80 | index | (offset + n == data.length ? 0x40 : 0));
            packet[2] = (byte) packet.length;
            System.arraycopy(data, offset, packet, 3, n);
            packet[packet.length - 1] = Util.checksum(packet, packet.length - 1);
            packets.add(packet);
            offset += n;
        }
        return packets;
    }

    public static void idle() {
        // Runs everything posted to the main looper, including connection callbacks and queued
        // writes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DeviceSide() {
    }
}
