/*
 * Sits between the app and the armband's byte-level protocol manager. Outgoing commands pass a
 * readiness gate, then a per-feature support check once the support table is known, before
 * reaching protocolManager. Incoming heart-rate notifications are decoded here; all other
 * notifications go to protocolManager. Decoded results come back through onHubDataUpdated, which
 * records device support. The handshake runs like this: a transport version report (5,1) or
 * command (1,17) calls requestDeviceStatus, and the support-type reply (3,1) sets deviceReady,
 * which lets all other commands through.
 */
package com.belnolix.devicelib.armband.protocol;

import android.util.Log;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.DeviceSupportEntity;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.base.protocol.protocol.ProtocolManager;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;

import java.util.UUID;

/**
 * 手环协议：检查设备就绪状态和支持能力后下发命令，并解析实时心率
 */
public class ArmBandProtocol extends CommonProtocol {
    private static final String TAG = "ArmBandProtocol";

    public ProtocolManager protocolManager;

    /**
     * Stays null until the device reports its support types (3,1). While it is null, the feature
     * checks below are skipped, and every command that passes the gate is sent.
     */
    public DeviceSupportEntity deviceSupport = null;
    public boolean deviceReady = false;
    /**
     * Starts true, so the first transport-version report triggers requestDeviceStatus.
     */
    public boolean syncOnReady = true;

    @Override
    public void onDataChanged(byte[] value, UUID writeUuid, String mac) {
        if ("00002a37-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(writeUuid.toString())) {
            if (value != null) {
                //获取心率值
                int heartRate = HexUtil.toUnsignedInt(value[1]);
                RTHeartRate rtHeartRate = new RTHeartRate(mac, heartRate, TimeUtils.getCurrentTime());
                // ArmBandManager reads action 1, key -1 as a real-time heart-rate update.
                dataCallback.onHubDataUpdated(1, -1, rtHeartRate);
            }
            return;
        }
        protocolManager.onDataChanged(value, writeUuid, mac);
    }

    @Override
    public void onHubDataReceived(int cmdid, int key, Object data) {
        LogUtils.warn(TAG, "APP--->DEV:", "应用层:      cmdid==" + cmdid + "  Key==" + key);
        // Before deviceReady is set, only handshake commands pass: command 1 with key 17 or 18,
        // command 3 with key 1 or 2, and any command 5. Everything else is dropped with a warning.
        boolean notReady = !deviceReady;
        if (notReady) {
            switch (cmdid) {
                case 1:
                    if (key == 18)
                        notReady = false;
                    if (key == 17)
                        notReady = false;
                    break;
                case 3:
                    //获取最后一次同步时间
                    if (key == 2) {
                        notReady = false;
                    }
                    //请求手环支持类型
                    if (key == 1)
                        notReady = false;
                    break;
                case 5:
                    notReady = false;
                    break;
                default:
                    break;

            }
        }

        //未准备好发送
        if (notReady) {
            LogUtils.warn(TAG, "数据传输", "设备通信未准备就绪，无法下发数据");
            return;
        }

        if (deviceSupport != null) {
            //查询设备支持
            boolean isSupport = true;
            DeviceSupportEntity.RemindSupport remindSupport;
            switch (cmdid) {
                case 1:
                    switch (key) {
                        case 5://闹钟提醒数据
                            isSupport = deviceSupport.remind.alarmShow != 0;
                            if (deviceSupport.remind.alarmShow == 0)
                                Log.e(TAG, "设备不支持闹钟信息展示，设置无效");
                            break;
                        case 7://喝水提醒
                            isSupport = deviceSupport.remind.drinkWater != 0;
                            if (deviceSupport.remind.drinkWater == 0)
                                Log.e(TAG, "设备不支持喝水提醒，设置无效");
                            break;
                        case 3://提醒设置
                            remindSupport = deviceSupport.remind;
                            // The reminder setting covers both features, so it goes through if the
                            // device supports either one.
                            isSupport = remindSupport.drinkWater != 0 || remindSupport.longSeate != 0;
                            if (remindSupport.drinkWater == 0 && remindSupport.longSeate == 0)
                                Log.e(TAG, "设备不支持喝水提醒和久坐，设置无效");
                            break;
                        case 6://久坐提醒
                            isSupport = deviceSupport.remind.longSeate != 0;
                            if (deviceSupport.remind.longSeate == 0)
                                Log.e(TAG, "设备不支持久坐提醒，设置无效");
                            break;
                        case 2://闹钟提醒
                            isSupport = deviceSupport.remind.alarmRemind != 0;
                            if (deviceSupport.remind.alarmRemind == 0)
                                Log.e(TAG, "设备不支持闹钟提醒，设置无效");
                            break;
                    }
                    break;
                case 2://APP发送消息提醒
                    switch (key) {
                        case 2://应用消息提醒数据
                            isSupport = deviceSupport.remind.messageRemind != 0;
                            if (deviceSupport.remind.messageRemind == 0)
                                Log.e(TAG, "设备不支持Android消息显示，下发无效");
                            break;
                        case 1://来电信息提醒数据
                            remindSupport = deviceSupport.remind;
                            // Allowed if the device supports either incoming-call alerts or caller
                            // display.
                            isSupport = remindSupport.telephone != 0 || remindSupport.callMsgShow != 0;
                            if (remindSupport.telephone == 0 && remindSupport.callMsgShow == 0)
                                Log.e(TAG, "设备不支持电话或来电提醒，下发无效");
                            break;
                    }
                    break;
                default:
                    break;
            }
            if (!isSupport) {
                LogUtils.warn(TAG, "数据传输", "设备不支持");
                return;
            }
        }

        //sdk内部数据处理
        protocolManager.onHubDataReceived(cmdid,key,data);

        // After command 1, key 17 is sent, the status requests follow. They re-enter this method
        // and pass the gate because (3,1) and (3,2) are on the handshake list.
        if (cmdid == 1 && key == 17) {
            LogUtils.info(TAG, "连接", "APP获取设备支持类型");
            syncOnReady = true;

            requestDeviceStatus();
        }
    }

    @Override
    public void onHubDataUpdated(int cmdid, int key, Object data) {
        // The parent handling runs first, before this class reacts to the same update.
        super.onHubDataUpdated(cmdid, key, data);

        switch (cmdid) {
            case 3:
                if(key == 1){
                    // The data must be a DeviceSupportEntity. This is the only place that sets
                    // deviceReady.
                    deviceSupport = (DeviceSupportEntity)data;
                    deviceReady = true;
                }
                break;

            case 5:
                if (key == 1) {
                    // The cast requires an Integer payload for command 5, key 1.
                    LogUtils.debug(TAG, "数据交互过程", "设备上传传输层版本号==" + ((Integer) data).intValue());
                    if (syncOnReady)
                        requestDeviceStatus();
                }
                break;
        }
    }

    /**
     * Support types are requested before the last sync time. ArmBandManager answers the sync-time
     * reply with commands (1,4) and (1,8), which pass the gate only once deviceReady is set.
     */
    public void requestDeviceStatus(){
        LogUtils.info(TAG, "数据交互过程", "APP获取设备支持类型");
        onHubDataReceived( 3, 1, null);

        LogUtils.info(TAG, "数据交互过程", "APP获取上次同步是时间");
        LogUtils.info(TAG, "连接", "APP获取上次同步是时间");
        onHubDataReceived( 3, 2, null);
    }
}
