/*
 * Receiver that BleController.registerStateReceiver attaches to system adapter state broadcasts.
 * Only the final off and on states are acted on. For each, it calls checkBluetoothEnabled(true,
 * true), which re-reads the adapter, cancels the controller's timers when Bluetooth is off and
 * reports the state to systemBleCallback. The turning-on and turning-off steps pass through
 * unhandled.
 */
package com.belnolix.devicelib.base.control.manage;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belnolix.devicelib.utils.LogUtils;

import java.util.Objects;

class BleControllerStateReceiver extends BroadcastReceiver {
    BleControllerStateReceiver( BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;
    @Override
    public final void onReceive(Context context, Intent itnt)
    {
        String action = itnt.getAction();
        boolean isChanged = BluetoothAdapter.ACTION_STATE_CHANGED.equals(action);
        // item may be null, so macAddress is derived null-safely; both are used only in log lines.
        BluetoothDevice item = itnt.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        LogUtils.info("BleController", "\u8fde\u63a5", "onReceive action:" + action + " bluetoothDevice:" + item);
        String macAddress=(item!=null) ?item.getAddress():null;
        Objects.requireNonNull(bleController);
        // Every action other than the adapter state change returns here after being logged.
        if(!isChanged)
        {
            return;
        }

        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:{
                // A missing extra yields 0, which matches neither case, so nothing happens.
                int blueState = itnt.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF: {
                        LogUtils.error("BleController", "\u8fde\u63a5", "onReceive  \u624b\u673a\u84dd\u7259\u5173\u95ed isTargetDev:false");
                        // The controller re-reads the adapter instead of trusting the broadcast.
                        // At STATE_OFF the adapter already reads as disabled, so timers are
                        // cancelled and systemBleCallback hears false.
                        bleController.checkBluetoothEnabled(true,true);
                        Objects.requireNonNull(bleController);
                        break;
                    }
                    case BluetoothAdapter.STATE_ON: {
                        LogUtils.error("BleController", "\u8fde\u63a5", "onReceive  \u624b\u673a\u84dd\u7259\u5f00\u542f isTargetDev:false");
                        bleController.checkBluetoothEnabled(true,true);
                        Objects.requireNonNull(bleController);
                        break;
                    }
                }
                break;
            }
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                LogUtils.error("BleController", "\u8fde\u63a5", "onReceive " + macAddress + "  \u914d\u5bf9\u8bbe\u5907\u5df2\u548c\u7cfb\u7edf\u8fde\u63a5\u4e0a");
                Objects.requireNonNull(bleController);
                throw null;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:  {
                    LogUtils.error("BleController", "\u8fde\u63a5", "onReceive " + macAddress + "  \u914d\u5bf9\u8bbe\u5907\u5df2\u548c\u7cfb\u7edf\u65ad\u5f00");
                    Objects.requireNonNull(bleController);
                    throw null;
                }
        }
    }


}
