/*
 * Exercises the hub configuration manager over the FD00/FD1A channel. setUp builds a fresh manager
 * for each test, records every listener callback by name in events, and connects. The tests then
 * check how an outgoing scan command is framed, that a Wi-Fi list streamed in several packets is
 * put back together, that a single-packet login status is acked, and that malformed packets reach
 * no listener.
 */
package com.belnolix.devicelib.hubconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;

import com.belnolix.devicelib.DeviceSide;
import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.hubconfig.api.HubConfigManager;
import com.belnolix.devicelib.hubconfig.api.interfaces.RealTimeDataListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HubConfigManagerTest {
    /**
     * Callback names in call order; a test that expects silence asserts that this list is empty.
     */
    private final List<String> events = new ArrayList<>();
    private HubConfigManager manager;
    private BluetoothGatt gatt;

    @Before
    public void setUp() {
        DeviceSide.init();
        DispatcherFactory.getDispatcher(DeviceType.HubConfig);
        manager = new HubConfigManager();
        manager.listeners.add(new RealTimeDataListener() {
            @Override public void onCommandSent() { events.add("commandSent"); }
            @Override public void onWifiSocketInfo() { events.add("socket"); }
            @Override public void onWifiWorkingMode() { events.add("workingMode"); }
            @Override public void onWifiList() { events.add("wifiList"); }
            @Override public void onWifiStaInfo() { events.add("sta"); }
            @Override public void onHubIpInfo() { events.add("ip"); }
            @Override public void onWifiStatus() { events.add("wifiStatus"); }
            @Override public void onLoginStatus() { events.add("login"); }
            @Override public void onWifiConnectResult() { events.add("connectResult"); }
        });
        gatt = DeviceSide.connect(manager.dispatcher);
    }

    @Test
    public void scanWifiCommandIsFramedAndSent() {
        // The arguments 7 and 9 come out as the cmd and key bytes of the written frame, and the
        // send is queued, so the looper is idled before reading.
        manager.onHubDataReceived(7, 9, null);
        DeviceSide.idle();
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // FF, single packet, length 11, sequence 2, then cmd 7, version 16, key 9, operation set, no payload
        assertArrayEquals(new byte[]{(byte) 0xFF, 0, 11, 0, 2, 7, 16, 9, 1, 0}, Arrays.copyOf(written, 10));
    }

    @Test
    public void scannedWifiListArrivesInStreamPacketsAndReachesTheListeners() {
        byte[] text = "G2\nscan\n--\n6,Home,AABBCCDDEEFF,WPA2PSK/AES,78%\n".getBytes();
        // The frame's length byte counts the three bytes after it plus the text, so the header is
        // 8 bytes and the text follows at offset 8.
        byte[] frame = new byte[8 + text.length];
        // cmd 8, version 16, key 9 (Wi-Fi list), operation, length; one package (0 of 0), model G2
        byte[] header = {8, 16, 9, 1, (byte) (3 + text.length), 0, 0, 0};
        System.arraycopy(header, 0, frame, 0, 8);
        System.arraycopy(text, 0, frame, 8, text.length);
        // With sequence 9 the frame is split into 16-byte stream packets; the listener fires only
        // once, after the packet marked last.
        for (byte[] packet : DeviceSide.stream(9, frame)) {
            DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", packet);
        }
        assertEquals(List.of("wifiList"), events);
    }

    @Test
    public void loginStatusFromTheHubReachesTheListenersAndIsAcked() {
        // Frame cmd 8, key 1, operation 1, length 1, value 1 is read as a login status.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", DeviceSide.packet(5, 8, 16, 1, 1, 1, 1));
        assertEquals(List.of("login"), events);
        byte[] ack = shadowOf(gatt).getLatestWrittenBytes();
        // The ack echoes sequence 0, 5. Its checksum is the low byte of the sum of the first five
        // bytes: 0xFF + 0x20 + 6 + 5 = 298, which is 42 as a byte.
        assertArrayEquals(new byte[]{(byte) 0xFF, 0x20, 6, 0, 5, (byte) (0xFF + 0x20 + 6 + 5)}, ack);
    }

    @Test
    public void packetsWithBadChecksumOrBadLengthAreDropped() {
        byte[] badChecksum = DeviceSide.packet(6, 8, 16, 1, 1, 1, 1);
        // Incrementing the last byte makes the checksum disagree with the bytes before it.
        badChecksum[badChecksum.length - 1]++;
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", badChecksum);
        byte[] shortPacket = DeviceSide.packet(7, 8, 16, 1, 1, 1, 1);
        // The length byte says 3 while the packet is 12 bytes long.
        shortPacket[2] = 3;
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", shortPacket);
        // a login status whose payload is longer than one byte
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", DeviceSide.packet(8, 8, 16, 1, 1, 2, 1, 0));
        // None of the three packets gets through to a listener.
        assertTrue(events.isEmpty());
    }
}
