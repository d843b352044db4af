/*
 * Reassembles hub frames from byte chunks passed to receiveBytes, which keeps unfinished data in
 * the shared buffer as colon-separated hex until a chunk ending in 0x7F arrives. Each frame found
 * between a 0x7E and a 0x7F marker is unescaped, optionally passed through ByteUtil.xorPayload,
 * and checked for length and checksum before parseFrame reads it. parseFrame takes the command
 * byte at offset 19 and walks type-length-value records from offset 20, building packet objects.
 * dispatchPacket converts each packet to a Result902 for the callback and hands packets flagged
 * for acknowledgement to the packet listener. As a Runnable, run logs how recently each key in
 * lastSeenTimes was seen, and reset stops the executor and empties the buffered state.
 */
package cn.belnolix.hublink.protocol;

import android.content.Context;
import android.media.Ringtone;

import cn.belnolix.hublink.manager.debug.LogWriter;
import cn.belnolix.hublink.manager.debug.timing.ProtocolListener;
import cn.belnolix.hublink.protocol.callback.ResultCallback;
import cn.belnolix.hublink.protocol.common.ByteUtil;
import cn.belnolix.hublink.protocol.packet.AbstractPacket;
import cn.belnolix.hublink.protocol.packet.AckPacket;
import cn.belnolix.hublink.protocol.packet.AntSetOverPacket;
import cn.belnolix.hublink.protocol.packet.AntSetResultPacket;
import cn.belnolix.hublink.protocol.packet.BleBroadcastPacket;
import cn.belnolix.hublink.protocol.packet.BleConnectedPacket;
import cn.belnolix.hublink.protocol.packet.BleDataPacket;
import cn.belnolix.hublink.protocol.packet.BleSetResultPacket;
import cn.belnolix.hublink.protocol.packet.CadencePacket;
import cn.belnolix.hublink.protocol.packet.FecDataPacket;
import cn.belnolix.hublink.protocol.packet.HeartBeatPacket;
import cn.belnolix.hublink.protocol.packet.HubWorkReportPacket;
import cn.belnolix.hublink.protocol.packet.SensorPacket;
import cn.belnolix.hublink.protocol.packet.SkipPacket;
import cn.belnolix.hublink.protocol.packet.SpeedPacket;
import cn.belnolix.hublink.protocol.packet.Type78Packet;
import cn.belnolix.hublink.protocol.packet.Type79Packet;
import cn.belnolix.hublink.protocol.packet.WifiScanPacket;
import cn.belnolix.hublink.protocol.packet.WifiSetPacket;
import cn.belnolix.hublink.protocol.packet.WifiSetResultPacket;
import cn.belnolix.hublink.protocol.result.Result902;
import cn.belnolix.hublink.utils.HexUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 负责解析接收的数据
 *
 * @param <T>
 */
public class FrameParser<T> implements ProtocolListener, Runnable {

    /**
     * A SpeedPacket's cadence value or a CadencePacket's sensorStatus value must be one of 0 to 5,
     * or the packet is left null and dispatchPacket drops it.
     */
    public static final List<Integer> validIndexes = Arrays.asList(0, 1, 2, 3, 4, 5);


    private final static ReentrantLock lock = new ReentrantLock();
    /**
     * dispatchPacket calls this only for packets whose ack field is 0x01 and whose rawPacket is
     * set, passing the same device, part and deviceType values the result callback gets.
     */
    public interface PacketListener<Z> {
        void onDecodeNeedAckPacket(Z device, Object part, Object deviceType, AbstractPacket packet);

    }

    /**
     * run reads the keys as String and the values as Long millisecond timestamps; nothing in this
     * class writes entries.
     */
    public Hashtable lastSeenTimes = new Hashtable();

    /**
     * reset shuts this down with shutdownNow and sets it to null.
     */
    public ScheduledThreadPoolExecutor executor;

