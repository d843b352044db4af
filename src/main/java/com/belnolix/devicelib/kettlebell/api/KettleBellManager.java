/*
 * Reacts to device-side updates for the kettlebell. When the device reports its last sync time
 * (cmdid 3, key 2), it turns on real-time upload with command 1/4. It then sends the phone's local
 * time in seconds with command 1/8 and also stores that value in Array.syncUtcInfo. When a parsed
 * NrtDataTypeModel arrives (cmdid 4, key 255), every registered callback is told that the data was
 * parsed and then that it finished.
 */
package com.belnolix.devicelib.kettlebell.api;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.kettlebell.api.interfaces.SynchHistoryDataCallBack;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

/**
 * 描述 : 壶铃Manager类
 */
public class KettleBellManager extends Manager {

    /**
     * Registered history listeners; because this is a set, adding the same callback twice keeps
     * one entry, and iteration order is not fixed.
     */
    public HashSet<SynchHistoryDataCallBack> callbacks;

    public KettleBellManager() {
        callbacks = new HashSet<>();
    }

    @Override
    public final void onRawDataReceived(byte[] rawData, UUID characterUUID, String
            devAddress) {

    }

    @Override
    public final void onHubDataUpdated(int cmdid, int key, Object value) {
        switch (cmdid) {
            case 3:
                switch (key) {
                    case 1: // 上传支持类型
                        LogUtils.info("KettleBellManager", "API数据", "手环上传支持类型==" + value.toString());
                        break;
                    case 2: // 上次同步UTC
                        // The value must be a boxed Long here; any other type throws
                        // ClassCastException.
                        long utc = (long) value;
                        LogUtils.info("KettleBellManager", "API数据", "手环上传上次同步UTC ==" + utc);
                        LogUtils.verbose("KettleBellManager", "连接", "可以往设备下发数据，，，上次同步UTC==" + utc);
                        // 开启设备的 数据上传功能
                        Array.UploadCtrlSwitch uploadCtrlSwitch = new Array.UploadCtrlSwitch();
                        uploadCtrlSwitch.rtDataSetting = 1;
                        onHubDataReceived(1, 4, uploadCtrlSwitch);

                        Calendar calendar = Calendar.getInstance(Locale.getDefault());
                        // ZONE_OFFSET plus DST_OFFSET, in milliseconds, so daylight saving is
                        // included.
                        int timezoneOffset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
                        timezoneOffset = timezoneOffset / 1000; // UTC时区 转为秒
                        // Local wall-clock seconds, not true UTC: at UTC+8 without daylight saving
                        // the offset is 28800000 ms, so 28800 s are added to the epoch seconds.
                        long currentUTC = calendar.getTimeInMillis() / 1000 + timezoneOffset;
                        // 获取手机当前UTC
                        Array.syncUtcInfo.utc = currentUTC;
                        FitBleKit.getAppContext();
                        onHubDataReceived(1, 8, currentUTC);
                }
                break;

            case 4:
                if (key == 255 && value instanceof NrtDataTypeModel) { // 解析好的历史数据
                    LogUtils.info("KettleBellManager", "API数据", "解析好的历史数据  " + ((NrtDataTypeModel) value).toString());
                    for (SynchHistoryDataCallBack callBack : callbacks) {
                        callBack.onHistoryDataParsed();
                    }
                    // A second loop, so every callback sees onHistoryDataParsed before any
                    // callback sees onHistoryDataFinished.
                    for (SynchHistoryDataCallBack callBack : callbacks) {
                        callBack.onHistoryDataFinished();
                    }
                }
                break;

            case 5:
                if (value instanceof Integer) {
                    ((Integer) value).intValue();
                }
                break;
        }
    }
}
