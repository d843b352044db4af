package standin.hub;

import cn.belnolix.hublink.protocol.common.ByteUtil;

import com.ftdi.j2xx.D2xxManager;
import com.ftdi.j2xx.FT_Device;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a hub (the USB/Wi-Fi box that relays ANT and BLE sensors), which can't be had
 * here. It talks to the phone's hub link over UDP and TCP in the hub frame format that
 * FrameParser reads: 0x7e, escaped body, 0x7f; body = magic 0xAB (no XOR), hub id (4), packet
 * number (2), version, length (2), ack flag (3), MAC (6, reversed), command class, then records of
 * type (1), length (2), data, and a 2-byte sum.
 *
 * What it answers: every frame that asks for an ack gets an ack (command class 0x64) on the
 * transport it came on, unless the next {@link #ignoreSends} frames are to be ignored; the ack
 * names the received packet number plus {@link #ackOffset}. A BLE write (class 3, record 3) is
 * also answered with a BLE set result for that device and characteristic. Everything received is
 * kept in {@link #received} (unescaped bodies).
 *
 * The phone's address comes from the system property "hublink.host"; without it, this machine's
 * loopback address is used. plugIntoSerial() plugs it into the FTDI stand-in's USB serial port
 * instead: frames go both ways through that device, and relayHeartRates() sends an ANT+ heart
 * rate strap's readings there.
 */
public class HubStandIn implements Closeable {

    public static final int MAGIC = 0xAB;

    public final int hubId;
    public final String mac;
    public final InetAddress host;
    public final InetSocketAddress phoneUdp;
    public final int phoneTcpPort;
    public final DatagramSocket udp;
    public Socket tcp;
    public volatile FT_Device serial;
    private final ByteArrayOutputStream serialFrame = new ByteArrayOutputStream();

    public final List<byte[]> received = new CopyOnWriteArrayList<>();
    public volatile int ignoreSends = 0;
    public volatile int ackOffset = 0;
    public int seq = 0;

    public HubStandIn(int hubId, String mac, int phoneUdpPort, int phoneTcpPort) throws IOException {
        this.hubId = hubId;
        this.mac = mac;
        String configured = System.getProperty("hublink.host");
        host = configured != null ? InetAddress.getByName(configured) : InetAddress.getLoopbackAddress();
        phoneUdp = new InetSocketAddress(host, phoneUdpPort);
        this.phoneTcpPort = phoneTcpPort;
        udp = new DatagramSocket(new InetSocketAddress(host, 0));
        Thread reader = new Thread(this::readUdp, "hub-standin-udp");
        reader.setDaemon(true);
        reader.start();
    }

    /** The address the phone sees this hub's datagrams come from. */
    public InetSocketAddress udpAddress() {
        return (InetSocketAddress) udp.getLocalSocketAddress();
    }

    public void connectTcp() throws IOException {
        tcp = new Socket(host, phoneTcpPort);
        Thread reader = new Thread(this::readTcp, "hub-standin-tcp");
        reader.setDaemon(true);
        reader.start();
    }

    public void sendUdp(byte[] frame) throws IOException {
        udp.send(new DatagramPacket(frame, frame.length, phoneUdp));
    }

    public synchronized void sendTcp(byte[] frame) throws IOException {
        tcp.getOutputStream().write(frame);
        tcp.getOutputStream().flush();
    }

    /** Plugs this hub into the USB serial port of the FTDI stand-in; close() unplugs it. */
    public FT_Device plugIntoSerial() {
        FT_Device device = new FT_Device(bytes -> {
            for (byte b : bytes) {
                if (b == 0x7e) {
                    serialFrame.reset();
                }
                serialFrame.write(b);
                if (b == 0x7f) {
                    try {
                        onFrame(serialFrame.toByteArray(), reply -> device().receive(reply));
                    } catch (IOException e) {
                        // not sent
                    }
                }
            }
        });
        serial = device;
        D2xxManager.attach(device);
        return device;
    }

    private FT_Device device() throws IOException {
        FT_Device device = serial;
        if (device == null) {
            throw new IOException("unplugged");
        }
        return device;
    }

    /** Sends the strap's heart rates in turn over the serial port, one every 500 ms and over again, until closed. */
    public void relayHeartRates(long deviceId, int... bpms) {
        Thread relay = new Thread(() -> {
            try {
                for (int i = 0; ; i++) {
                    device().receive(heartRate(deviceId, bpms[i % bpms.length]));
                    Thread.sleep(500);
                }
            } catch (IOException | InterruptedException e) {
                // unplugged
            }
        }, "hub-standin-relay");
        relay.setDaemon(true);
        relay.start();
    }

    // ---- frames this hub reports ----

    /** ANT+ heart rate (class 1, record 1): a 15-byte record of device type 0x78, the device id at 2-5, the bpm at 13. */
    public byte[] heartRate(long deviceId, int bpm) {
        byte[] data = new byte[15];
        data[0] = 0x78;
        System.arraycopy(int4(deviceId), 0, data, 2, 4);
        data[13] = (byte) bpm;
        return frame(0x01, false, record(0x01, data));
    }

    /** Heartbeat (class 2, record 2): one group of power, frequency, status, connect mode, switch. */
    public byte[] heartBeat(int power) {
        return frame(0x02, false, record(0x02, new byte[]{1, (byte) power, 10, 0, 0, 1}));
    }

    /** Wi-Fi report (class 4, record 1); softwareInfo names the protocol the hub speaks. */
    public byte[] wifiSet(String softwareInfo) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        text(body, "");
        text(body, "standin");
        body.write(0);
        text(body, softwareInfo);
        text(body, "hw1");
        return frame(0x04, false, record(0x01, body.toByteArray()));
    }

    /** BLE data relayed from a device (class 3, record 1); asks for an ack when askAck is set. */
    public byte[] bleData(long deviceId, String uuid, byte[] message, boolean askAck) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(int4(deviceId), 0, 4);
        body.write(ByteUtil.hexToBytes(uuid), 0, 2);
        body.write(message.length);
        body.write(message, 0, message.length);
        return frame(0x03, askAck, record(0x01, body.toByteArray()));
    }

    /** BLE connection report (class 3, record 2). */
    public byte[] bleConnected(long deviceId, boolean connected) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(int4(deviceId), 0, 4);
        body.write(connected ? 1 : 0);
        return frame(0x03, false, record(0x02, body.toByteArray()));
    }

    /** ANT setting result (class 1, record 2) and the end of an ANT setting upload (record 3). */
    public byte[] antSetResult(long deviceId, int errCode) {
        byte[] id = int4(deviceId);
        return frame(0x01, false, record(0x02, new byte[]{0, 0, id[0], id[1], id[2], id[3], (byte) errCode}));
    }

    public byte[] antSetOver(int uploadStatus) {
        return frame(0x01, false, record(0x03, new byte[]{(byte) uploadStatus}));
    }

    public byte[] ack(int pkgNum) {
        return frame(0x64, false, record(0x01, new byte[]{(byte) (pkgNum >> 8), (byte) pkgNum}));
    }

    // ---- what it was sent ----

    /** Waits up to timeoutMs for the count-th received body of this command class and record type. */
    public byte[] awaitReceived(int cmd, int recordType, int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        do {
            int seen = 0;
            for (byte[] body : received) {
                if ((body[19] & 0xFF) == cmd && (body[20] & 0xFF) == recordType && ++seen == count) {
                    return body;
                }
            }
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        return null;
    }

    public static int pkgNum(byte[] body) {
        return ((body[5] & 0xFF) << 8) | (body[6] & 0xFF);
    }

    @Override
    public void close() throws IOException {
        if (serial != null) {
            D2xxManager.attach(null);
            serial = null;
        }
        udp.close();
        if (tcp != null) {
            tcp.close();
        }
    }

    // ---- framing ----

    public synchronized byte[] frame(int cmd, boolean askAck, byte[] records) {
        byte[] body = new byte[20 + records.length + 2];
        body[0] = (byte) MAGIC;
        System.arraycopy(int4(hubId), 0, body, 1, 4);
        seq = (seq + 1) & 0xFFFF;
        body[5] = (byte) (seq >> 8);
        body[6] = (byte) seq;
        body[7] = 1;
        body[8] = (byte) (body.length >> 8);
        body[9] = (byte) body.length;
        body[12] = (byte) (askAck ? 1 : 0);
        byte[] macBytes = ByteUtil.colonHexToBytes(mac);
        for (int i = 0; i < 6; i++) {
            body[13 + i] = macBytes[5 - i];
        }
        body[19] = (byte) cmd;
        System.arraycopy(records, 0, body, 20, records.length);
        int sum = 0;
        for (int i = 0; i < body.length - 2; i++) {
            sum += body[i] & 0xFF;
        }
        body[body.length - 2] = (byte) (sum >> 8);
        body[body.length - 1] = (byte) sum;
        return ByteUtil.escapeFrame(body);
    }

    private static byte[] record(int type, byte[] data) {
        byte[] record = new byte[3 + data.length];
        record[0] = (byte) type;
        record[1] = (byte) (data.length >> 8);
        record[2] = (byte) data.length;
        System.arraycopy(data, 0, record, 3, data.length);
        return record;
    }

    private static void text(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes();
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    private static byte[] int4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private void readUdp() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(packet.getData(), packet.getOffset(), packet.getLength());
                SocketAddress from = packet.getSocketAddress();
                onFrame(frame.toByteArray(), reply -> udp.send(new DatagramPacket(reply, reply.length, from)));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readTcp() {
        try {
            InputStream in = tcp.getInputStream();
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                if (b == 0x7e) {
                    frame.reset();
                }
                frame.write(b);
                if (b == 0x7f) {
                    onFrame(frame.toByteArray(), this::sendTcp);
                }
            }
        } catch (IOException e) {
            // closed
        }
    }

    private interface Reply {
        void send(byte[] frame) throws IOException;
    }

    private void onFrame(byte[] frame, Reply reply) throws IOException {
        if (frame.length < 27 || (frame[0] & 0xFF) != 0x7e || (frame[frame.length - 1] & 0xFF) != 0x7f) {
            return;
        }
        byte[] escaped = new byte[frame.length - 2];
        System.arraycopy(frame, 1, escaped, 0, escaped.length);
        byte[] body = ByteUtil.unescapeFrame(escaped);
        if ((body[0] & 0xFF) != MAGIC) {
            body = ByteUtil.xorPayload(body);
        }
        received.add(body);
        boolean askAck = body[10] == 0 && body[11] == 0 && body[12] == 1;
        if (!askAck) {
            return;
        }
        if (ignoreSends > 0) {
            ignoreSends--;
            return;
        }
        reply.send(ack(pkgNum(body) + ackOffset));
        if ((body[19] & 0xFF) == 0x03 && (body[20] & 0xFF) == 0x03) {
            // BLE write: data = slave number, device id (4), characteristic (2), length, bytes
            long deviceId = ((body[24] & 0xFFL) << 24) | ((body[25] & 0xFFL) << 16)
                    | ((body[26] & 0xFFL) << 8) | (body[27] & 0xFFL);
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            result.write(int4(deviceId), 0, 4);
            result.write(body, 28, 2);
            result.write(1);
            reply.send(frame(0x03, false, record(0x03, result.toByteArray())));
        }
    }
}
