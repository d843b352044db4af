/*
 * Receives decoded hub data and either acts on it or forwards it. Module 3 type 2 carries the
 * hub's last sync time and may start a time sync through onHubDataReceived. Module 5 asks the hub
 * for that time, and modules -1 and 8 are posted to a HubConfigHandler that calls the listeners on
 * its own thread.
 */
package com.belnolix.devicelib.hubconfig.api;

import android.os.Handler;
import android.os.Message;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.NrtDataTypeModel;
import com.belnolix.devicelib.hubconfig.api.interfaces.RealTimeDataListener;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;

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
        if (moduleID == 3 && dataType == 1) {
            LogUtils.info("HubConfigManager", "API数据", "设备上传支持类型==" + object.toString());
        } else if (moduleID == 3 && dataType == 2) {
            // The payload must be a Long: any other class throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            long lastSyncUtc = (Long) object;
            LogUtils.info("HubConfigManager", "API数据", "设备上传上次同步UTC ==" + lastSyncUtc);
            LogUtils.info("HubConfigManager", "连接", "可以往设备下发数据，，，上次同步UTC==" + lastSyncUtc);

            // 上次同步的UTC与本地记录不同时才需要同步
            if (Array.syncUtcInfo.utc != lastSyncUtc) {
                Array.syncUtcInfo.utc = TimeUtils.getLocalUtcTime();
                onHubDataReceived(1, 8, Array.syncUtcInfo.utc);
            }
        } else if (moduleID == 4 && dataType == 255 && object instanceof NrtDataTypeModel) {
            LogUtils.info("HubConfigManager", "API数据", "解析好的历史数据  " + ((NrtDataTypeModel) object).toString());
        } else if (moduleID == 5 && object instanceof Integer) {
            // transport version reported: ask for the last sync time
            onHubDataReceived(3, 2, null);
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

    /**
     * Handler() with no argument binds to the calling thread's Looper, so the manager must be
     * built on a thread that has one; without one the constructor throws.
     */
    public HubConfigManager() {
        listeners = new HashSet<>();
        HubConfigHandler handler = new HubConfigHandler();
        handler.hubConfigManager = this;
        mHandler = handler;
    }

    public final void notifyListeners(boolean isSuccess, String msg) {
        for (RealTimeDataListener  listener : listeners){
            if (listener != null){
               listener.onWifiConnectResult();
            }
        }
    }
}