    /**
     * Time of the previous BleBroadcastPacket in milliseconds; null until the first one arrives.
     */
    public Long lastPacketTime = null;

    @Override
    public final void run() {
        StringBuffer sb = new StringBuffer();
        sb.append("周期性检测蓝牙/Ant设备是否在线开始。" + "\n");
        Set<String> keys = lastSeenTimes.keySet();
        boolean isTimeOut = false;
        for (String key : keys) {
            Long time = (Long) lastSeenTimes.get(key);
            if (time == null) continue;
            long diffTime = System.currentTimeMillis() - time;
            if (diffTime <= 5000) {
                sb.append(key + "在线" + "\n");
            } else if (diffTime >= 10000) {
                sb.append(key + "离线超过10秒" + "\n");
                isTimeOut = true;
            }
        }
        if (isTimeOut) {
            //有设备离线超过10秒则播放提示音
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
        sb.append("周期性检测蓝牙/Ant设备是否在线结束。" + "\n");
        // The whole report from one pass is written as a single log entry.
        LogWriter.getInstance().writeLog(sb.toString());


    }

    /**
     * reset clears this queue.
     */
    public Vector pendingQueue = new Vector();
    /**
     * 接收的数据上报结果
     */
    public ResultCallback callback;

    /**
     * Holds the frame in progress as two-digit lowercase hex bytes joined by ':', for example
     * "7e:ab:01". Empty means no frame has started.
     */
    public StringBuffer buffer = new StringBuffer();
    /**
     * Passed only to BleBroadcastPacket when it is constructed.
     */
    public boolean checksumEnabled = true;
    /**
     * Compared with the new sequence number only when debug is on, but parseFrame updates it on
     * every frame.
     */
    public Integer lastSeq = null; // 保存上一个通信包的序号
    public Ringtone ringtone;
    public Context context;
    public MessageParser resultParser = new MessageParser();
    /**
     * Only reset writes this field, setting it to false.
     */
    public boolean started;
    public boolean debug = false;
    public PacketListener packetListener;

    public HashMap cache = new HashMap();

    public FrameParser instance = null;




    /**
     * 向buffer中追加hexStr
     *
     * @param msg
     * @param buffer
     */
    public final StringBuffer appendHex(byte[] msg, StringBuffer buffer) {
        // Each byte is masked to 0–255 and turned into hex; a single-digit result gets a leading
        // zero. For example, 0x0A becomes "a" and then "0a", while 0xF3 stays "f3".
        StringBuffer hexBuffer = new StringBuffer();
        int messageCount = msg.length;
        for (int i = 0; i < messageCount; i++) {
            String strHex = Integer.toHexString(msg[i] & 0xFF);
            switch (strHex) {
                case "0":
                case "1":
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "7":
                case "8":
                case "9":
                case "a":
                case "b":
                case "c":
                case "d":
                case "e":
                case "f":
                    hexBuffer.append("0");
                    break;
            }

            hexBuffer.append(strHex);

            hexBuffer.append(" ");

        }
        String hexMessage = hexBuffer.toString();
        String[] hexArray = hexMessage.split(" ");
        if (hexArray != null && hexArray.length > 0) {
            // A colon is added only when the buffer already holds data, so chunks join into one
            // list. For example, buffer "7e:01" plus the byte 0x02 gives "7e:01:02".
            if (buffer.length() > 0) buffer.append(":");
            for (String item : hexArray) {
                buffer.append(item + ":");
            }
        }

        // Each item above was appended with a trailing colon; this removes the last one.
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer;
    }

    /**
     * Builds the Result902 with resultParser and sets its sender to part when it is not null. The
     * callback gets the result even when it is null. A null packet, such as a speed or cadence
     * packet rejected by validIndexes, is ignored.
     */
    public final void dispatchPacket(Object device, Object part, Object deviceType, AbstractPacket packet) {

        if (packet == null) return;

        //检测BLE广播包的上报间隔
        if (packet instanceof BleBroadcastPacket) {
            long time = System.currentTimeMillis();

            if (lastPacketTime == null) {
                lastPacketTime = time;
            }else{

                boolean isTimeOut;
                // The gap between two broadcast packets is measured and lastPacketTime is then
                // updated whether or not it timed out. For example, a packet at 1000 ms followed
                // by one at 10000 ms gives 9000 ms, which is over 8000, so the timeout line is
                // printed.
                long timeMills = time - lastPacketTime;
                if (timeMills > 8000) {
                    isTimeOut = true;
                } else {
                    isTimeOut = false;
                }
                lastPacketTime = time;
                if (isTimeOut){
                    System.out.println("aBleBroadcast time out");
                }

            }
        }

        Result902 result = resultParser.toResult(packet);

        if (result != null) {
            result.sender = part;
        }
        if (callback != null) {
            callback.onDecodeResult(device, part, deviceType, result);
        }
        // Only packets with ack 0x01 that still carry their raw bytes are passed on for
        // acknowledgement.
        if (packet.ack == 0x01) {
            if (packet.rawPacket != null) {
                if (packetListener != null) {
                    packetListener.onDecodeNeedAckPacket(device, part, deviceType, packet);
                }
            }
        }

    }

    /**
     * Handles three kinds of chunk. A chunk arriving with no frame in progress and not starting
     * with 0x7E is cut at its first 0x7E. A chunk ending in 0x7F completes the buffer and triggers
     * parsing. Any other chunk is appended, and a leading 0x7E first discards unfinished data.
     */
    public final void receiveBytes(Object device, Object part, Object deviceType, byte[] msg) {
        if (msg == null || msg.length == 0) return;
        try {
            byte[] lastData;
            int messageCount;
            // Here msg[0] is known not to be 0x7E, so an offset of 0 means no marker was found and
            // the chunk is dropped. For example, {0x11, 0x7E, 0x22} leaves "7e:22" in the buffer.
            // The method returns without the general append at the end.
            if ((buffer.length() == 0 && !((msg[0] & 0xFF) == 0x7e))) {
                //从7e起位置截取
                int offset = 0;
                for (int i = 0; i < msg.length; i++) {
                    if (msg[i] == 0x7e) {
                        offset = i;
                        break;
                    }
                }
                //截取到7e数组, 找不到7e则丢弃
                if (offset != 0) {
                    lastData = new byte[msg.length - offset];
                    System.arraycopy(msg, offset, lastData, 0, msg.length - offset);
                    appendHex(lastData, buffer);
                }
                return;
            } else if ((msg[msg.length - 1] & 0xFF) == 0x7f) {
                //最后一个数字是0x7f,
                appendHex(msg, buffer);
                // The completed hex list is turned back into bytes so all frames it holds can be
                // found in one pass.
                lastData = ByteUtil.colonHexToBytes(buffer.toString());
                messageCount = lastData.length;
                boolean isPackage = false;
                int lastIndex = 0;
                for (int i = 0; i < messageCount; i++) {
                    int offset;
                    // Each 0x7E resets the candidate start, so a frame runs from the last 0x7E
                    // before a 0x7F.
                    if (lastData[i] == 0x7e) {
                        offset = i;
                        isPackage = true;
                        lastIndex = offset;
                    }

                    if (lastData[i] == 0x7f && isPackage) {
                        byte[] cacheData = new byte[i - lastIndex + 1];
                        System.arraycopy(lastData, lastIndex, cacheData, 0, cacheData.length);
                        // Drops the 0x7E and 0x7F marker bytes. Frames shorter than 25 bytes
                        // without markers are skipped without stopping the scan.
                        byte[] newBytes = new byte[cacheData.length - 2];
                        System.arraycopy(cacheData, 1, newBytes, 0, newBytes.length);
                        //至少25个字节的才继续
                        if (newBytes.length >= 25) {
                            // 校验7d7e转义合法性
                            if (!ByteUtil.isEscapeValid(newBytes)) {
                                // Invalid escaping ends the scan, so any later frames in this
                                // buffer are discarded with it.
                                break;
                            }
                            // Unescaping must come before reading header fields, because escape
                            // sequences shift the byte offsets.
                            newBytes = ByteUtil.unescapeFrame(newBytes);
                            // A first byte other than the 0xAB version marker sends the frame
                            // through ByteUtil.xorPayload before its fields are read.
                            if (isNotHeader(newBytes[0])) {
                                newBytes = ByteUtil.xorPayload(newBytes);
                            }
                            // Bytes 8 and 9 give the frame length, which must equal the unescaped
                            // byte count.
                            int len = ByteUtil.bytesToInt(newBytes[8], newBytes[9]);
                            if (len == newBytes.length && checksumValid(newBytes)) {
                                parseFrame(device, part, deviceType, newBytes);
                            } else {//长度不相等或者长度相等但是校验不通过
                                // A length or checksum mismatch also ends the scan for the rest of
                                // the buffer.
                                break;//直接结束

                            }
                        }
                        // Clearing the flag makes a later 0x7F count only if a new 0x7E comes
                        // before it.
                        isPackage = false;

                    }

                }

                // The buffer is emptied once a closing chunk is handled, however many frames were
                // parsed from it.
                buffer.setLength(0);
                return;
            } else if ((msg[0] & 0xFF) == 0x7e) {
                // A chunk that starts a new frame discards anything unfinished; the append below
                // then stores it.
                buffer.setLength(0);
            }
            appendHex(msg, buffer);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception empties the buffer, so the next chunk starts a new frame.
            buffer.setLength(0);
        }
    }

    /**
     * The frame layout is sequence number at bytes 5–6, length at bytes 8–9, command at byte 19,
     * records from byte 20, and a two-byte checksum at the end. limit is the record area size. For
     * example, a 30-byte frame has limit 8, covering bytes 20 to 27. The length is checked again
     * so this method can be called directly.
     */
    public final void parseFrame(Object device, Object part, Object deviceType, byte[] newMsg) {
        if (newMsg.length < 25) {
            return;
        }

        int length = ByteUtil.bytesToInt(newMsg[8], newMsg[9]);
        if (length != newMsg.length) return;

        int index = 20;
        int count = 0;
        int limit = newMsg.length - 22;
        int cmd = newMsg[19] & 0xFF;
        int seq = HexUtil.bytesToInt(newMsg[5], newMsg[6]);
        if (debug) {
            System.out.println("a" + "接收到的包序号:" + seq);
            // A gap of more than one between consecutive sequence numbers is printed as packet
            // loss, only in debug mode.
            if (lastSeq != null && seq - lastSeq > 1) {
                StringBuffer logBuilder = new StringBuffer();
                logBuilder.append("之前的包序号:").append(lastSeq).append(" 当前包序号:").append(seq).append(" 丢包了");
                System.out.println("a" + logBuilder.toString());
            }
        }
        lastSeq = seq;

        switch (cmd) {
            case 0x01: {
                // Each record is one type byte, then a two-byte big-endian length, then the data.
                // count grows by 3 plus the length, so a 30-byte record uses 33 bytes. A record
                // that runs past the frame, or an unknown type, ends parsing of the whole frame.
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    switch (type) {
                        case 0x01: {
                            // 每15字节为一组数据
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            int buffer = 0;

                            int indexNew = 0;
                            // The data is split into 15-byte groups, and any remainder is ignored.
                            // For example, a length of 40 gives groups at bytes 0–14 and 15–29,
                            // and the last 10 bytes are skipped.
                            for (int i = 15; i <= dataLen; i += 15) {
                                buffer = 15;

                                byte[] tempArray = new byte[buffer];
                                System.arraycopy(newBytes, indexNew, tempArray, 0, buffer);

                                indexNew += buffer;
                                AbstractPacket packet = null;
                                // The first byte of each group picks the packet class; any value
                                // not listed becomes a FecDataPacket.
                                int dataType = tempArray[0] & 0xFF;
                                switch (dataType) {
                                    case 0X05:
                                        packet = new SkipPacket(newMsg, tempArray);
                                        break;
                                    case 0X11:
                                    case 0X13:
                                    case 0X14:
                                    case 0X15:
                                        packet = new SensorPacket(newMsg, tempArray);
                                        break;
                                    case 0X78:
                                        packet = new Type78Packet(newMsg, tempArray);
                                        break;
                                    case 0X79:
                                        packet = new Type79Packet(newMsg, tempArray);
                                        break;
                                    case 0X7A:
                                        SpeedPacket speedPacket = new SpeedPacket(newMsg, tempArray);
                                        if (validIndexes.contains(speedPacket.cadence)) {
                                            packet = speedPacket;
                                        }
                                        break;
                                    case 0X7B:
                                        CadencePacket cadencePacket = new CadencePacket(newMsg, tempArray);
                                        if (validIndexes.contains(cadencePacket.sensorStatus)) {
                                            packet = cadencePacket;
                                        }
                                        break;
                                    default:
                                        packet = new FecDataPacket(newMsg, tempArray);
                                        break;
                                }
                                dispatchPacket(device, part, deviceType, packet);
                            }

                            break;
                        }
                        // Result and completion records are passed whole to their packet class,
                        // not split into groups.
                        case 0x02: {
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            AntSetResultPacket packet = new AntSetResultPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, packet);
                            break;
                        }
                        case 0x03: {
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            AntSetOverPacket packet = new AntSetOverPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, packet);
                            break;
                        }
                        default:
                            return;
                    }
                }
                break;
            }

