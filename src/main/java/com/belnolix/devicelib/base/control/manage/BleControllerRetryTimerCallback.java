/*
 * Timer callback bound to one BleController. Each event reads the system Bluetooth state through
 * it without notifying anyone, and with Bluetooth off it returns without doing anything more.
 */
package com.belnolix.devicelib.base.control.manage;

import com.belnolix.devicelib.utils.timerEvent.TimerEventCallback;

import java.util.Objects;

class BleControllerRetryTimerCallback implements TimerEventCallback {

    BleControllerRetryTimerCallback(  BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;
    @Override
    public final void onTimerEvent(){
        boolean isSystemBleOpen = bleController.checkBluetoothEnabled(false,false);
        if(isSystemBleOpen)
        {
            Objects.requireNonNull(bleController);
            Objects.requireNonNull(bleController);
            throw null;
        }
    }

}
