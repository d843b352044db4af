package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.utils.LogUtils;

/**
 * GATT callback that checks adapter state and clears retry and timeout tasks on the handler.
 */
public abstract class BleController extends BluetoothGattCallback implements ControllerOperation {

    public Handler handler ;
    public DataChangeCallBack dataChangeCallback;
    public Runnable timeoutTask;
    public Runnable retryTask;
    public DeviceStateChangeCallback deviceStateCallback;
    public static final int NO_FLAG =0x00000000;

    public CheckSystemBleCallback systemBleCallback;





    @Override
    public final void setNotification(DeviceUUID deviceUUID, boolean isEnabled)
    {
         // Probes the adapter without clearing timers or notifying callbacks, so a disabled
         // adapter returns quietly.
         boolean isSystemBleOpen = checkBluetoothEnabled(false,false);
         if(!isSystemBleOpen)
         {
             return;
         }
        onDeviceUnavailable();
    }

    @Override
    public final void release() {
        // Timers are cleared first so no pending retry or timeout runs after release.
        clearTimerTasks();
        onDeviceUnavailable();
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        gatt.getDevice().getAddress();

        onDeviceUnavailable();
        return ;
    }

    @Override
    public final void checkDeviceAvailable(){
        onDeviceUnavailable();
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
        // Only successful reads go through the same path as notifications; failed reads are
        // dropped.
        if(status== BluetoothGatt.GATT_SUCCESS) {
            onCharacteristicChanged(gatt, characteristic);
        }
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
        gatt.getDevice().getAddress();
    }

    // Returns whether system Bluetooth is on; optionally clears the timers and notifies the system callback
    public final boolean checkBluetoothEnabled(boolean isUpdateState , boolean isNotify)
    {
        BluetoothAdapter  bt=BluetoothAdapter.getDefaultAdapter();
        boolean isEnable=bt!=null&& bt.isEnabled();
        if(isUpdateState)
        {
            if(!isEnable) {
                clearTimerTasks();
            }
            if(isNotify){

                if (systemBleCallback != null)
                {
                    systemBleCallback.onBluetoothStateChanged(isEnable);
                }
            }
        }
        else{
            if(isNotify) {
                if (systemBleCallback != null&& !isEnable) {
                    systemBleCallback.onBluetoothDisabled();
                }
            }
        }
        return isEnable;
    }

    public final void clearTimerTasks() {

        LogUtils.info("BleController", "\u8fde\u63a5", "clearTimerTask macAddress:" + (String) null);
        // handler must be set before use; removeCallbacks with a null runnable removes nothing.
        handler.removeCallbacks(retryTask );
        handler.removeCallbacks(timeoutTask );

    }
    public final void onDeviceUnavailable()
    {
        LogUtils.error("BleController", "\u8fde\u63a5", "  \u8bbe\u5907\u4e0d\u5b58\u5728");
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.info("BleController", "\u8fde\u63a5", " onConnectionStateChange   Thread==" + Thread.currentThread().getName()+" newState:"+newState);
        String macAddress = gatt.getDevice().getAddress();
        // Connection changes are logged with thread and newState but never reach the state
        // callbacks.
        onDeviceUnavailable();
        LogUtils.error("BleController", "\u8fde\u63a5", macAddress + " \u5f53\u524d\u8bbe\u5907\u4e0d\u53ef\u64cd\u4f5c\uff0c\u4e0d\u54cd\u5e94\u72b6\u6001\u53d8\u5316");
        return;
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        String macAddress = gatt.getDevice().getAddress();
        LogUtils.info("BleController", "\u8fde\u63a5", macAddress + "   \u53d1\u73b0\u670d\u52a1\u56de\u8c03");
        onDeviceUnavailable();
    }


}
