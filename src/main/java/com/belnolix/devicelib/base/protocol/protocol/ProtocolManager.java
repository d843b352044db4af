/*
 * Links a Bluetooth device link to the device protocol that owns this manager, in both directions.
 * Incoming notifications enter through onDataChanged: they are traced to the log, padded or cut to
 * 20 byte slots, and appended under a static lock to the transport layer's shared receive
 * container, which wakes the application-layer callback when the container turns available.
 * Outgoing commands enter through onHubDataReceived: the type picks a command group and dataType a
 * command within it. For types 4 and 6 it first clears buffered history and decoded records, then
 * builds a frame headed by type, 16, dataType, an operation byte and a payload length. The frame
 * goes through BleEncodeData.addEncodeData into a list that is posted to the handler as a
 * SendContainerGrouping. The constructor must run first, since it wires every callback and creates
 * the handler that both paths rely on.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Handler;
import android.util.Log;

import com.belnolix.devicelib.base.entity.BaseUserInfo;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.DaysTotal;
import com.belnolix.devicelib.base.protocol.entity.EncodeDataType;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SleepData;
import com.belnolix.devicelib.base.protocol.entity.StepData;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetHubPwd;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetHubRemarks;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetInternalOrExternalNetMode;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiStaInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiWorkingMode;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.LoginStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiSocketInfo;
import com.belnolix.devicelib.base.protocol.transportlayer.TransLayerDataProcess;
import com.belnolix.devicelib.tracker.api.entity.TrackerUser;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;
import com.belnolix.devicelib.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Extends CommonProtocol so the link can call onDataChanged and onHubDataReceived on it directly,
 * and so it can register itself as the transport layer's dataChangeCallback.
 */
public class ProtocolManager extends CommonProtocol {

    /**
     * Created in the constructor; onDataChanged appends every incoming packet to its
     * receiveContainer.
     */
    public TransLayerDataProcess transLayerProcess;
    /**
     * Shared encoder; each branch of onHubDataReceived hands it a raw frame and the frame length,
     * and it appends the encoded entries to that call's list.
     */
    public BleEncodeData encodeData;
    /**
     * Owns the history container and the decoder whose record lists are emptied for command types
     * 4 and 6.
     */
    public AppLayerGroupData appLayerGroup;

    /**
     * ProtocolMessageHandler built in the constructor; SendContainerGrouping tasks run on its
     * looper, so onHubDataReceived returns before any sending starts.
     */
    public Handler handler;

    // application-layer container currently handed to the transport layer
    public SendDataContainer sendContainer;

    /**
     * Joins the transport layer, the application layer and the handler thread for the device
     * protocol that owns this manager; decoded data goes up to the owner.
     */
    public ProtocolManager(CommonProtocol owner) {
        // The owner receives both decoded data and change notifications, so results parsed here
        // reach the device protocol one layer up.
        dataCallback = owner;
        dataChangeCallback = owner;
        // Copied from the owner before the transport layer is created, because that layer takes
        // its own reference to this value further down.
        controllerOperation = owner.controllerOperation;
        encodeData = new BleEncodeData();
        appLayerGroup = new AppLayerGroupData();
        // One ParsedDataCallback is given to both the group and its decoder, so parse results from
        // either one are reported back to this manager.
        ParsedDataCallback parseCallback = new ParsedDataCallback();
        parseCallback.manager = this;
        appLayerGroup.parseCallback = parseCallback;
        appLayerGroup.decodeData.setParseCallback(parseCallback);
        // Carries a back-reference to this manager; the transport layer calls it when received
        // bytes become available.
        TransLayerResultCallback appLayerCallback = new TransLayerResultCallback();
        appLayerCallback.manager = this;
        transLayerProcess = new TransLayerDataProcess();
        transLayerProcess.controllerOperation = controllerOperation;
        // The transport layer reports data changes back to this manager rather than straight to
        // the owner.
        transLayerProcess.dataChangeCallback = this;
        transLayerProcess.appLayerCallback = appLayerCallback;
        // The handler keeps a back-reference so the tasks it runs can reach this manager's
        // containers and encoder.
        ProtocolMessageHandler messageHandler = new ProtocolMessageHandler();
        messageHandler.manager = this;
        handler = messageHandler;
    }

