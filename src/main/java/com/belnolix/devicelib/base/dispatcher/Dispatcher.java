/*
 * Routes traffic between one BleController, one CommonProtocol and the app's listeners.
 * Notifications from the controller arrive in onDataChanged: Battery Level values become an int
 * reported straight to dataCallback, and everything else goes to the protocol, whose decoded
 * results return through onHubDataUpdated and onDeviceVersion and are passed to the matching outer
 * callback when one is set. Bytes the protocol wants to send come back in shouldInterceptData and
 * are written through the controller, and the control methods delegate to the controller.
 * bleController and protocol must be assigned, as DispatcherFactory.join does, before any of these
 * methods run.
 */
package com.belnolix.devicelib.base.dispatcher;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.base.control.manage.BleController;
import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.interfaces.GetDeviceVersionCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolDataCallback;
import com.belnolix.devicelib.base.protocol.interfaces.ProtocolOperation;
import com.belnolix.devicelib.utils.HexUtil;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.UUID;

/**
 * 底层统一调度器
 */
public class Dispatcher implements
        CheckSystemBleCallback,
        DataChangeCallBack,
        ControllerOperation,
        DeviceStateChangeCallback,
        GetDeviceVersionCallback,
        ProtocolDataCallback,
        ProtocolOperation {

    //自己的属性引用
    public BleController bleController;
    /**
     * Set by DispatcherFactory.join together with bleController; onDataChanged and
     * onHubDataReceived dereference it without a null check.
     */
    public CommonProtocol protocol;

    //对外回调变量
    public CheckSystemBleCallback checkBleCallback;
    /**
     * The four outer callbacks may stay null; each forwarding method checks first, so an unset
     * listener just drops that event.
     */
    public DeviceStateChangeCallback stateChangeCallback;
    public GetDeviceVersionCallback versionCallback;
    public ProtocolDataCallback dataCallback;


    @Override
    public final void onBluetoothDisabled() {
        if (checkBleCallback != null){
            checkBleCallback.onBluetoothDisabled();
        }
    }

    @Override
    public final void onBluetoothStateChanged(boolean enabled) {
        if (checkBleCallback != null){
            checkBleCallback.onBluetoothStateChanged(enabled);
        }
    }

    @Override
    public final void onDeviceStateChanged(boolean isConnected) {
        if (stateChangeCallback != null){
            stateChangeCallback.onDeviceStateChanged(isConnected);
        }
    }

    /**
     * Writes data to the channel named by uuid (e.g. "ID_FD00_FD1A"); true when the write was
     * started. With Bluetooth off nothing is written and false is returned.
     */
    @Override
    public final boolean shouldInterceptData(byte[] data, String uuid) {
        //用来做异常交互的拦截
        if(bleController.checkBluetoothEnabled(false,true)){
            // Only reached when checkBluetoothEnabled(false, true) passes; the controller's result
            // goes back to the protocol unchanged.
            return bleController.writeData(data, uuid);
        }
        return false;
    }

    @Override
    public final void onDataChanged(byte[] data, UUID uuid, String mac) {
        //处理电量数据
        if(uuid != null && "00002a19-0000-1000-8000-00805f9b34fb".equalsIgnoreCase(uuid.toString())){
            // 0x2A19 is the standard Bluetooth Battery Level characteristic; a null payload is
            // reported as 0 rather than skipped.
            int batteryPer =  0;
            if(data != null){
                batteryPer = HexUtil.bytesToInt(data);
            }
            // Goes to the outer dataCallback with code -1 and dataType 1, never passing through
            // the protocol, so protocol decoding never sees battery values.
            onHubDataUpdated(-1, 1, batteryPer);
        } else {
            // Any other characteristic, including a null uuid, is left to the protocol, which
            // echoes the packet to onRawDataReceived below before decoding it.
            protocol.onRawDataReceived(data, uuid, mac);
        }
    }

    @Override
    public final void onHubDataReceived(int code, int dataType, Object data) {
        protocol.onHubDataReceived(code, dataType, data);
    }

    /**
     * Left empty: the protocol calls this with every raw packet, and none of it reaches the outer
     * dataCallback.
     */
    @Override
    public final void onRawDataReceived(byte[] originalData, UUID uuid, String mac) {
    }

    @Override
    public final void onHubDataUpdated(int code, int dataType, Object data) {
        if (dataCallback != null){
            dataCallback.onHubDataUpdated(code, dataType, data);
        }
    }

    @Override
    public final void onDeviceVersion(int deviceVersion) {
        if (versionCallback != null){
            versionCallback.onDeviceVersion(deviceVersion);
        }
    }

    @Override
    public final void disconnect() {
        bleController.disconnect();
    }

    @Override
    public final void restart() {
        // Restart is done wholly by the controller: its scheduled timer tasks are cleared first,
        // then it is told the device is unavailable.
        bleController.clearTimerTasks();
        bleController.onDeviceUnavailable();
    }

    @Override
    public final void setNotification(DeviceUUID deviceUUID, boolean isEnabled) {
        bleController.setNotification(deviceUUID, isEnabled);
    }

    @Override
    public final void release() {
        bleController.release();
    }

    @Override
    public final void checkDeviceAvailable() {
        bleController.checkDeviceAvailable();
    }

    @Override
    public final void onWriteFailed() {
        bleController.onWriteFailed();
    }

    @Override
    public final void openChannel(DeviceUUID deviceUUID, boolean isRegis) {
        // deviceUUID.toString() is called for the log, so a null deviceUUID throws
        // NullPointerException here, before the controller is reached.
        LogUtils.info("Dispatcher", "调度层",
                "调动层 打开通道==" + deviceUUID.toString());
        bleController.openChannel(deviceUUID, isRegis);
    }
}
