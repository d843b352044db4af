/*
 * Holds one BLE peripheral connection: the address kept in name, the BluetoothGatt handle, and a
 * connectionState that BleController advances from its GATT callbacks. connect sets the state to 1
 * and opens GATT with bleController as the callback. The controller then sets 2 when the link is
 * up, 3 once services are found, and 0 on loss. clearConnectionCache drops the state back to 0
 * itself. Subclasses supply getDeviceUUIDs, the channel map the controller searches for
 * characteristics.
 */
package com.belnolix.devicelib.base.control.entity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.belnolix.devicelib.FitBleKit;
import com.belnolix.devicelib.base.control.interfaces.DevOperation;
import com.belnolix.devicelib.base.control.manage.BleController;
import com.belnolix.devicelib.base.control.manage.BleScanner;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.utils.BluetoothUtils;
import com.belnolix.devicelib.utils.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class BleDevice extends BaseDevice implements DevOperation
{

    public static final  int NO_FLAG =0x00000000;

    /**
     * 0 means idle, 1 connect requested, 2 linked with services pending, and 3 services found.
     * connect and the device state task treat 3 or more as connected.
     */
    public  int connectionState=0;
    public  int maxConnectionState=2;


    public HashMap attributeMap ;


    public int reconnectCount=0;

    /**
     * Passed to connectGatt as its autoConnect argument.
     */
    public boolean autoReconnect=false;
    public BluetoothAdapter bluetoothAdapter;

    public BluetoothGatt  bluetoothGatt ;

    public int lastError=0;


    public int retryDelay=0;


    public boolean scanning=false;

    public BleScanner bleScanner;

    /**
     * GATT callback of this device, joined by DispatcherFactory.
     */
    public BleController bleController;


    /**
     * Channel map keyed by name. writeData looks entries up by key, onServicesDiscovered walks
     * every value, and clearConnectionCache requires each value to be non-null.
     */
    public abstract Map<String , DeviceUUID> getDeviceUUIDs();


    /**
     * True only when an address has been set and a GATT handle exists. Either missing piece is
     * logged and yields false.
     */
    public final boolean  isGattReady()
    {
        if(name==null)
        {
            LogUtils.error("BleDevice", "\u8fde\u63a5", "  macAddress\u4e3a\u7a7a   \u4e0d\u53ef\u64cd\u4f5c");
            return false;
        }
        else {
            if (bluetoothGatt == null)
            {
                LogUtils.error("BleDevice", "\u8fde\u63a5",
                        name + "  bluetoothGatt == null  \u4e0d\u53ef\u64cd\u4f5c");
                return false;
            }
        }

        return true;
    }

    public final boolean closeGatt()
    {
        LogUtils.info("BleDevice", "\u8fde\u63a5", name  + "   \u5173\u95ed\u8fde\u63a5");
        if(!isGattReady())
        {
            return false;
        }
        bluetoothGatt.close();
        return true;
    }

    /**
     * Full teardown: disconnect, close, ask the stack to drop its cached services, then reset the
     * state to 0 and drop the handle so the next connect opens a fresh GATT.
     */
    public final void clearConnectionCache()
    {
        disconnect();
        closeGatt();
        LogUtils.info("BleDevice", "\u8fde\u63a5", name  + "   \u6e05\u7a7a\u8fde\u63a5\u7f13\u5b58");

            if(isGattReady())
            {
                // Clears the cached GATT services through the hidden refresh() method
                try {
                    Method localMethod = BluetoothGatt.class.getMethod("refresh");
                    if (localMethod != null) {
              Object obj=      localMethod.invoke(bluetoothGatt);
boolean success = (Boolean)obj ;
                    }
                }
                catch (Exception localException) {
                    // Any failure of the reflective call ends here, including a missing method,
                    // and teardown continues.
                    LogUtils.error("BleDevice", "\u8fde\u63a5",
                            name  + "   \u6e05\u7a7a\u8fde\u63a5\u7f13\u5b58\u5f02\u5e38");
                }
            }
             // Reset after the cache step, so isGattReady is false afterwards and connect will not
             // close this handle again.
             connectionState=0;
             bluetoothGatt=null;
            Map<String , DeviceUUID> deviceUUIDS = this.getDeviceUUIDs();
            if(deviceUUIDS!=null)
            {
            for(DeviceUUID deviceUUID: deviceUUIDS.values())
            {
                // A null value in the channel map throws NullPointerException here, after the
                // connection has already been torn down.
                Objects.requireNonNull(deviceUUID);
            }

            }

    }

    public final void stopScan()
    {
        // Runs only with a scanner and Bluetooth on. When Bluetooth is off,
        // checkBluetoothEnabled(false) also tells the scanner's listeners that it is disabled.
        if(bleScanner!=null&&bleScanner.checkBluetoothEnabled(false))
        {
            BluetoothAdapter scanAdapter = bleScanner.bluetoothAdapter;
            if (scanAdapter == null)
            {
                LogUtils.info("BleScanner", "\u8fde\u63a5",
                        "\u626b\u63cf\u672a\u5f00\u542f\uff0c\u65e0\u9700\u505c\u6b62\u626b\u63cf");
            }
            else {
                // Cleared before stopping, so results already posted to the main thread are
                // dropped by postScanResult's null check. It also keeps a later Bluetooth-on
                // broadcast from restarting the scan.
                bleScanner.scanCallBack = null;
                scanAdapter.stopLeScan(bleScanner);
            }
        }
    }

    /**
     * macAddress must be non-null. If the same address is already at state 3, nothing happens. A
     * different address first clears the old connection fully. The same address below state 3, for
     * example state 1 from an earlier call, closes the old handle and issues a new connectGatt.
     */
    public final void connect(final String macAddress)
    {
         boolean connectedDevice = this.name != null && (macAddress.equals(this.name))&& this.connectionState >= 3 ;
         if (connectedDevice)
         {
            LogUtils.warn("BleDevice", "\u8fde\u63a5",
                    macAddress + "  \u8bbe\u5907\u5df2\u8fde\u63a5\uff0c\u65e0\u9700\u518d\u6b21\u8fde\u63a5");
        }
        else {
            if(this.name!=null&&!macAddress.equals(this.name))
            {
                clearConnectionCache();
                LogUtils.error("BleDevice", "\u8fde\u63a5",
                        "\u8981\u8fde\u63a5\u7684\u8bbe\u5907\u4e0e\u524d\u4e00\u8bbe\u5907\u4e0d\u540c\uff0c\u65ad\u5f00\u524d\u4e00\u4e2a\u8bbe\u5907\u7684\u8fde\u63a5");
                LogUtils.error("BleDevice", "\u8fde\u63a5", "oldDevice==" + this.name + "   newDevice==" + macAddress);
            }
            this.name = macAddress;
             if(bluetoothAdapter==null)
             {
                 if (BluetoothUtils.adapter == null)
                 {
                     BluetoothUtils.adapter = BluetoothAdapter.getDefaultAdapter();
                 }
             // The process-wide adapter in BluetoothUtils is created once and is reused by
             // BleScanner too.
             bluetoothAdapter= BluetoothUtils.adapter;
             }
            if (bluetoothGatt != null)
            {
                bluetoothGatt.close();
            }
            // GATT events for this handle go to bleController, which moves connectionState on from
            // 1.
            bluetoothGatt = bluetoothAdapter.getRemoteDevice(this.name).connectGatt(FitBleKit.getAppContext(), autoReconnect, bleController);
            connectionState = 1;
        }


    }

    /**
     * Stops any scan, then asks the stack to disconnect. The result arrives later through
     * onConnectionStateChange, which sets state 0. Returns false when there is no GATT handle.
     */
    public final boolean disconnect()
    {
        LogUtils.info("BleDevice", "\u8fde\u63a5", name + " \u65ad\u5f00\u8fde\u63a5");
        stopScan();
        if(!isGattReady())
        {
            return false;
        }
        bluetoothGatt.disconnect();
        return true;
    }



}