    @Override
    public final void onDataChanged(byte[] value, UUID cUUID, String macAddress) {
        // Always 20 slots, zero-filled. A 7-byte packet becomes its 7 bytes followed by 13 zeros,
        // and a packet longer than 20 bytes is cut to its first 20, so the receive container grows
        // by exactly 20 entries per call.
        Byte[] bytes = new Byte[20];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = 0;
        }
        for (int i = 0; i < value.length && i < bytes.length; i++) {
            bytes[i] = value[i];
        }
        // An empty packet skips all tracing but is still queued below as 20 zeros.
        if (value.length != 0) {
            // real-time data packets are not traced
            if ( !(value.length >= 6 && value[5] == 0x01)) {
                // Packets whose first byte is 0xFF get an extra header trace before the flag
                // checks.
                if (value[0] == (byte) 0xFF) {
                    LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4f20\u8f93\u5c42\u5305\u59340xFF");
                }
                if (value.length >= 2) {
                    // Only a flag byte of exactly 0x20 takes the detailed ACK trace. For 0x20 the
                    // checks below log single packet, continuation, with ack and sequence 0.
                    if (value[1] == 0x20) {
                        LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "ACK\u6570\u636e\u5305(1.Flag\u503c\u4e3a0x20\u5c31\u662fACK\u5305 2. \u4efb\u4f55\u6570\u636e\u5305\u5728\u4f20\u8f93\u5c42\u90fd\u4f1a\u5e94\u7b54)");
                        if (value[0] == (byte) 0xFF) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4f20\u8f93\u5c42ACK\u5305\u5305\u59340xFF");
                        }
                        // flag byte: 0x80 multi-packet, 0x40 end packet, 0x20 with ack, low nibble sequence number
                        if ((value[1] & 0x80) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u591a\u5305");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5355\u5305");
                        }
                        if ((value[1] & 0x40) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u7ed3\u675f\u5305");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u7ee7\u7eed\u5305\uff0c\u5982\u679c\u662f\u5355\u5305\uff0c\u6b64\u6807\u5fd7\u65e0\u610f\u4e49");
                        }
                        if ((value[1] & 0x20) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5e26\u4f20\u8f93\u5c42\u5e94\u7b54(\u610f\u601d\u662f\u8fd9\u4e2a\u5305\u4f20\u8f93\u6570\u636e\u7684\u540c\u65f6\uff0c\u56de\u590dACK\uff0c\u6b64\u529f\u80fd\u4ee5\u540e\u6269\u5c55\u7528\uff0c\u6682\u65f6\u6ca1\u7528\u4e0a)");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4e0d\u5e26\u4f20\u8f93\u5c42\u5e94\u7b54(\u610f\u601d\u662f\u8fd9\u4e2a\u5305\u4f20\u8f93\u6570\u636e\u7684\u540c\u65f6\uff0c\u56de\u590dACK\uff0c\u6b64\u529f\u80fd\u4ee5\u540e\u6269\u5c55\u7528\uff0c\u6682\u65f6\u6ca1\u7528\u4e0a)");
                        }
                        LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4f20\u8f93\u5c42\u5305\u5e8f\u53f7:" + (value[1] & 0xf));

                        if (value.length >= 3) {
                            // The length byte is a signed Java byte, so values above 127 print as
                            // negative numbers.
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5305\u957f\u5ea6:" + value[2]);
                        }
                        if (value.length >= 5) {
                            // Bytes 3 and 4 are combined into the application-layer sequence
                            // number this ACK answers.
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u56de\u590d\u5e94\u7528\u5c42\u5305\u5e8f\u53f7" + HexUtil.bytesToInt(value[3], value[4]));
                        }
                    } else {
                        // Any other packet of two or more bytes is logged only as a hex dump at
                        // info level.
                        LogUtils.info("TipLog", "\u4f20\u8f93\u5c42:", "DEV--->APP:" + HexUtil.toHexString(value));
                    }
                } else {
                    if (value.length >= 2) {
                        if ((value[1] & 0x80) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u591a\u5305");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5355\u5305");
                        }
                        if ((value[1] & 0x40) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u7ed3\u675f\u5305");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u7ee7\u7eed\u5305\uff0c\u5982\u679c\u662f\u5355\u5305\uff0c\u6b64\u6807\u5fd7\u65e0\u610f\u4e49");
                        }
                        if ((value[1] & 0x20) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5e26\u4f20\u8f93\u5c42\u5e94\u7b54(\u610f\u601d\u662f\u8fd9\u4e2a\u5305\u4f20\u8f93\u6570\u636e\u7684\u540c\u65f6\uff0c\u56de\u590dACK\uff0c\u6b64\u529f\u80fd\u4ee5\u540e\u6269\u5c55\u7528\uff0c\u6682\u65f6\u6ca1\u7528\u4e0a)");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4e0d\u5e26\u4f20\u8f93\u5c42\u5e94\u7b54(\u610f\u601d\u662f\u8fd9\u4e2a\u5305\u4f20\u8f93\u6570\u636e\u7684\u540c\u65f6\uff0c\u56de\u590dACK\uff0c\u6b64\u529f\u80fd\u4ee5\u540e\u6269\u5c55\u7528\uff0c\u6682\u65f6\u6ca1\u7528\u4e0a)");
                        }
                        LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u4f20\u8f93\u5c42\u5305\u5e8f\u53f7:" + (value[1] & 0xf));
                        if (value.length >= 3) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u4f20\u8f93\u5c42\u5305\u89e3\u6790\uff1a\u5305\u957f\u5ea6:" + value[2]);
                        }
                        // the first packet of an application-layer frame carries its sequence number and cmd id
                        if (value.length >= 6 && ((value[1] & 0xf) == 0) && (value[1] != 0x20)) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u5305\u5e8f\u53f7:" + HexUtil.bytesToInt(value[3], value[4]));
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1aCmdID id:" + (int) value[5]);

                        }
                    }
                    if (value.length >= 6) {
                        if (value[5] == 0x01) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u4e0a\u4f20\u5b9e\u65f6\u6570\u636e\u547d\u4ee4");
                        } else if (value[5] == 0x02) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u63a7\u5236\u547d\u4ee4");
                        } else if (value[5] == 0x03) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u4e0a\u4f20APP\u83b7\u53d6\u7684\u6570\u636e");
                        } else if (value[5] == 0x04) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u4e0a\u4f20\u5386\u53f2\u6570\u636e\u547d\u4ee4");
                        }
                    }
                    if (value.length >= 7) {
                        LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1aversion:" + (value[6] >> 4));

                        if ((value[6] & 8) > 0) {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u5ba2\u6237\u5b9a\u5236");
                        } else {
                            LogUtils.verbose("TipLog", "\u4f20\u8f93\u5c42:", "\u5e94\u7528\u5c42\u5305\u89e3\u6790\uff1a\u516c\u7528");
                        }
                    }
                    LogUtils.info("TipLog", "\u4f20\u8f93\u5c42:", "DEV--->APP:" + HexUtil.toHexString(value));
                }
            }
        }

        // Logged for every packet, including the real-time packets that skip the tracing above.
        Log.i("ProtocolManager", "\u84dd\u7259\u63a5\u6536\u5230\u6570\u636e:" + HexUtil.toHexString(value));
        TransLayerDataProcess process = this.transLayerProcess;
        // Fails fast with a NullPointerException if the public transLayerProcess field has been
        // set to null after construction.
        Objects.requireNonNull(process);
        // Wraps the padded boxed array as a fixed-size list so addAll can copy all 20 entries in a
        // single call.
        List<Byte> received = Arrays.asList(bytes);
        // receiveLock is static, so every TransLayerDataProcess instance shares it, and appends
        // from all managers are serialized.
        TransLayerDataProcess.receiveLock.lock();
        process.receiveContainer.byteList.addAll(received);
        ReceiveDataContainer container = process.receiveContainer;
        // onComplete fires only when the container moves from not available to available. Packets
        // that arrive while the flag is still true just accumulate until the flag is cleared
        // again.
        if (!container.isDataAvailable) {
            container.isDataAvailable = true;
            TransLayerDataProcess.AppLayerCallback callback = process.appLayerCallback;
            if (callback != null) {
                // Runs while receiveLock is held, so the callback must not wait on another thread
                // that needs that lock.
                callback.onComplete();
            }
        }
        TransLayerDataProcess.receiveLock.unlock();
    }

    @Override
    public final void onHubDataReceived(int type, int dataType, Object data) {
        // Types 4 and 6 first discard buffered history bytes and every decoded record list, so
        // records from an earlier transfer are not carried into the new one.
        if (type == 4 || type == 6) {
            AppLayerGroupData groupData = this.appLayerGroup;
            if (groupData != null) {
                if (groupData.historyContainer != null) {
                    // Container sizes are logged before and after the reset so the clearing can be
                    // checked in the log.
                    Log.i("AppLayerGroupData",
                            "onClearHistoryData before clear history data Container size:" + groupData.historyContainer.byteList.size());
                    groupData.historyContainer.reset();
                    Log.i("AppLayerGroupData",
                            "onClearHistoryData after clear history data Container size:" + groupData.historyContainer.byteList.size());
                }
                BleDecodeData decodeData = groupData.decodeData;
                // Each link in the decoder chain is null-checked, so any missing part is skipped
                // instead of throwing.
                if (decodeData != null) {
                    BleDecodeNrtData nrtDecoder = decodeData.nrtDecoder;
                    if (nrtDecoder != null) {
                        NrtDataTypeModel model = nrtDecoder.model;
                        if (model != null) {
                            List<SleepData> sleepDataList = model.sleepList;
                            if (sleepDataList != null) {
                                sleepDataList.clear();
                            }
                            List<StepData> stepDataList = nrtDecoder.model.stepList;
                            if (stepDataList != null) {
                                stepDataList.clear();
                            }
                            List<DaysTotal> daysTotalList = nrtDecoder.model.daysTotalList;
                            if (daysTotalList != null) {
                                daysTotalList.clear();
                            }
                            ArrayList recordList = nrtDecoder.model.heartRateDataList;
                            if (recordList != null) {
                                recordList.clear();
                            }
                            ArrayList detailList = nrtDecoder.model.sportTypeCntList;
                            if (detailList != null) {
                                detailList.clear();
                            }
                            ArrayList eventList = nrtDecoder.model.fileInfoList;
                            if (eventList != null) {
                                eventList.clear();
                            }
                            ArrayList extraList = nrtDecoder.model.pureStepHistoryDataList;
                            if (extraList != null) {
                                extraList.clear();
                            }
                        }
                    }
                }
            }
        }

        // Every branch that reaches the send step assigns this variable. The default branch sets
        // it to null so that nothing is posted.
        ArrayList<EncodeDataType> encodeList;
        // Labelled so that a nested switch can break out of the whole outer switch, skipping frame
        // assembly and going straight to the send step.
        encoding:
        switch (type) {
            case 1: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                // Group 1 frame layout: [0] group type, [1] 16, [2] dataType, [3] operation, [4]
                // payload length, then the payload from [5]. The length passed to addEncodeData is
                // 5 plus the payload length, for example 7 for a 2-byte payload.
                byte[] packet = new byte[30];
                packet[0] = 1;
                packet[1] = 16;
                packet[2] = (byte) dataType;
                switch (dataType) {
                    case 1: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        // [4] is zeroed first and set to the real payload length only after the
                        // payload bytes are written.
                        packet[4] = 0;
                        // A null data argument throws NullPointerException here, before anything
                        // is encoded.
                        Objects.requireNonNull(ctrlSwitch);
                        packet[5] = 0;
                        packet[6] = 0;
                        packet[4] = 2;
                        encoder.addEncodeData(encodeList, packet, 7);
                        break;
                    }
                    case 2:
                    case 3: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(ctrlSwitch);
                        packet[5] = 0;
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 4: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        // Only the low 8 bits of rtDataSetting reach the frame.
                        packet[5] = (byte) ctrlSwitch.rtDataSetting;
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u5b9e\u65f6\u6570\u636e\u5f00\u5173==" + ctrlSwitch.rtDataSetting);
                        LogUtils.debug("BleEncodeData", "\u8fde\u63a5",
                                "\u5b9e\u65f6\u6570\u636e\u5f00\u5173==" + ctrlSwitch.rtDataSetting);
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 5: {
                        // Each element must be a non-null UploadSettingAlarmTime or this throws.
                        // No frame is appended in this branch, so the posted list is empty.
                        List alarms = (List) data;
                        for (int i = 0; i < alarms.size(); i++) {
                            Objects.requireNonNull((Array.UploadSettingAlarmTime) alarms.get(i));
                        }
                        break;
                    }
                    case 6:
                    case 7: {
                        Array.UploadSettingHealthTime healthTime = (Array.UploadSettingHealthTime) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(healthTime);
                        // Bytes 5 to 13 form a 9-byte zero payload, which matches the length of 9
                        // written to [4] and the frame length of 14.
                        for (int i = 5; i <= 13; i++) {
                            packet[i] = 0;
                        }
                        packet[4] = 9;
                        encoder.addEncodeData(encodeList, packet, 14);
                        break;
                    }
                    case 8: {
                        // Unboxes data, so a null value or a value that is not a Long throws.
                        long utc = (Long) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        // The low 32 bits are written most significant byte first. For example,
                        // 0x12345678 becomes 12 34 56 78 in bytes 5 to 8.
                        packet[5] = (byte) (int) (utc >> 24);
                        packet[6] = (byte) (int) (utc >> 16);
                        packet[7] = (byte) (int) (utc >> 8);
                        packet[8] = (byte) (int) (0xffL & utc);
                        packet[4] = 4;
                        LogUtils.verbose("BleEncodeData", "\u4f20\u8f93\u5c42:", "\u62fc\u51d1UTC");
                        encoder.addEncodeData(encodeList, packet, 9);
                        break;
                    }
                    case 9: {
                        // default user profile values
                        Objects.requireNonNull((BaseUserInfo) data);
                        // The cast truncates 175 times 0.414 (72.45) to 72.
                        int stride = (int) (175 * 0.414);
                        int weight = (int) 650.0F;
                        int targetSteps;
                        // A TrackerUser gets a target of 10000, and any other BaseUserInfo gets 0.
                        if (data instanceof TrackerUser) {
                            Objects.requireNonNull((TrackerUser) data);
                            targetSteps = 10000;
                        } else {
                            targetSteps = 0;
                        }
                        packet[3] = 1;
                        packet[4] = 0;
                        // Weight 650 is split into two bytes, 650 >> 8 = 2 and the low byte 0x8A.
                        packet[5] = (byte) (weight >> 8);
                        packet[6] = (byte) weight;
                        packet[7] = (byte) 22;
                        // 175 does not fit a signed byte, so it is stored as the bit pattern 0xAF.
                        packet[8] = (byte) 175;
                        packet[9] = (byte) stride;
                        packet[10] = (byte) 1;
                        // The target is written as three bytes, most significant first. For 10000
                        // (0x2710) that gives 0x00, 0x27, 0x10.
                        packet[11] = (byte) (targetSteps >> 16);
                        packet[12] = (byte) (targetSteps >> 8);
                        packet[13] = (byte) targetSteps;
                        packet[4] = 9;
                        encoder.addEncodeData(encodeList, packet, 14);
                        break;
                    }
                    case 10: {
                        Array.UserSleepInfo sleepInfo = (Array.UserSleepInfo) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(sleepInfo);
                        // A fixed 9-byte payload; only the type and non-null state of sleepInfo
                        // are checked.
                        packet[5] = 1;
                        packet[6] = 21;
                        packet[7] = 30;
                        packet[8] = 8;
                        packet[9] = 0;
                        packet[10] = 9;
                        packet[11] = 30;
                        packet[12] = 10;
                        packet[13] = 40;
                        packet[4] = 9;
                        encoder.addEncodeData(encodeList, packet, 14);
                        break;
                    }
                    case 14: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(ctrlSwitch);
                        packet[5] = 0;
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u5fc3\u7387\u6a21\u5f0f==0");
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 15: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(ctrlSwitch);
                        packet[5] = 0;
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u62cd\u7167\u6a21\u5f0f==0");
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 16: {
                        Array.UploadCtrlSwitch ctrlSwitch = (Array.UploadCtrlSwitch) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        Objects.requireNonNull(ctrlSwitch);
                        packet[5] = 0;
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u8fdb\u5165\u914d\u5bf9\u6a21\u5f0f==0");
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 17: {
                        Integer result = (Integer) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        // Unboxes the Integer, so null throws, and only the low 8 bits are sent.
                        packet[5] = (byte) result.intValue();
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u7528\u6237\u8f93\u5165\u5bc6\u7801\u6b63\u786e==" + result);
                        packet[4] = 1;
                        encoder.addEncodeData(encodeList, packet, 6);
                        break;
                    }
                    case 18: {
                        String password = (String) data;
                        packet[3] = 1;
                        packet[4] = 0;
                        // The password must have at least six characters or charAt throws
                        // StringIndexOutOfBoundsException. Each character is cut to its low 8
                        // bits, and characters after the sixth are ignored.
                        packet[5] = (byte) password.charAt(0);
                        packet[6] = (byte) password.charAt(1);
                        packet[7] = (byte) password.charAt(2);
                        packet[8] = (byte) password.charAt(3);
                        packet[9] = (byte) password.charAt(4);
                        packet[10] = (byte) password.charAt(5);
                        // The log shows a fixed mask instead of the password bytes.
                        LogUtils.debug("BleEncodeData", "\u6253\u5305\u53d1\u9001\u6570\u636e",
                                "\u53d1\u9001\u6570\u503c\u5bc6\u7801==******");
                        packet[4] = 6;
                        // Frame length 11 is the 5-byte header plus the 6 password bytes.
                        encoder.addEncodeData(encodeList, packet, 11);
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            case 2: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                // Group 2 uses a 69-byte buffer. Only dataType 1 and 2 add a frame, and any other
                // dataType posts an empty list.
                byte[] packet = new byte[69];
                packet[0] = 2;
                packet[1] = 16;
                packet[2] = (byte) dataType;
                if (dataType == 1) {
                    Array.AndroidCallInfo callInfo = (Array.AndroidCallInfo) data;
                    packet[3] = 1;
                    packet[4] = 0;
                    Objects.requireNonNull(callInfo);
                    packet[5] = 0;
                    packet[4] = 1;
                    encoder.addEncodeData(encodeList, packet, 6);
                } else if (dataType == 2) {
                    Objects.requireNonNull((Array.AndroidMsgInfo) data);
                    LogUtils.debug("BleEncodeData", "\u53d1\u9001\u6307\u4ee4", "\u6d88\u606f type ==0");
                    int length = 7;
                    packet[3] = 1;
                    packet[4] = 0;
                    packet[5] = 0;
                    packet[6] = 0;
                    // When bit 3 (value 8) of the device's remindField is set, two more zero bytes
                    // are added, so the frame grows from 7 to 9 bytes.
                    if ((Array.deviceSupport.remindField & 8) != 0) {
                        packet[7] = 0;
                        packet[8] = 0;
                        length = 9;
                    }
                    // Payload length is the frame length minus the 5 header bytes: 2 without the
                    // extra field, 4 with it.
                    packet[4] = (byte) (length - 4 - 1);
                    LogUtils.verbose("BleEncodeData", "\u84dd\u7259\u64cd\u4f5c",
                            "Android\u6d88\u606f==" + HexUtil.toHexString(packet));
                    encoder.addEncodeData(encodeList, packet, length);
                }
                break;
            }
            case 3: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                byte[] packet = new byte[20];
                packet[0] = 3;
                packet[1] = 16;
                packet[2] = (byte) dataType;
                if (dataType == 1) {
                    // Operation byte 2 with an empty payload, so the whole request is just the
                    // 5-byte header.
                    packet[3] = 2;
                    packet[4] = 0;
                    packet[4] = 0;
                    LogUtils.debug("BleEncodeData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                            "\u7ebf\u7a0b==" + Thread.currentThread().getName()
                                    + "   \u6253\u5305APP\u4e0b\u53d1\u6570\u636e----\u83b7\u53d6\u8bbe\u5907\u652f\u6301\u7c7b\u578b");
                    encoder.addEncodeData(encodeList, packet, 5);
                } else if (dataType == 2) {
                    packet[3] = 2;
                    packet[4] = 0;
                    packet[4] = 0;
                    LogUtils.debug("BleEncodeData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                            "\u7ebf\u7a0b==" + Thread.currentThread().getName()
                                    + "  \u6253\u5305APP\u4e0b\u53d1\u6570\u636e----\u83b7\u53d6\u4e0a\u6b21\u540c\u6b65UTC");
                    encoder.addEncodeData(encodeList, packet, 5);
                }
                // Logs the encoded list for every dataType, including an empty list when dataType
                // is neither 1 nor 2.
                LogUtils.debug("BleEncodeData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                        "\u6b64\u65f6\u6253\u5305\u597d\u7684\u6570\u636e" + encodeList.toString());
                break;
            }
            case 4: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                byte[] packet = new byte[20];
                packet[0] = 4;
                packet[1] = 16;
                packet[2] = (byte) dataType;
                // Every dataType from 0 to 6 produces the same 5-byte request with operation 2,
                // differing only in byte [2]. Other values post an empty list after the history
                // was already cleared above.
                switch (dataType) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        packet[3] = 2;
                        packet[4] = 0;
                        packet[4] = 0;
                        encoder.addEncodeData(encodeList, packet, 5);
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                byte[] packet = new byte[20];
                packet[0] = 5;
                packet[1] = 16;
                packet[2] = (byte) dataType;
                // Only dataType 1 builds a frame; the break here leaves the list empty but still
                // posted.
                if (dataType != 1) {
                    break;
                }
                // data must be a byte array with at least two elements or the index reads below
                // throw.
                byte[] values = (byte[]) data;
                packet[3] = 1;
                packet[4] = 0;
                packet[5] = values[0];
                packet[6] = values[1];
                packet[4] = 2;
                encoder.addEncodeData(encodeList, packet, 7);
                break;
            }
            case 6: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                // Group 6 builds its frame in a growable list, because the payload size depends on
                // the input. Index 4 is a placeholder that is filled in after the payload is
                // added.
                ArrayList<Byte> byteList = new ArrayList<>();
                byteList.add((byte) 6);
                byteList.add((byte) 16);
                byteList.add((byte) dataType);
                if (dataType == 1) {
                    byteList.add((byte) 2);
                    byteList.add((byte) 0);
                } else if (dataType == 2) {
                    if (data instanceof String) {
                        String text = (String) data;
                        if (text.length() != 0) {
                            byte[] textBytes = HexUtil.stringToBytes(text);
                            // A blank string, or one that yields no bytes, leaves only the 3-byte
                            // header, so no frame is built and an empty encode list is posted.
                            if (textBytes != null && textBytes.length != 0) {
                                byteList.add((byte) 2);
                                byteList.add((byte) 0);
                                // The byte count is prefixed to the text. For n text bytes the
                                // list holds 6 + n entries, so [4] later becomes n + 1.
                                byteList.add((byte) (textBytes.length & 0xff));
                                for (byte textByte : textBytes) {
                                    byteList.add(textByte);
                                }
                            }
                        }
                    }
                    // Fewer than 5 entries means only the header was added, so the frame step is
                    // skipped and the empty list is posted.
                    if (byteList.size() < 5) {
                        break;
                    }
                } else if (dataType == 3) {
                    if (data instanceof List) {
                        // The header is rebuilt from scratch for dataType 3. An empty file list
                        // breaks out with no frame.
                        byteList.clear();
                        Iterator iterator = ((List) data).iterator();
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Array.FileToDeleteInfo fileInfo = (Array.FileToDeleteInfo) iterator.next();
                        byteList.add((byte) 6);
                        byteList.add((byte) 16);
                        byteList.add((byte) dataType);
                        byteList.add((byte) 1);
                        byteList.add((byte) 0);
                        Objects.requireNonNull(fileInfo);
                        byteList.add((byte) 0);
                        byteList.add((byte) 0);
                        // Only the first file of the list is sent.
                    }
                } else if (dataType == 4) {
                    // time zone: east/west marker and offset
                    int zoneOffset = TimeUtils.getTimeZoneOffset();
                    // Bytes at indices 2 and 3 of the converted offset become the last two bytes
                    // of the payload.
                    byte[] offsetBytes = HexUtil.intToBytes(zoneOffset);
                    // A positive offset is marked "E", and zero or a negative offset is marked
                    // "W"; only the first byte of the converted marker is sent.
                    byte[] directionBytes = HexUtil.stringToBytes(zoneOffset > 0 ? "E" : "W");
                    byteList.add((byte) 1);
                    byteList.add((byte) 0);
                    byteList.add(directionBytes[0]);
                    byteList.add(offsetBytes[2]);
                    byteList.add(offsetBytes[3]);
                } else {
                    break;
                }
                // The payload length is the list size minus the 5 header bytes. For dataType 4 the
                // list holds 8 entries, so [4] becomes 3.
                byteList.set(4, (byte) (byteList.size() - 4 - 1));
                byte[] packet = HexUtil.listToBytes(byteList);
                encoder.addEncodeData(encodeList, packet, packet.length);
                byteList.clear();
                break;
            }
            case 7: {
                BleEncodeData encoder = this.encodeData;
                encodeList = new ArrayList<>();
                ArrayList<Byte> byteList = new ArrayList<>();
                // Group 7 uses the same growable-list layout as group 6. Any check that fails
                // below leaves through break encoding with an empty list.
                byteList.add((byte) 7);
                byteList.add((byte) 16);
                byteList.add((byte) dataType);
                switch (dataType) {
                    case 1: {
                        if (!(data instanceof String)) {
                            break encoding;
                        }
                        String hubPwd = (String) data;
                        // A password rejected by LoginStatus.isValidHubPwd produces no frame.
                        if (!LoginStatus.isValidHubPwd(hubPwd)) {
                            break encoding;
                        }
                        byteList.add((byte) 1);
                        byteList.add((byte) 0);
                        byte[] pwdBytes = HexUtil.stringToBytes(hubPwd);
                        // The whole password byte array becomes the payload, so [4] ends up equal
                        // to its byte count.
                        Util.appendBytes(pwdBytes, 0, pwdBytes.length, byteList);
                        break;
                    }
                    case 2: {
                        if (!(data instanceof GetOrSetHubPwd)) {
                            break encoding;
                        }
                        GetOrSetHubPwd pwd = (GetOrSetHubPwd) data;
                        if (pwd == null) {
                            break encoding;
                        }
                        Objects.requireNonNull(pwd);
                        byteList.add((byte) 1);
                        byteList.add((byte) 0);
                        byteList.add((byte) 1);
                        byteList.add((byte) 0);
                        break;
                    }
                    case 3: {
                        if (!(data instanceof GetOrSetWifiWorkingMode)) {
                            break encoding;
                        }
                        GetOrSetWifiWorkingMode mode = (GetOrSetWifiWorkingMode) data;
                        break encoding;
                    }
                    case 4: {
                        if (!(data instanceof GetOrSetWifiStaInfo)) {
                            break encoding;
                        }
                        GetOrSetWifiStaInfo staInfo = (GetOrSetWifiStaInfo) data;
                        break encoding;
                    }
                    case 5: {
                        if (!(data instanceof GetOrSetWifiSocketInfo)) {
                            break encoding;
                        }
                        GetOrSetWifiSocketInfo info = (GetOrSetWifiSocketInfo) data;
                        if (!GetOrSetWifiSocketInfo.isValid(info)) {
                            break encoding;
                        }
                        // A get request uses operation 2 and flag 0. A set request uses operation
                        // 1 and flag 1. The next byte is 1 when socketAOrSocketB is false and 0
                        // when it is true.
                        boolean isGet = info.getOrSet;
                        byteList.add((byte) (isGet ? 2 : 1));
                        byteList.add((byte) 0);
                        byteList.add((byte) (isGet ? 0 : 1));
                        byteList.add((byte) (!info.socketAOrSocketB ? 1 : 0));
                        // A get request stops after the two selector bytes, giving 7 entries, so
                        // [4] is 2.
                        if (isGet) {
                            break;
                        }
                        WifiSocketInfo socketInfo = info.wifiSocketInfo;
                        // Protocol and role values are sent shifted up by one.
                        byteList.add((byte) (socketInfo.networkProtocol.getVal() + 1));
                        byteList.add((byte) (socketInfo.networkRole.getVal() + 1));
                        // Host and port are each sent as a one-byte length followed by the bytes.
                        // The port is written as decimal text, so 8080 becomes four text bytes. A
                        // 9-byte host with that port gives 24 entries and a length byte of 19. A
                        // host longer than 255 bytes wraps in its length byte.
                        byteList.add((byte) socketInfo.ipOrDomainName.getBytes().length);
                        byte[] hostBytes = socketInfo.ipOrDomainName.getBytes();
                        Util.appendBytes(hostBytes, 0, hostBytes.length, byteList);
                        byte[] portBytes = String.valueOf(socketInfo.port).getBytes();
                        byteList.add((byte) portBytes.length);
                        Util.appendBytes(portBytes, 0, portBytes.length, byteList);
                        break;
                    }
                    case 6: {
                        if (!(data instanceof GetOrSetInternalOrExternalNetMode)) {
                            break encoding;
                        }
                        GetOrSetInternalOrExternalNetMode netMode = (GetOrSetInternalOrExternalNetMode) data;
                        break encoding;
                    }
                    case 7: {
                        if (!(data instanceof GetOrSetHubRemarks)) {
                            break encoding;
                        }
                        GetOrSetHubRemarks remarks = (GetOrSetHubRemarks) data;
                        break encoding;
                    }
                    case 8:
                    case 12: {
                        // dataType 8 and 12 send operation 2 with no payload, so [4] becomes 0.
                        byteList.add((byte) 2);
                        byteList.add((byte) 0);
                        break;
                    }
                    case 9:
                    case 10:
                    case 11: {
                        // dataType 9, 10 and 11 send operation 1 with no payload.
                        byteList.add((byte) 1);
                        byteList.add((byte) 0);
                        break;
                    }
                    default:
                        break encoding;
                }
                // Same rule as group 6: the list size minus 5 gives the payload length.
                byteList.set(4, (byte) (byteList.size() - 4 - 1));
                byte[] packet = HexUtil.listToBytes(byteList);
                encoder.addEncodeData(encodeList, packet, packet.length);
                byteList.clear();
                break;
            }
            default:
                // An unknown group type leaves the list null, and that is the only case in which
                // nothing is posted.
                encodeList = null;
                break;
        }

        if (encodeList != null) {
            // Sending is deferred to the handler's looper. The SendContainerGrouping receives this
            // manager and the list, which may be empty for commands that built no frame.
            handler.post(new SendContainerGrouping(this, encodeList));
        }
    }
}
