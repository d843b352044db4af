/*
 * Encodes and decodes the older scale's frames. onDataChanged switches on byte 2 of each incoming
 * FD frame: single-frame types (weight, device info, time) get a reply built from the frame and
 * are decoded at once, while fragmented types (fat data, users, history) append their payload to a
 * per-type buffer on the analyzer and are answered, parsed and reported only when the last
 * fragment arrives. Any frame beginning fd0564 is then treated as an acknowledgement and reported
 * as api 1003. onHubDataReceived goes the other way, building FE frames for api 1001 commands
 * whose sub ids match the reply codes ScaleManager expects.
 */
package com.belnolix.devicelib.scale.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.scale.api.entity.EditUserEntity;
import com.belnolix.devicelib.scale.protocol.entity.BHistoryDataInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserFatInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;
import com.belnolix.devicelib.scale.protocol.entity.ScaleInfo;
import com.belnolix.devicelib.scale.protocol.entity.Time;
import com.belnolix.devicelib.scale.protocol.protocol.OldScaleAnalyzer;
import com.belnolix.devicelib.scale.protocol.protocol.ScaleProtocolDecode;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class OldScaleProtocol extends CommonProtocol {

    //上传数据重组器
    public OldScaleAnalyzer analyzer;


    @Override
    public final void onDataChanged(byte[] rawData, UUID serviceUuid, String macAddress) {
        //数据类型标识
        int dataFlag = HexUtil.toUnsignedInt(rawData[2]);
        String hexData = HexUtil.toHexString(rawData);
        LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传数据==" + hexData);

        switch (dataFlag) {
            case 0x02: //上传的稳定体重

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传稳定体重==" + hexData);
                //应答设备
                dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");

                float weight = 0;
                String st = hexData.replace(" ", "").substring(0, 6);
                byte[] rawValue = HexUtil.hexStringToBytes(hexData);
                // Weight counts only when the first three bytes read FD 06 02 and the frame is
                // exactly six bytes, byte 1 matching the length; otherwise 0 is reported.
                boolean isStable = "FD0602".equalsIgnoreCase(st);
                if (rawValue.length == 6 && isStable) {
                    //体重换算
                    weight = (float) (HexUtil.bytesToInt(rawValue[3], rawValue[4]) * 1.0 / 10.0);
                }
                // 回调给上层
                onHubDataUpdated(1002, 2, weight);
                break;

            case 0x03: //上传的脂肪数据（测量数据）

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤脂肪数据数据==" + hexData);

                // Util.isLastPacket inspects byte 3; earlier fragments are buffered with no reply.
                boolean isLast1 = Util.isLastPacket(rawData[3]);
                if (isLast1) {
                    //应答设备
                    dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");
                }

                // 拼接data数据并解析
                analyzer.extractPayload(analyzer.dataBuffer, hexData);
                Log.i("OldScaleAnalyzer", "脂肪信息" + hexData + "----是否最后一个数据包，并应答设备" + isLast1);
                // Parsing needs a last fragment and a non-empty buffer; the buffer is cleared only
                // when parsing yields a result, so after a null result its contents remain and
                // later fragments append to them.
                if (isLast1 && !TextUtils.isEmpty(analyzer.dataBuffer.toString())) {
                    BUserFatInfo fatInfo = ScaleProtocolDecode.parseUserFatInfo(analyzer.dataBuffer.toString());
                    if (fatInfo != null) {

                        analyzer.callback.onHubDataUpdated(1002
                                , 3
                                , fatInfo);

                        //清空buffer缓存
                        analyzer.dataBuffer = new StringBuffer();
                    }
                }
                break;

            case 0x04: //上传的设备信息

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传设备信息==" + hexData);

                //应答设备
                dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");

                ScaleInfo info = null;
                byte[] dates = HexUtil.hexStringToBytes(hexData);
                // Needs more than nine bytes and byte 2 equal to 4; otherwise info stays null and
                // null is still reported.
                if (dates.length > 9) {

                    int len = HexUtil.toUnsignedInt(dates[2]);
                    if (len == 4) {
                        info = new ScaleInfo();
                        // Bytes 3, 4 and 5 hold battery, unit and type; the software version text
                        // starts at byte 6.
                        int batl = HexUtil.toUnsignedInt(dates[3]);
                        int unit = HexUtil.toUnsignedInt(dates[4]);
                        int type = HexUtil.toUnsignedInt(dates[5]);
                        String soft = "";
                        int j = 0;
                        // The first loop collects characters up to the first comma, scanning no
                        // further than six bytes from the end; if no comma is found there, j stays
                        // 0 and the second loop restarts at index 2.
                        for (int i = 6; i < dates.length - 6; i++) {
                            char pin = (char) HexUtil.toUnsignedInt(dates[i]);
                            if (pin == ',') {
                                j = i;
                                break;
                            }
                            soft = soft + pin;
                        }

                        // Continues after the comma and the byte following it, stopping before the
                        // final byte, and appends to the same string with no separator.
                        for (int i = j + 2; i < dates.length - 1; i++) {
                            soft += (char) HexUtil.toUnsignedInt(dates[i]);
                        }

                        info.electric = batl;
                        info.unit = unit;
                        info.type = type;
                        info.hardwareVersion = "";
                        info.softwareVersion = soft;
                    }
                }

                onHubDataUpdated(1002
                        , 4
                        , info);

                break;

            case 0x05: //上传的用户信息:带碎片包数

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传用户信息==" + hexData);

                boolean isLast = Util.isLastPacket(rawData[3]);
                if (isLast) {
                    //应答设备
                    dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");
                }

                // 拼接data数据并解析
                analyzer.extractPayload(analyzer.tempBuffer, hexData);
                Log.i("OldScaleAnalyzer", "用户信息" + hexData + "----是否最后一个数据包，并应答设备" + isLast);
                if (isLast) {

                    // A StringBuffer's toString is never null, so da != null always holds and an
                    // empty buffer just yields no records.
                    final String da = analyzer.tempBuffer.toString();
                    ArrayList<BUserInfo> users = null;
                    if (da != null) {
                        users = new ArrayList<>();
                        byte[] raw = HexUtil.hexStringToBytes(da);
                        // Each user is a four-byte record: id, height, age, sex. The bound
                        // raw.length - 4 leaves the last four bytes unread, so with 12 bytes only
                        // offsets 0 and 4 are parsed. An id of 0 ends the list.
                        for (int i = 0; i < raw.length - 4; i = i + 4) {
                            BUserInfo bUserInfo = new BUserInfo();
                            int id = HexUtil.toUnsignedInt(raw[i]);
                            if (id == 0) {
                                break;
                            }
                            int height = HexUtil.toUnsignedInt(raw[i + 1]);
                            int age = HexUtil.toUnsignedInt(raw[i + 2]);
                            int sex = HexUtil.toUnsignedInt(raw[i + 3]);
                            bUserInfo.userId = id;
                            bUserInfo.setHeight(height);
                            bUserInfo.age = age;
                            // Any nonzero sex byte is normalised to 1.
                            if (sex == 0) {
                                bUserInfo.sex = sex;
                            } else {
                                bUserInfo.sex = 1;
                            }
                            users.add(bUserInfo);
                        }
                    }

                    if (users != null && users.size() > 0) {

                        analyzer.callback.onHubDataUpdated(1002
                                , 5
                                , users);
                    }

                    //清空buffer缓存
                    analyzer.tempBuffer = new StringBuffer();
                }
                break;


            case 0x06: //上传的设备时间

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传设备时间==" + hexData);
                //应答设备
                dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");

                int timeLong = 0;
                String s = hexData.replace(" ", "").substring(0, 6);
                byte[] da = HexUtil.hexStringToBytes(hexData);
                boolean is = "FD0806".equalsIgnoreCase(s);
                // Time is decoded only from an eight-byte frame starting FD 08 06; bytes 3 to 6
                // form the value, and 0 is reported otherwise.
                if (da.length == 8 && is) {

                    timeLong = HexUtil.bytesToInt(da[3], da[4], da[5], da[6]);
                }

                onHubDataUpdated(1002
                        , 6
                        , timeLong);
                break;

            case 0x07: //上传的历史数据:带碎片包数

                LogUtils.info("OldScaleProtocol", "协议层", "旧秤上传历史数据==" + hexData);

                boolean isLast2 = Util.isLastPacket(rawData[3]);
                if (isLast2) {
                    //应答设备
                    dataChangeCallback.shouldInterceptData(ScaleProtocolDecode.buildCommand(hexData), "ID_FC00_FC23");
                }


                // 拼接data数据并解析
                analyzer.extractPayload(analyzer.resultBuffer, hexData);
                LogUtils.info("OldScaleAnalyzer", "协议层", "历史数据信息" + hexData + "----是否最后一个数据包，并应答设备" + isLast2);
                if (isLast2) {
                    LogUtils.info("OldScaleAnalyzer", "协议层", "合并好的历史数据信息" + analyzer.resultBuffer.toString());
                    BHistoryDataInfo hisInfo = null;
                    final String raw = analyzer.resultBuffer.toString();
                    if (raw != null) {
                        hisInfo = new BHistoryDataInfo();
                        byte[] bys = HexUtil.hexStringToBytes(raw);
                        Log.e("ScaleProtocolDecode", "" + bys.length);
                        // At least 23 bytes are required: a four-byte timestamp followed by the
                        // fat-data bytes; shorter data reports nothing.
                        if (bys.length >= 23) {

                            long t = HexUtil.bytesToLong(bys[0], bys[1], bys[2], bys[3]);
                            // ZONE_OFFSET is the raw offset in milliseconds without daylight
                            // saving; it is turned into seconds and subtracted from the scale's
                            // seconds before converting to milliseconds. At UTC+8 zone is 28800,
                            // so t = 1000000 gives (1000000 - 28800) * 1000 = 971200000 ms.
                            long zone = Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000;
                            long longT = (t - zone) * 1000;
                            Time realTime = new Time(longT);
                            hisInfo.historyTime = realTime;
                            // Eight hex characters, the four timestamp bytes, are skipped, leaving
                            // the fat-data hex for parseUserFatInfo.
                            String history = raw.replace(" ", "").substring(8);
                            Log.e("ScaleProtocolDecode", "" + history.length());
                            BUserFatInfo his = ScaleProtocolDecode.parseUserFatInfo(history);
                            hisInfo.historyData = his;
                        } else {
                            hisInfo = null;
                        }
                    }

                    if (hisInfo != null) {
                        LogUtils.info("OldScaleAnalyzer", "协议层", "解析好的历史数据信息数据" + hisInfo.toString());

                        analyzer.callback.onHubDataUpdated(1002
                                , 7
                                , hisInfo);
                    }

                    //清空uffer缓存
                    analyzer.resultBuffer = new StringBuffer();
                }
                break;


            default:
                break;
        }


        // ---------------------应答码
        int resposeCode = -1;
        int response = -1;
        // Acknowledgement frames begin fd 05 64; byte 2 (0x64) matches no case above, so they fall
        // through the switch to this check.
        if (hexData.length() > 8 && hexData.replace(" ", "").startsWith("fd0564")) {
            byte[] bys = HexUtil.hexStringToBytes(hexData);
            // Byte 3 is the reply code, passed both as sub id and as data; ScaleManager treats 1,
            // 2, 3 and 5 as confirmations of the matching 1001 command.
            response = HexUtil.toUnsignedInt(bys[3]);
            resposeCode = response;
        }

        if (resposeCode != -1) {
            LogUtils.info("OldScaleProtocol", "协议层", "秤应答码 resposeCode== " + resposeCode);
            onHubDataUpdated(1003, response, resposeCode);
        }
    }


    @Override
    public final void onHubDataReceived(int apiId, int subId, Object data) {

        // Only api 1001 is handled; each branch builds an FE frame whose byte 1 equals the frame
        // length, byte 2 the sub id, and whose last byte is Util.checksum over the frame while
        // that byte is still 0.
        if (apiId == 1001) {

            switch (subId) {
                case 1:
                    // data must be a boxed Long; it is narrowed to int, so only its low 32 bits
                    // reach bytes 3 to 6.
                    long time = (long) data;
                    byte[] bys = new byte[8];

                    bys[0] = (byte) 0xFE;
                    bys[1] = (byte) 0x08;
                    bys[2] = (byte) 0x01;
                    byte[] times = HexUtil.intToBytes((int) time);
                    bys[3] = times[0];
                    bys[4] = times[1];
                    bys[5] = times[2];
                    bys[6] = times[3];
                    bys[7] = Util.checksum(bys);

                    LogUtils.info("OldScaleProtocol", "协议层", "旧称下发同步时间数据");

                    shouldInterceptData(bys, "ID_FC00_FC23");

                    break;

                case 3:
                    LogUtils.info("OldScaleProtocol", "协议层", "旧称下发设置单位数据");
                    // data must be an Integer; only element 3 of HexUtil.intToBytes(unit) is sent
                    // as byte 3.
                    int unit = (int) data;
                    byte[] by = new byte[5];
                    by[0] = (byte) 0xFE;
                    by[1] = (byte) 0x05;
                    by[2] = (byte) 0x03;
                    byte[] unitbys = HexUtil.intToBytes(unit);
                    by[3] = unitbys[3];
                    by[4] = Util.checksum(by);
                    shouldInterceptData(by, "ID_FC00_FC23");
                    break;

                case 2:
                    List<BUserInfo> data1 = (List<BUserInfo>) data;
                    ArrayList<byte[]> list = new ArrayList<>();
                    int f = data1.size();
                    // At most 3 users fit in the 17-byte frame, so the loop below stops at the
                    // third user.
                    int ff = f > 3 ? 3 : f;
                    // ff is capped at 3, so this check always passes and list holds exactly one
                    // frame.
                    if (ff <= 3) {
                        byte[] da = new byte[17];

                        da[0] = (byte) 0xFE;
                        da[1] = (byte) 0x11;
                        da[2] = (byte) 0x02;
                        // Byte 3 repeats 0x11 after the length byte; user records fill bytes 4 to
                        // 15, four per user.
                        da[3] = (byte) 0x11;

                        int index = 3;
                        for (int i = 0; i < ff; i++) {
                            byte[] userbys = ScaleProtocolDecode.encodeUserInfo(data1.get(i));

                            da[4 + i * 4] = userbys[0];
                            da[5 + i * 4] = userbys[1];
                            da[6 + i * 4] = userbys[2];
                            // index tracks the last byte written, so with two users it ends at 11
                            // and bytes 12 to 15 are zeroed; with no users it stays 3 and bytes 4
                            // to 15 are zeroed.
                            index = 7 + i * 4;
                            da[7 + i * 4] = userbys[3];
                        }

                        for (int i = index + 1; i < da.length - 1; i++) {
                            da[i] = 0;
                        }
                        // The checksum is computed after zero-filling, with byte 16 still 0.
                        da[da.length - 1] = Util.checksum(da);
                        list.add(da);
                    }


                    for (byte[] da : list) {
                        Log.e("OldScaleProtocol", HexUtil.toHexString(da));
                        LogUtils.info("OldScaleProtocol", "协议层", "旧称下发同步用户信息数据");
                        shouldInterceptData(da, "ID_FC00_FC23");
                    }
                    break;


                case 5:
                    LogUtils.info("OldScaleProtocol", "协议层", "旧称下发设置用户信息数据");

                    EditUserEntity spec = (EditUserEntity) data;
                    BUserInfo user = spec.user;
                    int str = spec.mode;
                    byte[] byt = new byte[9];
                    byt[0] = (byte) 0xFE;
                    byt[1] = (byte) 0x09;
                    //05标识的是用戶信息下发
                    byt[2] = (byte) 0x05;
                    // The mode from EditUserEntity, 2 when built by its constructor, goes to byte
                    // 3 via element 3 of intToBytes.
                    byte[] numbys = HexUtil.intToBytes(str);
                    byt[3] = numbys[3];
                    // encodeUserInfo must return at least four bytes, which fill bytes 4 to 7 in
                    // the same layout as one record of the user-sync frame.
                    byte[] userbys = ScaleProtocolDecode.encodeUserInfo(user);
                    byt[4] = userbys[0];
                    byt[5] = userbys[1];
                    byt[6] = userbys[2];
                    byt[7] = userbys[3];
                    byt[8] = Util.checksum(byt);
                    shouldInterceptData(byt, "ID_FC00_FC23");
                    break;

            }
        }

    }


}
