/*
 * Receives decoded device events keyed by an action code and a key, logs them, and passes them on
 * to the registered real-time listeners and history callbacks. When the device reports its last
 * sync time, it replies by sending the real-time upload switch and then the current local time
 * back through onHubDataReceived. Callers fill the two public listener sets and the step-frequency
 * flag before events arrive. Heart rate reaches this class from ArmBandProtocol.onDataChanged as
 * action 1, key -1.
 */
package com.belnolix.devicelib.armband.api;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.armband.api.entity.HistoryDataEntity;
import com.belnolix.devicelib.armband.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.armband.api.interfaces.SynchHistoryDataCallBack;
import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.base.protocol.entity.RTHeartRate;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.UUID;

/**
 * @Des:手环数据管理，处理协议层上传的数据并通知监听者
 */
public class ArmBandManager extends Manager {

    private static final String TAG = "ArmBandManager";

    /**
     * A HashSet, so adding the same listener twice registers it only once. Iteration order is
     * unspecified, so listeners must not depend on the order they are called in.
     */
    public HashSet<RealTimeDataListener> realTimeListeners;
    public HashSet<SynchHistoryDataCallBack> historyCallbacks;

    /**
     * Defaults to false, so step-frequency packets (action 1, key 2) are dropped until a caller
     * sets it.
     */
    public boolean stepFrequencyEnabled;

    @Override
    public void onHubDataUpdated(int actionCode, int key, Object value) {
        switch (actionCode) {
            case 1:
                if (key == -1) {
                    RTHeartRate data = (RTHeartRate) value;
                    LogUtils.info(TAG, "API数据", "实时心率 ==" + data.toString());
                    // The callback takes no arguments, so listeners learn only that a new reading
                    // arrived. The parsed RTHeartRate goes only to the log.
                    for (RealTimeDataListener realTimeListener : realTimeListeners) {
                        realTimeListener.onHeartRateChanged();
                    }
                }

                if (key == 2) {
                    if (stepFrequencyEnabled) {
                        Array.RtStepFrequencyData data = (Array.RtStepFrequencyData) value;
                        LogUtils.info(TAG, "API数据", "实时步频" + data.toString());
                        for (RealTimeDataListener realTimeListener : realTimeListeners) {
                            realTimeListener.onStepFrequencyChanged();
                        }
                    }

                }
                break;

            case -1:
                if (key == 1) {
                    if (value instanceof Integer) {
                        int state = (int) value;
                        // Null entries in the set are skipped in this loop.
                        for (RealTimeDataListener runningListener : realTimeListeners) {
                            if (runningListener != null)
                                runningListener.onStateChanged();
                        }
                    }
                }
                break;

            case 3:

                if (key == 2) {
                    long lastin_time = (long) value;
                    LogUtils.info(TAG, "API数据", "手环上传上次同步UTC ==" + lastin_time);

                    LogUtils.warn(TAG, "连接", "可以往设备下发数据，，，上次同步UTC==" + lastin_time);

                    // Sets the real-time data switch to 1 and sends it as command 1, key 4, before
                    // the time sync below. In ArmBandProtocol, this command passes the readiness
                    // gate only once deviceReady is true.
                    Array.UploadCtrlSwitch uploadCtrlSwitch = new Array.UploadCtrlSwitch();
                    uploadCtrlSwitch.rtDataSetting = 1;

                    onHubDataReceived(1, 4, uploadCtrlSwitch);

                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    // The offset combines ZONE_OFFSET and DST_OFFSET, so daylight saving is
                    // included. For UTC+8 the offset is 28800 seconds.
                    int offset = (calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / 1000;
                    // Shifts UTC epoch seconds to local wall-clock seconds: at UTC+8,
                    // 1,700,000,000 becomes 1,700,028,800.
                    long loacltime = calendar.getTimeInMillis() / 1000 + offset;
                    // The same value is kept in the static Array.syncUtcInfo and also sent as
                    // command 1, key 8.
                    Array.syncUtcInfo.utc = loacltime;
                    // 需要SDK上下文，SDK未初始化时抛出异常
                    FitBleKit.getAppContext();
                    onHubDataReceived(1, 8, loacltime);
                    break;
                }

                if (key == 1) {
                    LogUtils.info(TAG, "API数据", "手环上传支持类型==" + value.toString());
                }
                break;

            case 4:
                if (key == 255) {
                    if (value instanceof NrtDataTypeModel) {
                        NrtDataTypeModel nrtDataTypeModel = (NrtDataTypeModel) value;

                        LogUtils.info(TAG, "API数据", "解析好的历史数据  " + nrtDataTypeModel.toString());

                        // Every callback gets onSyncStart before any callback gets onSyncComplete.
                        // Both calls happen synchronously in this method with the whole parsed
                        // batch.
                        for (SynchHistoryDataCallBack historyCallBack : historyCallbacks) {
                            historyCallBack.onSyncStart();
                        }

                        // The entity wraps the model's own list objects rather than copies, so a
                        // change made through either one shows in both.
                        HistoryDataEntity historyDataEntity = new HistoryDataEntity(nrtDataTypeModel.pureStepHistoryDataList, nrtDataTypeModel.heartRateDataList);

                        for (SynchHistoryDataCallBack historyCallBack : historyCallbacks) {
                            historyCallBack.onSyncComplete(historyDataEntity);
                        }
                    }
                }

                break;

            case 5:
                if (value instanceof Integer) {
                    int code = (int) value;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Joins the dispatcher that DispatcherFactory made last (see Manager()), with empty listener sets.
     */
    public ArmBandManager() {
        realTimeListeners = new HashSet<>();
        historyCallbacks = new HashSet<>();
    }

    @Override
    public void onRawDataReceived(byte[] value, UUID writeUuid, String mac) {

    }
}
