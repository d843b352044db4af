package com.belnolix.devicelib.hubconfig.api;

import android.os.Handler;
import android.os.Message;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.hubconfig.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.HashSet;
import java.util.UUID;

/**
 * Hub 配置  接口类
 */
public class HubConfigManager extends Manager {

    @Override
    public final void onRawDataReceived(byte[] data, UUID cUUIDString, String deviceMac) {

    }

    @Override
    public final void onHubDataUpdated(int moduleID, int dataType, Object object) {
        // Module 3 / type 2 signals that the device is ready to receive data.
        if (moduleID == 3 && dataType == 1) {
            LogUtils.logInfo("HubConfigManager", "API数据", "设备上传支持类型==" + object.toString());
        } else if (moduleID == 3 && dataType == 2) {
            long lastSyncUtc = (Long) object;
            LogUtils.logInfo("HubConfigManager", "API数据", "设备上传上次同步UTC ==" + lastSyncUtc);
            LogUtils.logEvent("HubConfigManager", "连接", "可以往设备下发数据，，，上次同步UTC==" + lastSyncUtc);

            // The dispatch is called twice in a row here; keep this order before the MQTT request.
            ControlDispatcher.instance.dispatch();
            ControlDispatcher.instance.dispatch();
            requestMqttInfo();
            // 上次同步的UTC与本地记录不同时才需要同步
            needSynchUtc(Array.current.lastSyncUtc != lastSyncUtc);
        } else if (moduleID == 4 && dataType == 255 && object instanceof NrtDataTypeModel) {
            LogUtils.logInfo("HubConfigManager", "API数据", "解析好的历史数据  " + ((NrtDataTypeModel) object).toString());
        } else if (moduleID == 5 && object instanceof Integer) {
            ControlDispatcher.instance.dispatch();
        } else if (moduleID == -1 || moduleID == 8) {
            // 交给 Handler 通知监听者
            Message msg = mHandler.obtainMessage();
            msg.what = moduleID;
            msg.arg1 = dataType;
            msg.obj = object;
            mHandler.sendMessage(msg);
        }

    }

    // listeners -----------------------------------------------
    public HashSet<RealTimeDataListener> listeners;
    public Handler mHandler;

    public HubConfigManager() {
        // Constructing this class always throws a NullPointerException.
        throw null;
    }

    public final void notifyListeners(boolean isSuccess, String msg) {
        // isSuccess and msg are not passed on. Every listener gets the same call, whatever the
        // result.
        for (RealTimeDataListener  listener : listeners){
            if (listener != null){
               listener.onWifiConnectResult();
            }
        }
    }
}
