/*
 * GATT callback for one BleDevice that takes a connection from link-up to ready and routes what
 * the device sends. A connected event starts service discovery. A successful discovery marks the
 * device ready, queues every notifying characteristic and enables them one descriptor write at a
 * time. Each state change is posted to handler as a BleControllerDeviceStateTask, and received
 * values are copied and posted as BleControllerDataTask, so listeners run on the handler's thread
 * instead of the GATT callback thread. handler, bleDevice and dataChangeCallback must be set
 * before GATT events arrive.
 */
package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayDeque;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUUID;
import com.belnolix.devicelib.base.control.interfaces.CheckSystemBleCallback;
import com.belnolix.devicelib.base.control.interfaces.ControllerOperation;
import com.belnolix.devicelib.base.control.interfaces.DataChangeCallBack;
import com.belnolix.devicelib.base.control.interfaces.DeviceStateChangeCallback;
import com.belnolix.devicelib.utils.LogUtils;

public abstract class BleController extends BluetoothGattCallback implements ControllerOperation {

    public Handler handler ;
    public DataChangeCallBack dataChangeCallback;
    public Runnable timeoutTask;
    public Runnable retryTask;
    public DeviceStateChangeCallback deviceStateCallback;
    public static final int NO_FLAG =0x00000000;

    public CheckSystemBleCallback systemBleCallback;

    /**
     * Channels still waiting for their notification to be enabled. Filled in onServicesDiscovered
     * and drained by enableNextNotification.
     */
    private final ArrayDeque<DeviceUUID> pendingNotifications = new ArrayDeque<>();

    /**
     * Issues at most one descriptor write per call, so only one is outstanding, and relies on
     * onDescriptorWrite to continue. An entry whose characteristic lacks the descriptor produces
     * no write callback, so the loop moves past it. Example with queue A (has descriptor), B
     * (none), C (has): the first call writes A and returns. A's write callback then enables B
     * locally, moves on, writes C and returns.
     */
    private void enableNextNotification() {
        DeviceUUID next;
        while ((next = pendingNotifications.poll()) != null) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(next);
            setNotification(next, true);
            if (characteristic != null && characteristic.getDescriptor(next.descriptorUUID) != null) {
                return;
            }
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // The write status is not checked, so the chain continues after failed writes too.
        enableNextNotification();
    }

    /**
     * The device whose GATT events this controller handles.
     */
    public BleDevice bleDevice;

    /**
     * The characteristic of the connected device for uuid, or null when the device, its
     * service or the characteristic is not there.
     */
    public final BluetoothGattCharacteristic findCharacteristic(DeviceUUID uuid) {
        // Null also comes from a key missing in getDeviceUUIDs, so callers such as writeData need
        // no extra check.
        if (uuid == null || bleDevice == null || !bleDevice.isGattReady()) {
            return null;
        }
        BluetoothGattService service = bleDevice.bluetoothGatt.getService(uuid.serviceUUID);
        return service == null ? null : service.getCharacteristic(uuid.characteristicUUID);
    }

