/*
 * Drives each device family's manager through a simulated BLE link and checks both directions of
 * its protocol: the frames it writes to the GATT connection and what it decodes from notifications
 * into listener events, model fields or updates. Each test gets the family's dispatcher from
 * DispatcherFactory, builds the manager, connects through DeviceSide, then calls a manager method
 * or injects notifications; every helper idles the main looper, so queued writes and callbacks
 * have run before the asserts. Written frames are read from offset 5, past the FF, flag, length
 * and two sequence bytes that DeviceSide.packet also lays out.
 */
package com.belnolix.devicelib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;

import com.belnolix.devicelib.base.dispatcher.DispatcherFactory;
import com.belnolix.devicelib.base.entity.DeviceType;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.bikecomputer.api.BikeComputerManager;
import com.belnolix.devicelib.cadence.api.CadenceManager;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.protocol.CadenceProtocol;
import com.belnolix.devicelib.heartrate.api.HeartRateMonitorManager;
import com.belnolix.devicelib.jump.api.JumpManager;
import com.belnolix.devicelib.jump.api.entity.JumpData;
import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.protocol.JumpProtocol;
import com.belnolix.devicelib.kettlebell.api.KettleBellManager;
import com.belnolix.devicelib.scale.api.ScaleManager;
import com.belnolix.devicelib.tracker.api.TrackerManager;
import com.belnolix.devicelib.tracker.api.interfaces.RealTimeDataListner;
import com.belnolix.devicelib.tracker.protocol.OldTrackerProtocol;
import com.belnolix.devicelib.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DeviceFamilyDecodeTest {

    /** What a dispatcher hands up, for the families whose managers keep no listeners. */
    private final List<Object> updates = new ArrayList<>();
    /**
     * Only onHubDataUpdated records anything, so updates holds just the values a protocol hands up
     * as finished, in arrival order. Families without manager listeners install this as the
     * dispatcher's dataCallback. JUnit builds a new test instance per test, so the list starts
     * empty each time.
     */
    private final ProtocolDataCallback capture = new ProtocolDataCallback() {
        @Override public void onRawDataReceived(byte[] data, UUID serviceUUID, String deviceMac) { }
        @Override public void onHubDataReceived(int key, int dataPkgType, Object value) { }
        @Override public void onHubDataUpdated(int key, int type, Object value) { updates.add(value); }
    };

    @Before
    public void setUp() {
        // Runs before every test so each one starts with a freshly initialised SDK and an enabled
        // shadow adapter.
        DeviceSide.init();
    }

    @Test
    public void trackerRealTimeStepsReachTheListeners() {
        // Clearing the static instance before getInstance keeps listeners and state left by an
        // earlier test out of this one.
        TrackerManager.instance = null;
        TrackerManager manager = TrackerManager.getInstance();
        // Real-time forwarding is switched on through the field itself rather than through a
        // command sent to the device.
        manager.realTimeEnabled = true;
        List<String> events = new ArrayList<>();
        manager.realTimeListeners.add(new RealTimeDataListner() {
            @Override public void onConnectStateChanged() { events.add("state"); }
            @Override public void onRealTimeData() { events.add("realTime"); }
        });
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // Bytes 3 and 4 are 0x27, 0x10, read big-endian as 0x2710 = 10000, the total asserted
        // below.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A",
                new byte[]{(byte) 0xD1, 0, 0, 0x27, 0x10, 0, 0, 0, 0, 0, 0});
        // Only "realTime" is recorded, so connecting raises no onConnectStateChanged for these
        // listeners; the single notification gives exactly one real-time event.
        assertEquals(List.of("realTime"), events);
        assertEquals(10000, ((OldTrackerProtocol) manager.dispatcher.protocol).dataAnalyze.rtData.totalSteps);
    }

    @Test
    public void scaleSetTimeSendsTheTimeFrame() {
        // The returned dispatcher is discarded; the test reaches it again through
        // manager.dispatcher, which is built after this call.
        DispatcherFactory.getDispatcher(DeviceType.Scale);
        ScaleManager manager = new ScaleManager();
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        manager.setTime();
        // setTime leaves its write on the main looper, so the looper is idled before the written
        // bytes are read.
        DeviceSide.idle();
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // cmd 1, version 16, key 8 (time), operation set, 4 payload bytes
        assertArrayEquals(new byte[]{1, 16, 8, 1, 4}, Arrays.copyOfRange(written, 5, 10));
        // The last byte of a frame is Util.checksum over every byte before it.
        assertEquals(Util.checksum(written, written.length - 1), written[written.length - 1]);
    }

    @Test
    public void heartRateMonitorAnswersAReplyFrameWithItsClock() {
        DispatcherFactory.getDispatcher(DeviceType.HRMonitor);
        HeartRateMonitorManager manager = new HeartRateMonitorManager();
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // No manager call is made here: the 0x02 notification alone makes the manager write a
        // 7-byte reply starting with 0xE2 whose byte 6 is its checksum.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FA00_FA20", new byte[]{0x02, 0, 0});
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        assertEquals((byte) 0xE2, written[0]);
        assertEquals(7, written.length);
        assertEquals(Util.checksum(written, 6), written[6]);
    }

    @Test
    public void heartRateHistorySamplesAreThirtySecondsApart() {
        DispatcherFactory.getDispatcher(DeviceType.HRMonitor);
        HeartRateMonitorManager manager = new HeartRateMonitorManager();
        manager.dispatcher.dataCallback = capture;
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // a group of start time and two samples (the last byte is the checksum), its end, then sync done
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FA00_FA20", new byte[]{0x08, 0x01, 0x5F, 0x5E, 0x10, 0x00, 70, 72, 0});
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FA00_FA20", new byte[]{0x08, 0x05, 0});
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FA00_FA20", new byte[]{0x06, 0, 0});
        // The history list is the last value handed up, after the 0x06 frame ends the sync. The
        // two samples 70 and 72 become two RTHeartRate entries whose utc values differ by 30.
        List<?> history = (List<?>) updates.get(updates.size() - 1);
        assertEquals(2, history.size());
        assertEquals(30, ((RTHeartRate) history.get(1)).utc - ((RTHeartRate) history.get(0)).utc);
    }

    @Test
    public void jumpRopeCountsJumpsBetweenTwoReadings() {
        DispatcherFactory.getDispatcher(DeviceType.Jump);
        JumpManager manager = new JumpManager();
        manager.dispatcher.dataCallback = capture;
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        DeviceSide.notify(manager.dispatcher, gatt, "ID_JUMP_FC00_FC25", new byte[]{0, 0, 0, 0, 0, 10, 0x04, 0});
        DeviceSide.notify(manager.dispatcher, gatt, "ID_JUMP_FC00_FC25", new byte[]{0, 0, 0, 0, 0, 25, 0x08, 0});
        // Each notification hands up one value, and the second is a JumpData. The protocol keeps
        // the latest reading: x is 25 from byte 5, and y is 0x0800 from bytes 6 and 7 (0x08,
        // 0x00), read big-endian.
        assertEquals(2, updates.size());
        assertTrue(updates.get(1) instanceof JumpData);
        JumpPrimitivData last = ((JumpProtocol) manager.dispatcher.protocol).model.primitiveData;
        assertEquals(25, last.x);
        assertEquals(0x0800, last.y);
    }

    @Test
    public void cadenceSensorGivesCrankTurnsBetweenTwoReadings() {
        DispatcherFactory.getDispatcher(DeviceType.Cadence);
        CadenceManager manager = new CadenceManager();
        manager.dispatcher.dataCallback = capture;
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // Byte 0 is 2 in both readings; the crank count and time follow little-endian, so bytes 8,
        // 0 give taNum 8 and bytes 0x00, 0x08 give taTime 0x0800.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_1816_2A5B", new byte[]{2, 5, 0, 0, 0x04});
        DeviceSide.notify(manager.dispatcher, gatt, "ID_1816_2A5B", new byte[]{2, 8, 0, 0, 0x08});
        assertEquals(2, updates.size());
        assertTrue(updates.get(1) instanceof CadenceData);
        CadencePrimitivEntity last = ((CadenceProtocol) manager.dispatcher.protocol).cadenceModel.previousEntity;
        assertEquals(8, last.taNum);
        assertEquals(0x0800, last.taTime);
    }

    @Test
    public void kettlebellHandshakeEndsInRealTimeSwitchAndUtcSync() {
        DispatcherFactory.getDispatcher(DeviceType.KettleBell);
        KettleBellManager manager = new KettleBellManager();
        List<Integer> versions = new ArrayList<>();
        manager.deviceVersionCallbacks.add(versions::add);
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        // Frame cmd 5, version 16, key 1, operation 1, length 1, value 2: the version callback
        // receives the single payload byte 2.
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", DeviceSide.packet(3, 5, 16, 1, 1, 1, 2));
        assertEquals(List.of(2), versions);
        // Getting this version makes the manager send its next request; the latest write is that
        // request.
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // one cmd 3 frame holding the get of key 1 (support) and of key 2 (last sync time)
        assertArrayEquals(new byte[]{3, 16, 1, 2, 0, 2, 2, 0}, Arrays.copyOfRange(written, 5, 13));

        // the device acks, reports its supported types and its last sync time
        byte[] ack = {(byte) 0xFF, 0x20, 6, 0, written[4], 0};
        // The ack echoes the request's low sequence byte written[4], has flag 0x20 and length 6,
        // and ends with the checksum over its first five bytes.
        ack[5] = Util.checksum(ack, 5);
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", ack);
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", DeviceSide.packet(4, 3, 16, 1, 1, 6, 0, 0xFF, 0x3F, 0, 1, 0));
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", DeviceSide.packet(5, 3, 16, 2, 1, 4, 0x5F, 0, 0, 0));
        // After the ack and both replies, the latest write is one cmd 1 frame with two set entries
        // one after the other.
        written = shadowOf(gatt).getLatestWrittenBytes();
        // real-time upload switched on (key 4, value 1), then the time (key 8, 4 bytes)
        assertArrayEquals(new byte[]{1, 16, 4, 1, 1, 1, 8, 1, 4}, Arrays.copyOfRange(written, 5, 14));
    }

    @Test
    public void bikeComputerSyncsUtcThenAsksForTheFitFileList() {
        DispatcherFactory.getDispatcher(DeviceType.BikeComputer);
        BikeComputerManager manager = new BikeComputerManager();
        BluetoothGatt gatt = DeviceSide.connect(manager.dispatcher);
        manager.syncUtc();
        // The file list request is queued here, but it must wait until the UTC frame written
        // before it is acked.
        manager.onHubDataReceived(6, 1, null);
        DeviceSide.idle();
        // Even after idling, the latest write is still the UTC frame, which shows the list request
        // is held back.
        byte[] utcFrame = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(new byte[]{1, 16, 8, 1, 4}, Arrays.copyOfRange(utcFrame, 5, 10));
        // the device acks the UTC frame (sequence 2); only then the file list request goes out
        byte[] ack = {(byte) 0xFF, 0x20, 6, 0, utcFrame[4], 0};
        ack[5] = Util.checksum(ack, 5);
        DeviceSide.notify(manager.dispatcher, gatt, "ID_FD00_FD1A", ack);
        byte[] listFrame = shadowOf(gatt).getLatestWrittenBytes();
        assertArrayEquals(new byte[]{6, 16, 1, 2, 0}, Arrays.copyOfRange(listFrame, 5, 10));
        // The list frame's sequence byte is higher than the UTC frame's, so the manager numbers
        // frames in the order it sends them.
        assertTrue(listFrame[4] > utcFrame[4]);
    }
}
