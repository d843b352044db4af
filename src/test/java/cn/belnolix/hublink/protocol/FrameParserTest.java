/*
 * Checks FrameParser by feeding it frames built here in the layout it reads. body() writes the
 * 20-byte header, the records and a big-endian 16-bit sum; record() builds type-length-value
 * records; ant() builds fixed 15-byte ANT entries; and receive() escapes the result as it would be
 * on the wire. The parser reports each decoded record through callback, collected in results, and
 * each packet that asks for an ack through packetListener, collected in ackRequests. The tests
 * assert on the order and fields of what arrives.
 */
package cn.belnolix.hublink.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.packet.AbstractPacket;
import cn.belnolix.hublink.protocol.result.AckResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiScanResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Frames are built as the parser reads them: 20-byte header, TLV records, 2-byte sum. */
@RunWith(RobolectricTestRunner.class)
public class FrameParserTest {

    /**
     * A fresh parser per test, so a partial frame from one test never carries over to the next.
     */
    private final FrameParser<Object> parser = new FrameParser<>();
    private final List<Result902> results = new ArrayList<>();
    private final List<AbstractPacket> ackRequests = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        // Results are cast to Result902 as they arrive, so any other object fails the test at
        // once.
        parser.callback = (device, part, deviceType, result) -> results.add((Result902) result);
        parser.packetListener = (device, part, deviceType, packet) -> ackRequests.add(packet);
    }

    /** An unescaped frame body: header, records, checksum. */
    static byte[] body(int cmd, int seq, boolean ack, byte[]... records) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header: 0xAB, then bytes 1–4 with 7 in byte 4, the sequence number big-endian in bytes
        // 5–6, the length placeholder in bytes 8–9, and the ack flag in byte 12.
        out.write(0xAB);
        out.writeBytes(new byte[] {0, 0, 0, 7, (byte) (seq >> 8), (byte) seq, 1, 0, 0, 0, 0, (byte) (ack ? 1 : 0)});
        // Bytes 13–18 hold the MAC in reverse, which is read back as 11:22:33:44:55:66, and byte
        // 19 holds the command, closing the 20-byte header.
        out.writeBytes(new byte[] {0x66, 0x55, 0x44, 0x33, 0x22, 0x11, (byte) cmd});
        for (byte[] r : records) out.writeBytes(r);
        byte[] b = out.toByteArray();
        byte[] frame = new byte[b.length + 2];
        System.arraycopy(b, 0, frame, 0, b.length);
        // The length field counts the whole frame, sum included, and is set before summing, so the
        // sum covers it.
        frame[8] = (byte) (frame.length >> 8);
        frame[9] = (byte) frame.length;
        int sum = 0;
        // A 16-bit sum of every byte before the last two, stored big-endian, with each byte
        // counted as 0–255.
        for (int i = 0; i < frame.length - 2; i++) sum += frame[i] & 0xFF;
        frame[frame.length - 2] = (byte) (sum >> 8);
        frame[frame.length - 1] = (byte) sum;
        return frame;
    }

    static byte[] record(int type, byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        byte[] data = out.toByteArray();
        ByteArrayOutputStream r = new ByteArrayOutputStream();
        r.write(type);
        // Record layout: type byte, 2-byte big-endian data length, then the data; record(0x04,
        // bytes(1)) gives 04 00 01 01.
        r.write(data.length >> 8);
        r.write(data.length);
        r.writeBytes(data);
        return r.toByteArray();
    }

    /** A 15-byte ANT record: device type, transmission type, id 1..4, eight page bytes, rssi. */
    static byte[] ant(int deviceType, int... page) {
        byte[] b = new byte[15];
        b[0] = (byte) deviceType;
        b[1] = 1;
        // Bytes 2–5 are read as the device id, so the id equals deviceType; the tests check
        // deviceId 0x78 for type 0x78.
        b[5] = (byte) deviceType;
        // Up to eight page bytes go in bytes 6–13, and unset ones stay 0; rssi -60 is at byte 14.
        for (int i = 0; i < page.length; i++) b[6 + i] = (byte) page[i];
        b[14] = (byte) -60;
        return b;
    }

    static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int i = 0; i < v.length; i++) b[i] = (byte) v[i];
        return b;
    }

    private void receive(byte[] frameBody) {
        // The parser takes wire bytes, so the test body is escaped first; sender is "hub" and the
        // other arguments are null.
        parser.receiveBytes(null, "hub", null, ByteUtil.escapeFrame(frameBody));
    }

    @Test
    public void antRecordsDecodeToTheirResults() {
        receive(body(0x01, 1, false, record(0x01,
                ant(0x78, 4, 0, 0, 0, 0, 0, 0, 72),
                ant(0x79, 0x10, 0x00, 0x20, 0x00, 0x30, 0x00, 0x40, 0x00),
                ant(0x7B, 0, 0, 0, 0, 0x00, 0x04, 0x05, 0x00),
                ant(0x7A, 1),
                ant(0x7A, 9), // page 9 is no valid speed page: dropped
                ant(0x05),
                ant(0x11, 0x19, 0, 85, 0x10, 0x00, 0xC8, 0x00),
                ant(0x22, 1, 2, 3)), record(0x02, ant(0x78, 0, 0, 0, 0, 0, 0, 0, 0))));

        // Eight results: seven from record 0x01's entries, in order, and an AntSetResult902 from
        // record 0x02's one entry.
        assertEquals(8, results.size());
        HeartRateResult902 hr = (HeartRateResult902) results.get(0);
        assertEquals(72, (int) hr.heartRate);
        assertEquals(Long.valueOf(0x78), hr.deviceId);
        assertEquals("11:22:33:44:55:66", hr.hubMac);
        assertEquals("hub", hr.sender);
        assertEquals(-60, hr.rssi);
        assertEquals(1, ((BikeResult902) results.get(1)).transType);
        assertEquals(Integer.valueOf(8), ((CadenceResult902) results.get(2)).dataType);
        assertEquals(Integer.valueOf(9), ((SpeedResult902) results.get(3)).dataType);
        assertEquals(Integer.valueOf(2), ((SkipResult902) results.get(4)).dataType);
        FecResult902 fec = (FecResult902) results.get(5);
        assertEquals(85, fec.fecCadence);
        assertEquals(16, fec.fecSumPower);
        assertEquals(200, fec.fecInstantPower);
        // Type 0x22 yields a ThirdAntResult902 that holds the whole 15-byte entry.
        assertEquals(15, ((ThirdAntResult902) results.get(6)).thirdAntBytes.length);
        assertEquals(Integer.valueOf(3), ((AntSetResult902) results.get(7)).dataType);
    }

    @Test
    public void hubAndBleRecordsDecodeToTheirResults() {
        byte[] advert = bytes(13, 5, 0x09, 'H', 'R', 'M', '1', -50, 1, 2, 3, 4, 5, 6);
        // Results follow frame order, and record order within a frame, which the indexes below
        // rely on: frame 0x02 gives the advert, heartbeat and wifi-set results at 0–2, and frame
        // 0x03 gives the BLE data and connect results at 3–4.
        receive(body(0x02, 1, false, record(0x01, advert), record(0x02, bytes(1, 80, 20, 0, 1, 1)),
                record(0x04, bytes(1))));
        receive(body(0x03, 2, false, record(0x01, bytes(0, 0, 0, 9, 0x0d, 0x18, 2, 0x55, 0x66)),
                record(0x02, bytes(0, 0, 0, 9, 1))));
        receive(body(0x04, 3, false, record(0x01, bytes(7, 'h', 'u', 'b', '.', 'l', 'a', 'n', 0, 3, 0, 0))));
        receive(body(0x05, 4, false, record(0x01, bytes(2, 1, 'w', 'i', 'f', 'i'))));

        BleBroadcastResult902 advertResult = (BleBroadcastResult902) results.get(0);
        assertEquals("HRM1", advertResult.bleName);
        assertEquals(-50, advertResult.rssi3);
        assertEquals("01:02:03:04:05:06", advertResult.bleMac);
        HeartBeatResult902 heartBeat = (HeartBeatResult902) results.get(1);
        assertEquals(80, heartBeat.hubPower);
        assertEquals(2.0, heartBeat.sendFrequency, 0.001);
        assertEquals(1, ((WifiSetResultResult902) results.get(2)).wifiSetResult);
        BleDataResult902 data = (BleDataResult902) results.get(3);
        assertEquals("0d18", data.uuid.toLowerCase());
        assertArrayEquals(bytes(0x55, 0x66), data.bleMessage);
        assertEquals(1, ((BleConnectedResult902) results.get(4)).connectResult);
        assertEquals("hub.lan", ((WifiSetResult902) results.get(5)).hubIp);
        WifiScanResult902 scan = (WifiScanResult902) results.get(6);
        assertEquals(2, scan.totalPktNum);
        assertArrayEquals("wifi".getBytes(), scan.wifiListData);
    }

    @Test
    public void escapedBytesAreUnescapedBeforeDecoding() {
        byte[] frame = ByteUtil.escapeFrame(body(0x01, 1, false, record(0x01, ant(0x78, 0, 0, 0, 0, 0, 0, 0, 0x7e))));
        // A page byte of 0x7e makes the escaped frame longer than its body, and the parser must
        // still read 0x7e back as the heart rate.
        assertTrue(frame.length > ByteUtil.unescapeFrame(frame).length);
        parser.receiveBytes(null, null, null, frame);
        assertEquals(0x7e, (int) ((HeartRateResult902) results.get(0)).heartRate);
    }

    @Test
    public void framesWithAWrongChecksumOrLengthAreDropped() {
        byte[] frame = body(0x01, 1, false, record(0x01, ant(0x78, 0, 0, 0, 0, 0, 0, 0, 60)));
        // The last sum byte is one off, and in the second frame the declared length is one short;
        // neither frame gives a result.
        frame[frame.length - 1]++;
        receive(frame);
        byte[] shortened = body(0x01, 1, false, record(0x01, ant(0x78, 0, 0, 0, 0, 0, 0, 0, 60)));
        shortened[9]--;
        receive(shortened);
        assertTrue(results.isEmpty());

        // a frame in two chunks is joined before it is read
        byte[] whole = ByteUtil.escapeFrame(body(0x01, 1, false, record(0x01, ant(0x78, 0, 0, 0, 0, 0, 0, 0, 61))));
        int half = whole.length / 2;
        // The first half is held until the second arrives; the joined frame then decodes once.
        parser.receiveBytes(null, null, null, java.util.Arrays.copyOfRange(whole, 0, half));
        parser.receiveBytes(null, null, null, java.util.Arrays.copyOfRange(whole, half, whole.length));
        assertEquals(61, (int) ((HeartRateResult902) results.get(0)).heartRate);
    }

    @Test
    public void aPacketThatAsksForAnAckGetsItsAckPacketBuilt() {
        // Only the frame with the ack flag set produces an ack packet; the next one, with the flag
        // clear, produces none.
        receive(body(0x02, 0x1234, true, record(0x02, bytes(1, 80, 20, 0, 1, 1))));
        receive(body(0x02, 0x1235, false, record(0x02, bytes(1, 80, 20, 0, 1, 1))));

        assertEquals(1, ackRequests.size());
        byte[] ack = ackRequests.get(0).rawPacket;
        assertNotNull(ack);
        // rawPacket is an unescaped body like body()'s output: its sum holds, and when replayed
        // through receive it decodes to an AckResult902 naming sequence 0x1234.
        assertTrue(FrameParser.checksumValid(ack));
        results.clear();
        receive(ack);
        assertEquals(0x1234, ((AckResult902) results.get(0)).ackPacketSerialNumber);
    }
}
