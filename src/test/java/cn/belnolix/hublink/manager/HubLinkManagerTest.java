/*
 * Drives HubLinkManager end to end over loopback UDP and TCP, with hub objects built on the
 * manager's ports that send hub frames and record every frame the manager sends back. Each test
 * starts the channel, waits for listener events captured by Events, then checks both the event log
 * and the raw frames the hub received. Listener events are expected on the main thread, so every
 * wait goes through await, which runs the Robolectric main looper while polling.
 */
package cn.belnolix.hublink.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.manager.entity.DataSourceType;
import cn.belnolix.hublink.manager.impl.HubListener;
import cn.belnolix.hublink.manager.settings.DeviceCacheUtil;
import cn.belnolix.hublink.protocol.antset.CustomAntSetCmd;
import cn.belnolix.hublink.protocol.bleset.BleDevice;
import cn.belnolix.hublink.protocol.bleset.DeviceRegistry;
import cn.belnolix.hublink.protocol.bleset.HubCache;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.hub.HubStandIn;

/** The hub link as the app drives it, against the hub stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class HubLinkManagerTest {

    /**
     * HUB_ID is the id startWithBoundHub writes to the cache file, and the one the bind tests look
     * for in the cache file and in hubIds.
     */
    static final int HUB_ID = 7;
    static final String HUB_MAC = "11:22:33:44:55:66";

    /**
     * One listener per test, registered in setUp; its lists only grow, so results.get(0) in the
     * helpers is the first result of the test.
     */
    final Events events = new Events();
    HubLinkManager manager;
    HubStandIn hub;

    /** Records what reaches the app's listener, and on which thread. */
    static class Events implements HubListener {
        /**
         * Copy-on-write lists, because events are added by whichever thread calls the listener
         * while the test thread polls them.
         */
        final List<String> log = new CopyOnWriteArrayList<>();
        final List<Object> results = new CopyOnWriteArrayList<>();
        final List<Exception> errors = new CopyOnWriteArrayList<>();
        /**
         * Sticky flag: a single event from a thread other than the main looper's sets it for the
         * rest of the test; a thread with no looper also counts, because myLooper then returns
         * null.
         */
        volatile boolean offMainThread;

        void note(String event) {
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
            log.add(event);
        }

        @Override public void onConnectSuccess() { note("connected"); }
        @Override public void onConnectError(Exception e) { note("connectError"); }
        @Override public void onAccessResult(AccessType type, boolean ok, Exception e) {
            // Access results are logged as the type followed by true or false, e.g.
            // "SetNetworkMode true", which is the text the tests wait for; a failure also keeps
            // its exception.
            note(type + " " + ok);
            if (e != null) errors.add(e);
        }
        @Override public void onHeartBeatResult(HeartBeatResult902 r) { note("heartBeat"); results.add(r); }
        @Override public void onWifiSetResult(WifiSetResult902 r) { note("wifiSet"); results.add(r); }
        @Override public void onRealTimeFistInfo(RealTimeFistInfo r) { note("fist"); results.add(r); }
    }

    @Before
    public void setUp() throws IOException {
        // Each test starts with no bound hubs, either on file or in the static caches and
        // registries, and with no manager left over from the previous test.
        new File(DeviceCacheUtil.deviceFile).delete();
        HubCache.hubCache.clear();
        DeviceRegistry.hubsByKey.clear();
        DeviceRegistry.devicesByKey.clear();
        HubLinkManager.instance = null;
        manager = HubLinkManager.getInstance();
        manager.listenerHashSet.add(events);
        // Net selects the UDP and TCP link on the ports set below; one test overrides it with
        // SerialPort.
        manager.channel.sourceType = DataSourceType.Net;
        manager.channel.udpPort = freePort();
        manager.channel.tcpPort = freePort();
        // A 300 ms timeout keeps the retry tests quick; with retryCount 2 the timeout test sees
        // exactly two sends of a command and no third.
        manager.channel.timeoutMs = 300;
        manager.channel.retryCount = 2;
    }

    @After
    public void tearDown() throws IOException {
        // The channel and the hub are closed after every test; hub stays null when a test never
        // built one.
        manager.closeChannel();
        HubLinkManager.instance = null;
        if (hub != null) hub.close();
    }

    @Test
    public void startLinkOpensUdpAndTcpAndReportsConnectSuccess() throws Exception {
        // initChannel returns at once, but the connect event may come later, so the test waits for
        // it.
        assertTrue(manager.initChannel(RuntimeEnvironment.getApplication()));
        await("connect", () -> events.log.contains("connected"));
        hub = new HubStandIn(HUB_ID, HUB_MAC, manager.channel.udpPort, manager.channel.tcpPort);
        hub.connectTcp();
        // Opening a TCP connection from the hub adds no listener event: the log still holds only
        // the one connect.
        assertEquals(Collections.singletonList("connected"), events.log);
    }

    @Test
    public void startLinkWithoutUsbSerialDeviceReportsConnectError() throws Exception {
        manager.channel.sourceType = DataSourceType.SerialPort;
        // With SerialPort and no USB device present, initChannel returns false and connectError is
        // logged instead of connected.
        assertFalse(manager.initChannel(RuntimeEnvironment.getApplication()));
        await("connect error", () -> events.log.contains("connectError"));
        assertFalse(events.log.contains("connected"));
    }

    @Test
    public void framesReachListenersOnMainThreadAndAckRequestsAreAnswered() throws Exception {
        startWithBoundHub();
        hub.connectTcp();
        hub.sendTcp(hub.heartBeat(80));
        await("heartbeat", () -> events.log.contains("heartBeat"));
        assertEquals(80, ((HeartBeatResult902) events.results.get(0)).hubPower);
        // The heartbeat reached the listener, and no event so far came from a thread other than
        // the main one.
        assertFalse(events.offMainThread);

        // The ack must echo hub.seq in bytes 23–24, big-endian: these are the first two data bytes
        // after the 20-byte header and the record's 3-byte type and length, in the layout
        // FrameParserTest's body() and record() build.
        hub.sendUdp(hub.bleData(0x0A0B0C0DL, "fd0a", new byte[]{1, 2, 3}, true));
        byte[] ack = hub.awaitReceived(0x64, 0x01, 1, 3000);
        assertNotNull("the hub got no ack over UDP", ack);
        assertEquals(hub.seq, ((ack[23] & 0xFF) << 8) | (ack[24] & 0xFF));
        // The same request over TCP must be acked too; 2 asks for the second matching frame the
        // hub has received.
        hub.sendTcp(hub.bleData(0x0A0B0C0DL, "fd0a", new byte[]{1, 2, 3}, true));
        ack = hub.awaitReceived(0x64, 0x01, 2, 3000);
        assertNotNull("the hub got no ack over TCP", ack);
        assertEquals(hub.seq, ((ack[23] & 0xFF) << 8) | (ack[24] & 0xFF));
    }

    @Test
    public void twoBoxingPacketsBecomeOnePunchAndTheDeviceIsAcked() throws Exception {
        startWithBoundHub();
        HeartBeatResult902 hubResult = heartBeat();
        BleDevice glove = new BleDevice();
        glove.deviceId = 0x0A0B0C0DL;
        glove.bleName = "glove";
        // 0 is the return expected on a successful send; the outcome also comes back as an access
        // event.
        assertEquals(0, manager.sendBleDeviceListToHub(hubResult, Collections.singletonList(glove)));
        await("device list", () -> events.log.contains("SendBleDeviceListToHub true"));

        // Two glove packets built with withSum; the manager joins them into one RealTimeFistInfo,
        // whose fields are asserted below.
        byte[] first = withSum(0xAA, 5, 1, 0, 12, 2, 0x01, 0x2C, 0x00, 0x64, 0x01, 0x2C, 0x00, 0x01, 0xF4, 0x00, 0x03, 0xE8);
        byte[] second = withSum(0xAA, 5, 2, 0, 0, 0, 60, 0x01, 0xF4);
        hub.sendUdp(hub.bleData(glove.deviceId, "fd0a", first, false));
        hub.sendUdp(hub.bleData(glove.deviceId, "fd0a", second, false));
        await("punch", () -> events.log.contains("fist"));
        RealTimeFistInfo punch = (RealTimeFistInfo) events.results.get(events.results.size() - 1);
        assertEquals(5, punch.fistId);
        assertEquals(12, punch.fistNum);
        assertEquals(300, punch.fistPower, 0);
        assertEquals(3.0, punch.fistDistance, 0);
        assertEquals(0.5, punch.reactionTime, 0);

        byte[] write = hub.awaitReceived(0x03, 0x03, 1, 3000);
        assertNotNull("no BLE write reached the hub", write);
        // Bytes 31 to 34 of the write frame equal withSum(0xAA, 5, 1), since 0xAA + 5 + 1 = 0xB0.
        assertArrayEquals(new byte[]{(byte) 0xAA, 5, 1, (byte) 0xB0}, Arrays.copyOfRange(write, 31, 35));
        await("BLE set result", () -> events.log.stream().filter("SetBleParameter true"::equals).count() == 2);
    }

    @Test
    public void aDeviceListForHub1CarriesOnlyHub1sDeviceWhenHub11HasOne() throws Exception {
        for (int id : new int[]{1, 11}) {
            WifiSetResult902 bound = new WifiSetResult902();
            bound.hubId = id;
            DeviceCacheUtil.saveHub(bound);
        }
        manager.initChannel(RuntimeEnvironment.getApplication());
        await("connect", () -> events.log.contains("connected"));
        hub = new HubStandIn(1, HUB_MAC, manager.channel.udpPort, manager.channel.tcpPort);
        try (HubStandIn hub11 = new HubStandIn(11, "11:22:33:44:55:77", manager.channel.udpPort, manager.channel.tcpPort)) {
            HeartBeatResult902 hub1Result = heartBeat();
            hub11.sendUdp(hub11.heartBeat(80));
            // Two results in order: hub 1's heartbeat at index 0 from heartBeat(), then hub 11's
            // at index 1.
            await("heartbeat of hub 11", () -> events.results.size() == 2);
            BleDevice other = new BleDevice();
            other.deviceId = 0x0A0B0C0EL;
            other.bleName = "other";
            // Hub 11 gets its list first; hub 1's first received list must still be its own, with
            // 1 in header byte 4 and glove's name in its data.
            assertEquals(0, manager.sendBleDeviceListToHub((HeartBeatResult902) events.results.get(1), Collections.singletonList(other)));
            BleDevice glove = new BleDevice();
            glove.deviceId = 0x0A0B0C0DL;
            glove.bleName = "glove";
            assertEquals(0, manager.sendBleDeviceListToHub(hub1Result, Collections.singletonList(glove)));

            byte[] list = hub.awaitReceived(0x03, 0x02, 1, 3000);
            assertNotNull("hub 1 got no device list", list);
            assertEquals(1, list[4]);
            assertEquals(1, list[26]);
            assertTrue(new String(list).contains("glove"));
        }
    }

    @Test
    public void aDeviceListOfMoreThan255BytesCarriesItsWholeLength() throws Exception {
        startWithBoundHub();
        HeartBeatResult902 hubResult = heartBeat();
        // Thirty named devices make the list data pass 255 bytes, which is the case the test name
        // describes.
        BleDevice[] gloves = new BleDevice[30];
        for (int i = 0; i < gloves.length; i++) {
            gloves[i] = new BleDevice();
            gloves[i].deviceId = i + 1;
            gloves[i].bleName = String.format("glove-%02d", i);
        }
        assertEquals(0, manager.sendBleDeviceListToHub(hubResult, Arrays.asList(gloves)));

        byte[] list = hub.awaitReceived(0x03, 0x02, 1, 3000);
        assertNotNull("no device list reached the hub", list);
        // The record length in bytes 21–22 must equal the frame minus 25 bytes (20 of header, 3 of
        // record type and length, 2 of sum); a 400-byte frame must declare 375, which does not fit
        // in one byte.
        assertEquals(list.length - 25, ((list[21] & 0xFF) << 8) | (list[22] & 0xFF));
    }

    @Test
    public void bindingAHubWritesItToTheCacheFileAndUnbindingRemovesIt() throws Exception {
        WifiSetResult902 report = startWithReportingHub();
        // 0 is the expected return; the hub's answer is reported as a SetNetworkMode event.
        assertEquals(0, manager.setHubNetworkMode(report, loopback(), manager.channel.udpPort));
        await("bind", () -> events.log.contains("SetNetworkMode true"));
        byte[] bind = hub.awaitReceived(0x02, 0x02, 1, 0);
        String port = String.valueOf(manager.channel.udpPort);
        // The bind frame carries the loopback address, then the port as a length-prefixed string:
        // port 45678 is written as the char 5 followed by "45678".
        assertTrue(new String(bind).contains(loopback() + (char) port.length() + port));
        assertTrue(manager.hubIds.contains(HUB_ID));
        // The cache file lists each bound hub as its id followed by a comma; after unbinding, the
        // file is empty.
        assertTrue(cacheFile().startsWith(HUB_ID + ","));

        assertEquals(0, manager.unbindHub(report));
        await("unbind", () -> events.log.contains("UnbindDev true"));
        assertFalse(manager.hubIds.contains(HUB_ID));
        assertEquals("", cacheFile());
    }

    @Test
    public void aHeartbeatFromAHubNotInTheCacheFileUnbindsIt() throws Exception {
        manager.initChannel(RuntimeEnvironment.getApplication());
        await("connect", () -> events.log.contains("connected"));
        hub = new HubStandIn(HUB_ID, HUB_MAC, manager.channel.udpPort, manager.channel.tcpPort);
        // No hub was saved to the cache file that setUp emptied, so this heartbeat comes from an
        // unbound hub.
        hub.sendUdp(hub.heartBeat(80));
        await("unbind", () -> events.log.contains("UnbindDev true"));
        // A zero wait: the unbind frame must already be recorded by the time the event was logged.
        assertNotNull(hub.awaitReceived(0x02, 0x07, 1, 0));
    }

    @Test
    public void aCommandIsSentAgainWhenItsAckIsLate() throws Exception {
        WifiSetResult902 report = startWithReportingHub();
        // The hub leaves the first send unanswered, so the manager has to send the command again.
        hub.ignoreSends = 1;
        manager.setHubNetworkMode(report, loopback(), manager.channel.udpPort);
        await("bind", () -> events.log.contains("SetNetworkMode true"));
        byte[] again = hub.awaitReceived(0x02, 0x02, 2, 0);
        // The resent frame keeps the packet number of the first send.
        assertEquals(HubStandIn.pkgNum(hub.awaitReceived(0x02, 0x02, 1, 0)), HubStandIn.pkgNum(again));
    }

    @Test
    public void anAckForAnotherPacketIsRefusedAndTheCommandTimesOutAfterItsRetries() throws Exception {
        WifiSetResult902 report = startWithReportingHub();
        // The hub acks with a packet number one off, which the manager must refuse.
        hub.ackOffset = 1;
        manager.setHubNetworkMode(report, loopback(), manager.channel.udpPort);
        await("timeout", () -> events.log.contains("SetNetworkMode false"));
        assertTrue(events.errors.get(0) instanceof TimeoutException);
        // With retryCount 2, the hub sees sends 1 and 2 and no third; the failure carries a
        // TimeoutException, and the hub is not added to hubIds.
        assertNotNull(hub.awaitReceived(0x02, 0x02, 2, 0));
        assertNull(hub.awaitReceived(0x02, 0x02, 3, 0));
        assertFalse(manager.hubIds.contains(HUB_ID));
        assertFalse(events.log.contains("SetNetworkMode true"));
    }

    @Test
    public void antSettingsAreSentAndTheUploadEndReportsTheResult() throws Exception {
        startWithBoundHub();
        HeartBeatResult902 hubResult = heartBeat();
        CustomAntSetCmd cmd = new CustomAntSetCmd();
        cmd.data = new byte[]{0x78, 0, 0, 0x12, 0x34};
        assertEquals(0, manager.setAntParameter(hubResult, Collections.singletonList(cmd)));
        byte[] sent = hub.awaitReceived(0x01, 0x02, 1, 3000);
        // The command's data is sent unchanged as the first record's data, at bytes 23–27.
        assertArrayEquals(cmd.data, Arrays.copyOfRange(sent, 23, 28));

        hub.sendUdp(hub.antSetResult(0, 0));
        hub.sendUdp(hub.antSetOver(1));
        // The setting result and the upload-end frame each yield one SetAntParameter true; after
        // the end, getAntSetList returns null.
        await("ANT set", () -> events.log.stream().filter("SetAntParameter true"::equals).count() == 2);
        assertNull(manager.getAntSetList());
    }

    // ---- helpers ----

    void startWithBoundHub() throws Exception {
        // Saving the hub before initChannel makes it bound from the start; an unsaved hub is
        // unbound on its first heartbeat, as one test shows.
        WifiSetResult902 bound = new WifiSetResult902();
        bound.hubId = HUB_ID;
        DeviceCacheUtil.saveHub(bound);
        manager.initChannel(RuntimeEnvironment.getApplication());
        await("connect", () -> events.log.contains("connected"));
        hub = new HubStandIn(HUB_ID, HUB_MAC, manager.channel.udpPort, manager.channel.tcpPort);
    }

    WifiSetResult902 startWithReportingHub() throws Exception {
        manager.initChannel(RuntimeEnvironment.getApplication());
        await("connect", () -> events.log.contains("connected"));
        hub = new HubStandIn(HUB_ID, HUB_MAC, manager.channel.udpPort, manager.channel.tcpPort);
        // The hub's WifiSet report is the argument setHubNetworkMode and unbindHub take; it must
        // be the test's first result.
        hub.sendUdp(hub.wifiSet("UDP"));
        await("wifi report", () -> events.log.contains("wifiSet"));
        return (WifiSetResult902) events.results.get(0);
    }

    HeartBeatResult902 heartBeat() throws Exception {
        hub.sendUdp(hub.heartBeat(80));
        await("heartbeat", () -> events.log.contains("heartBeat"));
        // Index 0 assumes this heartbeat is the first result of the test.
        return (HeartBeatResult902) events.results.get(0);
    }

    /**
     * Appends a one-byte sum of the values, with each value and the sum cut to its low 8 bits:
     * withSum(0xAA, 5, 1) gives AA 05 01 B0.
     */
    static byte[] withSum(int... values) {
        byte[] b = new byte[values.length + 1];
        int sum = 0;
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
            sum += values[i];
        }
        b[values.length] = (byte) sum;
        return b;
    }

    static String loopback() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    static String cacheFile() throws IOException {
        return new String(Files.readAllBytes(new File(DeviceCacheUtil.deviceFile).toPath()));
    }

    static int freePort() throws IOException {
        // Binding TCP on port 0 gets a free port, then binding UDP on the same number checks that
        // it is free for UDP too, throwing if it is busy; both sockets close on return.
        try (ServerSocket tcp = new ServerSocket(0); DatagramSocket udp = new DatagramSocket(tcp.getLocalPort())) {
            return udp.getLocalPort();
        }
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            // Polls every 10 ms for up to 5 s, running queued main-looper tasks each time so that
            // listener events posted there get delivered; it fails with the given description when
            // time runs out.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
