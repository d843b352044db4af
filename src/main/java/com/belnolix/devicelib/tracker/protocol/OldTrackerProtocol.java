/*
 * Runs the old band's history sync and decodes its real-time packets. A hub request of type 4, ID
 * 0 clears the packet buffers and enables notifications on FC00/FC20. onDataChanged then reads the
 * packet type from the low nibble of byte 0. It answers each step with a checksummed frame written
 * to FC00/FC21 and buffers step and sleep packets as hex strings. A type-6 packet ends the sync:
 * the buffers are decoded into StepData and SleepData and reported as type 4, ID 255, which
 * onHubDataUpdated handles by disabling the FC00/FC20 notification. Buffers, time offset, date
 * format and writer all live in the shared dataAnalyze object.
 */
package com.belnolix.devicelib.tracker.protocol;

import android.util.Log;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.tracker.api.TrackerManager;
import com.belnolix.devicelib.tracker.protocol.entity.AnalyzeFuntion;
import com.belnolix.devicelib.tracker.protocol.entity.OldProtocolDataAnalyze;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.Util;
import com.belnolix.devicelib.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class OldTrackerProtocol extends CommonProtocol {

    /**
     * Shared sync state: packet buffers, time offset, date format, writer and the real-time
     * record. It must be assigned before any callback reaches a branch that uses it, or that
     * branch throws NullPointerException.
     */
    public OldProtocolDataAnalyze dataAnalyze;

    /**
     * 当前读到的数据
     *
     * @param scanResult 通知的数据
     * @param serviceUUID 通知的服务UUID
     * @param characteristicUUID 通知的特征值UUID
     */
    @Override
    public final void onDataChanged(byte[] scanResult, UUID serviceUUID, String characteristicUUID) {
        TrackerManager.getInstance();
        TrackerManager.getInstance();
        OldProtocolDataAnalyze analyze = this.dataAnalyze;
        String hexValue = HexUtil.toHexString(scanResult);
        // Type 1 is the only check on the whole byte, so 0x11 does not match it. An empty array
        // throws ArrayIndexOutOfBoundsException here.
        if (scanResult[0] == 1) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 1  value==" + hexValue);
            Log.e("OldProtocolDataAnalyze", "开始同步历史数据--------");
            byte[] startReply = HexUtil.hexStringToBytes("E1 00 03 4A 1E AA 14 01 00 27 10 42".replace(" ", ""));
            // The 12-byte frame is a 0xE1 header, a zero byte, nine value bytes, and a trailing
            // checksum.
            byte[] userInfo = new byte[12];
            userInfo[0] = -31;
            userInfo[1] = 0;
            int weight = (int) 65.0F;
            Log.e("jj", "weight65");
            // The value 65 is stored big-endian across bytes 2 and 3 as 0x00, 0x41.
            userInfo[2] = (byte) (weight >> 8);
            userInfo[3] = (byte) weight;
            Log.e("jj", "age22");
            userInfo[4] = (byte) 22;
            Log.e("jj", "height175");
            userInfo[5] = (byte) 175;
            userInfo[6] = (byte) 25;
            Log.e("jj", "sex1");
            userInfo[7] = 1;
            userInfo[8] = (byte) 0;
            userInfo[9] = (byte) 39;
            // The cast keeps only the low byte of 10000, which is 0x10. Together with byte 9 (39 =
            // 0x27), the pair 0x27 0x10 reads as 10000 big-endian.
            userInfo[10] = (byte) 10000;
            // 最后一个字节为前面各字节的无符号校验和
            int sum = 0;
            // Sums bytes 0 to 10 as unsigned values. Here that is 225+0+0+65+22+175+25+1+0+39+16 =
            // 568.
            for (int index = 0; index <= 10; index++) {
                int value = userInfo[index];
                // Java bytes are signed, so adding 256 maps, for example, 0xE1 from -31 back to
                // 225.
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            // Keeps the low 8 bits of the sum: 568 & 0xFF = 56 = 0x38.
            userInfo[11] = (byte) (sum & 0xff);
            Log.e("OldProtocolDataAnalyze",
                    "应答设备开始同步--------value==" + HexUtil.toHexString(startReply));
            Log.e("OldProtocolDataAnalyze",
                    "当前线程===" + Thread.currentThread().getName() + "    OldProtocolDataAnalyze");
            // The write happens inside the log string concatenation, so deleting this log line
            // would also stop the frame being sent.
            Log.e("OldProtocolDataAnalyze",
                    "同步用户信息===" + analyze.writer.shouldInterceptData(userInfo, "ID_FC00_FC21"));
        }
        // Masking the low nibble ignores the packet number carried in the high nibble.
        if ((scanResult[0] & 0xf) == 2) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 2  value==" + hexValue);
            // The device clock is set to now plus timeOffset. The step and sleep decoders subtract
            // the same offset to get back real time.
            long seconds = Calendar.getInstance().getTimeInMillis() / 1000L + analyze.timeOffset;
            // These four divisions split the seconds into big-endian bytes, so 0x12345678 becomes
            // 12 34 56 78.
            long highest = seconds / 16777216L;
            long high = seconds % 16777216L / 65536L;
            long low = seconds % 65536L / 256L;
            long lowest = seconds % 256L;
            byte[] utcReply = new byte[7];
            utcReply[0] = -30;
            utcReply[1] = 1;
            utcReply[2] = (byte) (int) highest;
            utcReply[3] = (byte) (int) high;
            utcReply[4] = (byte) (int) low;
            utcReply[5] = (byte) (int) lowest;
            // The checksum covers the header, the flag and the four time bytes, which are bytes 0
            // to 5.
            int sum = 0;
            for (int index = 0; index <= 5; index++) {
                int value = utcReply[index];
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            utcReply[6] = (byte) (sum & 0xff);
            boolean utcResult = analyze.writer.shouldInterceptData(utcReply, "ID_FC00_FC21");
            Log.e("OldProtocolDataAnalyze", "同步UTC===" + utcResult);
            Log.e("OldProtocolDataAnalyze", "应答数据 2===" + utcResult);
        }
        if ((scanResult[0] & 0xf) == 3) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 3  value==" + hexValue);
            byte byte5 = scanResult[5];
            byte byte6 = scanResult[6];
            byte byte7 = scanResult[7];
            int highValue = scanResult[11] & 0xff;
            int middleValue = scanResult[12] & 0xff;
            int totalValue = ((scanResult[13] & 0xff) + (middleValue << 8) + (highValue << 16)) / 10;
            // The fixed reply follows the same additive checksum: E0 + 02 + 00 = E2.
            byte[] reply = HexUtil.hexStringToBytes("E0 02 00 E2".replace(" ", ""));
            // As with the user-info frame, the reply is written from inside the log call.
            Log.e("OldProtocolDataAnalyze",
                    "应答数据 3===" + analyze.writer.shouldInterceptData(reply, "ID_FC00_FC21"));
        }
        // Step packets with sub-type 1 or 2 are stored in arrival order. The decoder later pairs a
        // 01 packet only with the packet that comes right after it.
        if ((scanResult[0] & 0xf) == 4 && (scanResult[1] & 0xf) == 1) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 4和1  value==" + hexValue);
            analyze.stepPackets.add(hexValue);
        }
        if ((scanResult[0] & 0xf) == 4 && (scanResult[1] & 0xf) == 2) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 4和2  value==" + hexValue);
            analyze.stepPackets.add(hexValue);
        }
        if ((scanResult[0] & 0xf) == 4 && (scanResult[1] & 0xf) == 3) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 4和3  value==" + hexValue);
            // The high nibble of byte 0 is echoed back in the acknowledgement. For byte 0 = 0x34
            // the frame is E0 03 00 E3.
            int packetNumber = (scanResult[0] & 0xf0) >> 4;
            byte[] ack = new byte[4];
            ack[0] = -32;
            ack[1] = (byte) packetNumber;
            ack[2] = 0;
            int sum = 0;
            for (int index = 0; index <= 2; index++) {
                int value = ack[index];
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            ack[3] = (byte) (sum & 0xff);
            Log.e("OldProtocolDataAnalyze",
                    "应答数据 4和3===" + analyze.writer.shouldInterceptData(ack, "ID_FC00_FC21"));
        }
        // For sleep data only sub-type 1 is buffered. Sub-type 3 is acknowledged below.
        if ((scanResult[0] & 0xf) == 5 && (scanResult[1] & 0xf) == 1) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 5和1  value==" + hexValue);
            analyze.sleepPackets.add(hexValue);
        }
        if ((scanResult[0] & 0xf) == 5 && (scanResult[1] & 0xf) == 3) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 5和3  value==" + hexValue);
            int packetNumber = (scanResult[0] & 0xf0) >> 4;
            byte[] ack = new byte[4];
            ack[0] = -32;
            ack[1] = (byte) packetNumber;
            ack[2] = 0;
            int sum = 0;
            for (int index = 0; index <= 2; index++) {
                int value = ack[index];
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            ack[3] = (byte) (sum & 0xff);
            Log.e("OldProtocolDataAnalyze",
                    "应答数据 5和3===" + analyze.writer.shouldInterceptData(ack, "ID_FC00_FC21"));
        }
        // Type 7 is answered with a 20-byte E4 frame that carries the packet number, a 1 flag and
        // fixed values, and is closed by a checksum over bytes 0 to 18.
        if ((scanResult[0] & 0xf) == 7) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 7  value==" + hexValue);
            byte byte2 = scanResult[2];
            byte byte3 = scanResult[3];
            byte byte4 = scanResult[4];
            byte byte5 = scanResult[5];
            byte byte6 = scanResult[6];
            byte byte7 = scanResult[7];
            int packetNumber = (scanResult[0] & 0xf0) >> 4;
            byte[] reply = new byte[20];
            reply[0] = -28;
            reply[1] = (byte) packetNumber;
            reply[2] = 1;
            // Integer.valueOf parses in decimal, so "08" gives 8 and not an octal error.
            int firstHour = Integer.valueOf("21");
            int firstMinute = Integer.valueOf("30");
            reply[3] = (byte) firstHour;
            reply[4] = (byte) firstMinute;
            int secondHour = Integer.valueOf("08");
            int secondMinute = Integer.valueOf("00");
            reply[5] = (byte) secondHour;
            reply[6] = (byte) secondMinute;
            int thirdHour = Integer.valueOf("09");
            int thirdMinute = Integer.valueOf("30");
            reply[7] = (byte) thirdHour;
            reply[8] = (byte) thirdMinute;
            reply[9] = 10;
            reply[10] = 40;
            reply[11] = 8;
            reply[12] = 48;
            reply[13] = 0;
            reply[14] = 0;
            reply[15] = 0;
            reply[16] = 0;
            reply[17] = 0;
            reply[18] = 0;
            int sum = 0;
            for (int index = 0; index <= 18; index++) {
                int value = reply[index];
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            reply[19] = (byte) (sum & 0xff);
            Log.e("OldProtocolDataAnalyze",
                    "应答数据 7===" + analyze.writer.shouldInterceptData(reply, "ID_FC00_FC21"));
        }
        // The end-of-sync packet is acknowledged first. After that, both buffers are decoded in
        // one pass.
        if ((scanResult[0] & 0xf) == 6) {
            Log.i("OldProtocolDataAnalyze", "接收到数据 6 value==" + hexValue);
            Log.e("OldProtocolDataAnalyze", "结束同步历史数据--------");
            int packetNumber = (scanResult[0] & 0xf0) >> 4;
            byte[] ack = new byte[4];
            ack[0] = -32;
            ack[1] = (byte) packetNumber;
            ack[2] = 0;
            int sum = 0;
            for (int index = 0; index <= 2; index++) {
                int value = ack[index];
                if (value < 0) {
                    value += 256;
                }
                sum += value;
            }
            ack[3] = (byte) (sum & 0xff);
            analyze.writer.shouldInterceptData(ack, "ID_FC00_FC21");
            LogUtils.info("OldProtocolDataAnalyze", "协议层", "旧手环同步历史数据完成，开始解析数据");
            LogUtils.debug("OldProtocolDataAnalyze", "协议层", "stepDatas==" + analyze.stepPackets.toString());
            LogUtils.debug("OldProtocolDataAnalyze", "协议层", "sleepDatas==" + analyze.sleepPackets.toString());

            // 解析步数数据：序号 01 的包与紧随其后的 02 包拼接为一段
            AnalyzeFuntion stepAnalyze = analyze.analyzeFunction;
            ArrayList<String> stepPackets = analyze.stepPackets;
            ArrayList<String> mergedPackets = new ArrayList<>();
            ArrayList<StepData> stepDatas = new ArrayList<>();
            // The offsets assume two hex characters per byte. Characters 2-3 are byte 1, and the
            // payload drops byte 0 and the final checksum byte. A 02 packet that does not directly
            // follow a 01 packet is dropped.
            for (int index = 0; index < stepPackets.size(); index++) {
                String packet = stepPackets.get(index);
                String packetIndex = packet.substring(2, 4);
                String payload = packet.substring(4, packet.length() - 2);
                if ("01".equals(packetIndex)) {
                    if (index < stepPackets.size() - 1) {
                        String nextPacket = stepPackets.get(index + 1);
                        String nextIndex = nextPacket.substring(2, 4);
                        String nextPayload = nextPacket.substring(4, nextPacket.length() - 2);
                        if ("02".equals(nextIndex)) {
                            mergedPackets.add(payload + nextPayload);
                        } else {
                            mergedPackets.add(payload);
                        }
                    } else if (index == stepPackets.size() - 1) {
                        mergedPackets.add(payload);
                    }
                }
            }
            for (int index = 0; index < mergedPackets.size(); index++) {
                byte[] bytes = HexUtil.hexStringToBytes(mergedPackets.get(index).replace(" ", "").toUpperCase());
                long byte0 = bytes[0] & 0xff;
                long byte1 = bytes[1] & 0xff;
                long byte2 = bytes[2] & 0xff;
                // Bytes 0 to 3 of the merged payload give the start time in device seconds,
                // big-endian, and the timeOffset added during the UTC sync is removed here.
                long startSeconds = (bytes[3] & 0xff) + (byte2 << 8) + (byte1 << 16) + (byte0 << 24)
                        - stepAnalyze.timeOffset;
                int minute = 0;
                // 每两个字节对应一分钟的数据
                for (int offset = 4; offset < bytes.length; offset += 2) {
                    StepData data = new StepData();
                    int stepValue = bytes[offset] & 0xff;
                    int calorieValue = bytes[offset + 1] & 0xff;
                    // The pair at offset 8 has minute 2, so it is stamped start + 120 s, converted
                    // to milliseconds.
                    long millis = (minute * 60 + startSeconds) * 1000L;
                    minute++;
                    Date date = new Date(millis);
                    String time = stepAnalyze.dateFormat.format(Long.valueOf(date.getTime()));
                    // The first ten characters of the formatted time serve as the day key.
                    String day = time.substring(0, 10);
                    data.stepTime = time;
                    data.stepData = stepValue;
                    data.calorieData = calorieValue;
                    data.markTime = day;
                    data.utcTime = millis;
                    stepDatas.add(data);
                }
            }

            // 解析睡眠数据：每个字节对应五分钟
            AnalyzeFuntion sleepAnalyze = analyze.analyzeFunction;
            ArrayList<String> sleepPackets = analyze.sleepPackets;
            ArrayList<String> trimmedPackets = new ArrayList<>();
            ArrayList<SleepData> sleepDatas = new ArrayList<>();
            for (int index = 0; index < sleepPackets.size(); index++) {
                String packet = sleepPackets.get(index);
                // The last two hex characters (the checksum byte) of each sleep packet are cut before decoding.
                trimmedPackets.add(packet.substring(0, packet.length() - 2));
            }
            for (int index = 0; index < trimmedPackets.size(); index++) {
                // Byte 0 and byte 1 are header bytes. Bytes 2 to 5 hold the start time.
                byte[] bytes = HexUtil.hexStringToBytes(trimmedPackets.get(index).toString().replace(" ", "").toUpperCase());
                long byte2 = bytes[2] & 0xff;
                long byte3 = bytes[3] & 0xff;
                long byte4 = bytes[4] & 0xff;
                // This is the same big-endian, offset-corrected start-seconds rule as for steps,
                // read four bytes later.
                long startSeconds = (bytes[5] & 0xff) + (byte4 << 8) + (byte3 << 16) + (byte2 << 24)
                        - sleepAnalyze.timeOffset;
                for (int offset = 6; offset < bytes.length; offset++) {
                    SleepData data = new SleepData();
                    int level = bytes[offset] & 0xff;
                    // Each level byte covers 300 s, so offset 6 is the start time and offset 8 is
                    // start + 600 s.
                    long seconds = (offset - 6) * 300 + startSeconds;
                    long millis = seconds * 1000L;
                    Date date = new Date(millis);
                    String time = sleepAnalyze.dateFormat.format(Long.valueOf(date.getTime()));
                    // sleepTime is kept in seconds, while StepData.utcTime is kept in
                    // milliseconds.
                    data.sleepTime = seconds;
                    data.sleepData = level;
                    // 12 点以后的睡眠记到第二天
                    if (Integer.valueOf(time.substring(11, 13)).intValue() <= 12) {
                        data.markTime = time.substring(0, 10);
                    } else {
                        Date nextDay = new Date(millis + 43200000L);
                        data.markTime = sleepAnalyze.dateFormat.format(Long.valueOf(nextDay.getTime())).substring(0, 10);
                    }
                    sleepDatas.add(data);
                }
            }
            // No day totals are derived, so the model carries an empty list.
            ArrayList<DaysTotal> daysTotals = new ArrayList<>();
            NrtDataTypeModel model = new NrtDataTypeModel(sleepDatas, stepDatas, daysTotals);
            LogUtils.info("OldProtocolDataAnalyze", "协议层", "旧手环历史数据解析完成----");
            // The buffers are not cleared here. They are emptied on the next type-4, ID-0 request.
            analyze.protocol.onHubDataUpdated(4, 255, model);
        }
        // Byte 1 cannot equal both 12 and 16, so in effect this branch runs only when byte 0 is
        // 0xD1.
        if (((scanResult[0] & 0xff) == 209 || (scanResult[1] & 0xff) == 12)
                && ((scanResult[0] & 0xff) == 209 || (scanResult[1] & 0xff) == 16)
                && ((scanResult[0] & 0xff) == 209 || (scanResult[1] & 0xff) == 13 || (scanResult[2] & 0xff) == 1)) {
            int stepHigh = scanResult[2] & 0xff;
            int stepMiddle = scanResult[3] & 0xff;
            int stepLow = scanResult[4] & 0xff;
            Array.RtData rtData = analyze.rtData;
            // Bytes 2 to 4 form a 24-bit big-endian count, so 00 27 10 gives 10000 steps.
            int steps = rtData.totalSteps = stepLow + (stepMiddle << 8) + (stepHigh << 16);
            int calorieHigh = scanResult[8] & 0xff;
            int calorieMiddle = scanResult[9] & 0xff;
            rtData.totalCalorie = (0xff & scanResult[10]) + (calorieMiddle << 8) + (calorieHigh << 16);
            // totalCalorie ends as steps × 175 × 0.414 / 100000, rounded to two places. For 10000
            // steps that is 7.245 before rounding.
            rtData.totalCalorie = (float) Util.round(steps * 175 * 0.414F / 100000.0F, 2);
            analyze.protocol.onHubDataUpdated(1, 1, analyze.rtData);
        }
    }

    /**
     * 接收中枢控制端的指令
     *
     * @param type 指令功能
     * @param ID   指令ID
     * @param data 指令参数
     */
    @Override
    public final void onHubDataReceived(int type, int ID, Object data) {
        // Types other than 2 and 4, and type 4 with any ID other than 0, are ignored.
        switch (type) {
            case 4:
                if (ID == 0) {
                    OldProtocolDataAnalyze analyze = this.dataAnalyze;
                    // The buffers are cleared before notifications are enabled so that packets
                    // from an earlier sync cannot be merged into the new one.
                    analyze.stepPackets.clear();
                    analyze.sleepPackets.clear();
                    LogUtils.info("OldTrackerProtocol", "协议层", "旧手环获取历史数据--");
                    DeviceUUID old_protocolHistory = new DeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb","0000fc20-0000-1000-8000-00805f9b34fb");
                    controllerOperation.setNotification(old_protocolHistory, true);
                }
                break;
            case 2:
                // The cast throws ClassCastException if type 2 arrives with any other payload.
                Array.AndroidCallInfo call = (Array.AndroidCallInfo) data;
                LogUtils.info("OldTrackerProtocol", "协议层", "旧手环下发来电提醒==" + call.toString());
                byte[] datas = HexUtil.hexStringToBytes("A3080204040000B5");
                Log.i("COMING", "sendCommingCallReplay!!!!");
                // Unlike the sync replies, this frame goes through this class's own inherited
                // shouldInterceptData to FD00/FD18, not through the analyze writer.
                shouldInterceptData(datas, "ID_FD00_FD18");
                break;
        }
    }

    /**
     * 中枢控制端向该协议发送的数据
     *
     * @param type 发送的数据类型
     * @param ID   发送的数据命令
     * @param data 发送的数据
     */
    @Override
    public final void onHubDataUpdated(int type, int ID, Object data) {
        // Type 4 with ID 255 is the pair that the type-6 decoder reports, so finishing history
        // closes the FC00/FC20 notification.
        if (type == 4 && ID == 255) {
            LogUtils.info("OldTrackerProtocol", "协议层", "旧手环关闭历史数据通道");
            DeviceUUID old_protocolHistory = new DeviceUUID("0000fc00-0000-1000-8000-00805f9b34fb","0000fc20-0000-1000-8000-00805f9b34fb");
            controllerOperation.setNotification(old_protocolHistory, false);
        }

        // Every update is still passed to the base class, including the end-of-history one.
        super.onHubDataUpdated(type, ID, data);
    }


}