    /**
     * Writes data to the device's channel named by key (e.g. "ID_FD00_FD1A").
     */
    public final boolean writeData(byte[] data, String key) {
        // bleDevice must be set here, since getDeviceUUIDs is called before findCharacteristic's
        // null check. An unknown key or missing service logs unavailability and returns false.
        // Otherwise the result tells whether the stack accepted the write.
        BluetoothGattCharacteristic characteristic = findCharacteristic(bleDevice.getDeviceUUIDs().get(key));
        if (characteristic == null) {
            onDeviceUnavailable();
            return false;
        }
        characteristic.setValue(data);
        return bleDevice.bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Listens to the system Bluetooth state for this controller.
     */
    public final void registerStateReceiver(Context context) {
        // Each call registers a new receiver, so calling it twice delivers each state change
        // twice.
        context.registerReceiver(new BleControllerStateReceiver(this), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public final void openChannel(DeviceUUID deviceUUID, boolean isEnabled) {
        setNotification(deviceUUID, isEnabled);
    }

    @Override
    public final void disconnect() {
        bleDevice.disconnect();
    }

    @Override
    public final void restart() {
        // Timers are cancelled first, so no retry or timeout task runs against the torn-down
        // connection.
        clearTimerTasks();
        bleDevice.clearConnectionCache();
    }

    @Override
    public final void onWriteFailed() {
        LogUtils.warn("BleController", "\u8fde\u63a5", bleDevice.name + " write failed");
    }





    @Override
    public final void setNotification(DeviceUUID deviceUUID, boolean isEnabled)
    {
         // A pure query: with both flags false, nobody is notified and no timers are touched.
         boolean isSystemBleOpen = checkBluetoothEnabled(false,false);
         if(!isSystemBleOpen)
         {
             return;
         }
        BluetoothGattCharacteristic characteristic = findCharacteristic(deviceUUID);
        if (characteristic == null) {
            onDeviceUnavailable();
            return;
        }
        // Enables delivery locally; the descriptor write below makes the device itself send the
        // values. Without that descriptor only the local flag changes, and no onDescriptorWrite
        // follows.
        bleDevice.bluetoothGatt.setCharacteristicNotification(characteristic, isEnabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(deviceUUID.descriptorUUID);
        if (descriptor != null) {
            descriptor.setValue(isEnabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            bleDevice.bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    @Override
    public final void release() {
        clearTimerTasks();
        onDeviceUnavailable();
    }

    @Override
    public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic)
    {
        String macAddress = gatt.getDevice().getAddress();
        // The value is copied, since the characteristic is reused for the next notification.
        byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
        handler.post(new BleControllerDataTask(this, value, macAddress, characteristic));
    }

    @Override
    public final void checkDeviceAvailable(){
        onDeviceUnavailable();
    }

    @Override
    public final void onCharacteristicRead(BluetoothGatt gatt,BluetoothGattCharacteristic characteristic, int status) {
        // Only successful reads are passed on, through the same path as notifications. Failed
        // reads are dropped.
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
        // (true, true) cancels timers when Bluetooth is off and reports the state either way.
        // (true, false) only cancels timers when off. (false, true) calls onBluetoothDisabled only
        // when off. (false, false) just returns the state.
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
        handler.removeCallbacks(retryTask );
        handler.removeCallbacks(timeoutTask );

    }
    /**
     * Only logs. Every unavailability path in this class comes down to this, including
     * checkDeviceAvailable and release.
     */
    public final void onDeviceUnavailable()
    {
        LogUtils.error("BleController", "\u8fde\u63a5", "  \u8bbe\u5907\u4e0d\u5b58\u5728");
    }

    @Override
    public final void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        LogUtils.info("BleController", "\u8fde\u63a5", " onConnectionStateChange   Thread==" + Thread.currentThread().getName()+" newState:"+newState);
        String macAddress = gatt.getDevice().getAddress();
        // Events from any address other than bleDevice.name are ignored, compared
        // case-insensitively. With no name set, every event is ignored, since
        // equalsIgnoreCase(null) is false.
        if (!macAddress.equalsIgnoreCase(bleDevice.name)) {
            onDeviceUnavailable();
            LogUtils.error("BleController", "\u8fde\u63a5", macAddress + " \u5f53\u524d\u8bbe\u5907\u4e0d\u53ef\u64cd\u4f5c\uff0c\u4e0d\u54cd\u5e94\u72b6\u6001\u53d8\u5316");
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // connected: services are discovered next (state 2); the state callback waits for them
            bleDevice.bluetoothGatt = gatt;
            bleDevice.connectionState = 2;
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // The state task reads connectionState when it runs, so it reports false here. The
            // status argument and the connecting and disconnecting states are ignored.
            bleDevice.connectionState = 0;
            handler.post(new BleControllerDeviceStateTask(this));
        }
    }

    @Override
    public final void onServicesDiscovered(BluetoothGatt gatt, int status) {
        String macAddress = gatt.getDevice().getAddress();
        LogUtils.info("BleController", "\u8fde\u63a5", macAddress + "   \u53d1\u73b0\u670d\u52a1\u56de\u8c03");
        // Entries left from an earlier connection are dropped before anything new is queued.
        pendingNotifications.clear();
        if (status != BluetoothGatt.GATT_SUCCESS) {
            // Discovery failed, so the device is reported lost and the link is closed.
            onDeviceUnavailable();
            bleDevice.connectionState = 0;
            handler.post(new BleControllerDeviceStateTask(this));
            disconnect();
            return;
        }
        // Services found: every channel that can notify is opened, then the device counts as
        // connected (state 3).
        bleDevice.connectionState = 3;
        for (DeviceUUID deviceUUID : bleDevice.getDeviceUUIDs().values()) {
            BluetoothGattCharacteristic characteristic = findCharacteristic(deviceUUID);
            if (characteristic != null && (characteristic.getProperties()
                    & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) != 0) {
                pendingNotifications.add(deviceUUID);
            }
        }
        enableNextNotification();
        // Posted right after the first descriptor write is issued, so listeners can hear connected
        // before all notifications are on.
        handler.post(new BleControllerDeviceStateTask(this));
    }


}
