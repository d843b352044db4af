/*
 * Base for device protocols: it forwards raw packets to the outer listener before handing them to
 * the subclass's onDataChanged, sends outgoing bytes down through shouldInterceptData, and pulls
 * the device version out of decoded updates.
 */
package com.belnolix.devicelib.base.protocol;

import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;

import java.util.UUID;

/**
 * 通用协议数据转换成业务数据
 */
public abstract class CommonProtocol implements ProtocolDataCallback,
        DataChangeCallBack,
        GetDeviceVersionCallback {

    public ProtocolDataCallback dataCallback;//对外 业务数据回调
    public DataChangeCallBack dataChangeCallback;//上一层回调数据 通常是对底层扫描通信数据
    public GetDeviceVersionCallback versionCallback;//对外 设备版本信息回调
    public ControllerOperation controllerOperation;//控制接口


    @Override
    public final void onDeviceVersion(int deviceVersion) {
        if (versionCallback != null){
            versionCallback.onDeviceVersion(deviceVersion);
        }
    }

    @Override
    public final boolean shouldInterceptData(byte[] originalData, String mac) {
        // dataChangeCallback is used unchecked, so it must be set before any write; the second
        // argument passes through as is, and Dispatcher treats it as a channel uuid.
        return dataChangeCallback.shouldInterceptData(originalData, mac);
    }

    @Override
    public final void onRawDataReceived(byte[] dataValue, UUID uuid, String service) {
        if (dataCallback != null){
            dataCallback.onRawDataReceived(dataValue, uuid, service);
        }
        // The listener sees the raw packet before the subclass decodes it.
        this.onDataChanged(dataValue, uuid, service);
    }

    @Override
    public void onHubDataUpdated(int code, int dataType, Object data) {
        // An update with code 5, dataType 1 and an Integer payload is also reported as the device
        // version, then still forwarded as an ordinary update.
        if(code == 5 && dataType == 1 && data instanceof Integer){
            onDeviceVersion((int)data);
        }
        if (dataCallback != null){
            dataCallback.onHubDataUpdated(code, dataType, data);
        }
    }

    public final boolean isSupported(){
        return true;
    }
}