            // Command 0x02 carries broadcast, heartbeat, hub work report and Wi-Fi set result
            // records.
            case 0x02: {
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    switch (type) {
                        case 0x01: {
                            // 每组首字节为该组后续字节数
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);

                            int readLen = 0;
                            int indexNew = 0;
                            while (readLen < dataLen) {
                                // A group's length is its first byte plus one, so the group
                                // includes its own length byte. For example, a first byte of 0x05
                                // gives a 6-byte group. A group that would run past the record
                                // ends the loop.
                                int groupLen = (newBytes[indexNew] & 0xFF) + 1;
                                if (indexNew + groupLen > dataLen) {
                                    break;
                                }
                                byte[] tempArray = new byte[groupLen];
                                System.arraycopy(newBytes, indexNew, tempArray, 0, groupLen);
                                indexNew += groupLen;
                                readLen += groupLen;
                                dispatchPacket(device, part, deviceType, new BleBroadcastPacket(newMsg, tempArray, checksumEnabled));
                            }

                            break;
                        }
                        case 0x02: {
                            // 首字节为组数, 每组5字节
                            byte[] newBytes2 = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes2, 0, dataLen);
                            // The first byte gives the group count, followed by 5-byte groups. The
                            // loop stops at that count or when fewer than 5 bytes remain. For
                            // example, a length of 11 and a count of 2 read bytes 1–5 and 6–10.
                            int groupCount = dataLen > 0 ? newBytes2[0] & 0xFF : 0;
                            int indexNew = 1;
                            for (int i = 0; i < groupCount && indexNew + 5 <= dataLen; i++) {
                                byte[] tempArray = new byte[5];
                                System.arraycopy(newBytes2, indexNew, tempArray, 0, 5);
                                indexNew += 5;
                                HeartBeatPacket packet3 = new HeartBeatPacket(newMsg, tempArray);
                                dispatchPacket(device, part, deviceType, packet3);
                            }
                            break;
                        }
                        case 0x03: {
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            HubWorkReportPacket packet2 = new HubWorkReportPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, packet2);
                            break;
                        }
                        case 0x04: {
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            WifiSetResultPacket wifiSetResultPacket = new WifiSetResultPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, wifiSetResultPacket);
                            break;
                        }
                        default:
                            return;
                    }
                }
                break;
            }
            // Record types 0x01 to 0x03 map to BLE data, connection and set-result packets; any
            // other type ends parsing.
            case 0x03: {
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    byte[] newBytes = new byte[dataLen];
                    System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                    AbstractPacket packet;
                    if (type == 0x01) {
                        packet = new BleDataPacket(newMsg, newBytes);
                    } else if (type == 0x02) {
                        packet = new BleConnectedPacket(newMsg, newBytes);
                    } else if (type == 0x03) {
                        packet = new BleSetResultPacket(newMsg, newBytes);
                    } else {
                        return;
                    }
                    dispatchPacket(device, part, deviceType, packet);
                }
                break;
            }
            // Command 0x04 accepts only type 0x01, as a Wi-Fi set packet.
            case 0x04: {
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    switch (type) {
                        case 0x01:
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            WifiSetPacket wifiSetPacket = new WifiSetPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, wifiSetPacket);
                            break;
                        default:
                            return;
                    }
                }
                break;
            }
            // Command 0x05 accepts only type 0x01, as a Wi-Fi scan packet.
            case 0x05: {
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    switch (type) {
                        case 0x01:
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            WifiScanPacket wifiScanPacket = new WifiScanPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, wifiScanPacket);
                            break;
                        default:
                            return;
                    }
                }
                break;
            }
            // Command 0x64 accepts only type 0x01, as an AckPacket.
            case 0x64: {
                while (count < limit) {
                    int type = (newMsg[index] & 0xFF);
                    int dataLen = ((newMsg[index + 1] & 0xFF) << 8) + (newMsg[index + 2] & 0xFF);
                    count += 3 + dataLen;
                    index += 3;
                    int dataIndex = index;
                    index += dataLen;
                    if (dataIndex + dataLen > newMsg.length) {
                        return;
                    }
                    switch (type) {
                        case 0x01:
                            byte[] newBytes = new byte[dataLen];
                            System.arraycopy(newMsg, dataIndex, newBytes, 0, dataLen);
                            AckPacket ackPacket = new AckPacket(newMsg, newBytes);
                            dispatchPacket(device, part, deviceType, ackPacket);
                            break;
                        default:
                            return;
                    }
                }
                break;
            }
            // Frames with any other command byte produce no packets.
            default:
                break;
        }


    }


    /**
     * Returns true for any byte other than 0xAB.
     */
    public static boolean isNotHeader(byte b) {
        if (((b) & 0xFF) != 0xAB) { //不是版本号
            return true;
        }
        return false;
    }

    /**
     * Adds every byte except the last two as unsigned values, keeps the low 16 bits, and compares
     * them with the last two bytes read big-endian. For example, {0x01, 0x02, 0x00, 0x03} sums to
     * 3 and matches 0x0003. The array needs at least two bytes.
     */
    public static boolean checksumValid(byte[] msg) {
        int sum = 0;
        int messageCount = msg.length - 2;
        for (int i = 0; i < messageCount; i++) {
            sum += msg[i] & 0xFF;
        }
        int checksum = 0xFFFF & sum;
        int packetChecksum = ((msg[msg.length - 2] & 0xFF) << 8) + (msg[msg.length - 1] & 0xFF);
        return checksum == packetChecksum;
    }



    /**
     * A ringtone that is not playing is kept. lastSeq, lastPacketTime and lastSeenTimes are not
     * cleared here.
     */
    public final void reset() {
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
            ringtone = null;
        }

        if (pendingQueue != null) {
            pendingQueue.clear();
        }
        if (buffer != null) {
            buffer.setLength(0);
        }
        if (cache != null) {
            cache.clear();
        }
        instance = null;
        started = false;
    }

}
