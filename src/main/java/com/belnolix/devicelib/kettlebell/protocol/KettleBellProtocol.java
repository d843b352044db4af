/*
 * Sits between the app and the kettlebell's transport. Heart-rate notifications are decoded here
 * and reported at once; all other notifications go to the ProtocolManager. Commands from the app
 * pass two gates before reaching that manager: most are held back until the device has reported
 * its support list, and reminder and notification commands are dropped when that list marks the
 * feature unsupported. Requesting the support list (1/17), or the device reporting its transport
 * version while autoSync is set, triggers queries for the support list and the last sync time.
 */
package com.belnolix.devicelib.kettlebell.protocol;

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
 * 描述 : 壶铃协议
 */
public class KettleBellProtocol extends CommonProtocol {

    public DeviceSupportEntity supportEntity = null;   //手环列表支持类型
    public boolean supportReceived = false;            //是否已经接收完手环支持的功能的类型
    /**
     * Must be assigned before any notification or command arrives, as both paths call it without a
     * null check.
     */
    public ProtocolManager protocolManager;            //通信接口
    public boolean autoSync = true;

    /**
     * Notification/Indicator类型Characteristic change回调
     *
     * @param data               特征值数据
     * @param characteristicUUID 本次变化特征值的UUID
     */
    @Override
    public final void onDataChanged(byte[] data, UUID characteristicUUID, String address) {

        // Compares the string form case-insensitively against the standard Heart Rate Measurement
        // characteristic; characteristicUUID must not be null.
        if ("00002a37-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(characteristicUUID.toString())) {
            // 心率带数据
            if (data != null) {
                // Byte 1 is read as unsigned, so 0xB4 gives 180 rather than -76; heart-rate
                // packets need at least two bytes.
                int value = HexUtil.toUnsignedInt(data[1]);
                RTHeartRate rtHeartRate = new RTHeartRate(address, value, TimeUtils.getCurrentTime()); // 心率带只有心率没有时间
                dataCallback.onHubDataUpdated(1, -1, rtHeartRate);
            }
        } else {
            protocolManager.onDataChanged(data, characteristicUUID, address);
        }

    }


    /**
     * 应用层API调用方法
     *
     * @param cmdid api功能id
     * @param key   作为cmdid补充
     * @param value 数据内容，可以用强转换，转成应用层约定的实体类
     */
    @Override
    public final void onHubDataReceived(int cmdid, int key, Object value) {

        LogUtils.verbose("KettleBellProtocol", "APP--->DEV:", "应用层:      cmdid==" + cmdid + "  Key==" + key);

        // 以下命令在设备支持类型接收完之前也允许下发
        boolean isDeviceSupportReady = true;
        switch (cmdid) {
            case 1: {
                switch (key) {
                    case 17:
                    case 18:
                        isDeviceSupportReady = false;
                        break;
                }
            }
            break;
            case 3: {
                switch (key) {
                    case 1:
                    case 2:
                        isDeviceSupportReady = false;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5:
                isDeviceSupportReady = false;
                break;

        }
        if (isDeviceSupportReady) {
            // For gated commands, true now means the support list has not arrived. A (1,2) sent
            // before the list arrives stays true and is dropped, while (3,1) passes.
            isDeviceSupportReady = !supportReceived;
        }
        if (isDeviceSupportReady) { // 设备未准备好不能进行设备通信
            LogUtils.verbose("KettleBellProtocol", "数据传输", "设备通信未准备就绪，无法下发数据");
            return;
        }
        boolean isIgnore = false;
        // Feature filtering applies only once the support list exists; a zero flag means the
        // feature is unsupported.
        if (supportEntity != null) {
            switch (cmdid) {
                case 1:
                    // 提醒设置命令逻辑判断
                    switch (key) {
                        case 2: // 闹钟提醒
                            if (supportEntity.remind.alarmRemind == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持闹钟提醒，设置无效");
                            }
                            break;
                        case 3: // 喝水久坐提醒
                            // Dropped only when the device supports neither drinking nor sedentary
                            // reminders.
                            if (supportEntity.remind.drinkWater == 0 && supportEntity.remind.longSeate == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持喝水提醒和久坐，设置无效");
                            }
                            break;
                        case 5: // 闹钟信息展示
                            if (supportEntity.remind.alarmShow == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持闹钟信息展示，设置无效");
                            }
                            break;
                        case 6: // 久坐提醒
                            if (supportEntity.remind.longSeate == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持久坐提醒，设置无效");
                            }
                            break;
                        case 7: // 喝水提醒
                            if (supportEntity.remind.drinkWater == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持喝水提醒，设置无效");
                            }
                            break;
                    }
                    break;
                case 2:
                    switch (key) {
                        case 1: // 电话提醒
                            // Dropped only when neither call reminder nor caller display is
                            // supported.
                            if (supportEntity.remind.telephone == 0 && supportEntity.remind.callMsgShow == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持电话或来电提醒，下发无效");
                            }
                            break;
                        case 2: // 消息提醒
                            if (supportEntity.remind.messageShow == 0) {
                                isIgnore = true;
                                Log.e("KettleBellProtocol", "设备不支持Android消息显示，下发无效");
                            }
                            break;
                    }
                    break;
            }
        }
        if (isIgnore)  //会被忽略的语句们
        {
            LogUtils.verbose("KettleBellProtocol", "数据传输", "设备不支持");
            return;
        }

        protocolManager.onHubDataReceived(cmdid, key, value);

        // Runs after the request is forwarded; it re-enables autoSync and immediately sends the
        // support-list and last-sync-time queries.
        if (cmdid == 1 && key == 17) {
            LogUtils.info("KettleBellProtocol", "连接", "APP获取设备支持类型");
            autoSync = true; // 允许自动同步
            queryDeviceInfoAndSyncTime();
        }
    }

    /**
     * Both commands go through onHubDataReceived with null values. (3,1) and (3,2) bypass the
     * readiness gate, so this works before the support list is known.
     */
    public final void queryDeviceInfoAndSyncTime() {
        LogUtils.info("KettleBellProtocol", "数据交互过程", "APP获取设备支持类型");
        onHubDataReceived(3, 1, null);
        LogUtils.info("KettleBellProtocol", "数据交互过程", "APP获取上次同步是时间");
        LogUtils.info("KettleBellProtocol", "连接", "APP获取上次同步是时间");

        onHubDataReceived(3, 2,
                null);
    }

    @Override
    public final void onHubDataUpdated(int cmdid, int key, Object value) {

        // The base class handles the update first; the fields below change only after it returns.
        super.onHubDataUpdated(cmdid, key, value);

        switch (cmdid) {
            case 3:
                switch (key) {
                    case 1: // 设备支持类型
                        // value must be a DeviceSupportEntity or null. supportReceived is never
                        // reset in this class, so the readiness gate stays open afterwards.
                        supportEntity = (DeviceSupportEntity) value;
                        supportReceived = true; // 标志手环支持功能类型已接收完毕
                        break;
                }
                break;

            case 5:
                switch (key) {
                    case 1: // 设备上传传输层版本号
                        // value must be an Integer; with autoSync set, every transport-version
                        // report restarts the support and sync-time queries.
                        LogUtils.debug("KettleBellProtocol", "数据交互过程", "设备上传传输层版本号==" + ((Integer) value).intValue());
                        if (autoSync) {
                            queryDeviceInfoAndSyncTime();
                        }
                        break;
                }
                break;
        }
    }


}
