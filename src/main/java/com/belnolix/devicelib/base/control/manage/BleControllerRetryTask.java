/*
 * Runnable bound to one BleController that queries system Bluetooth through it without notifying
 * anyone or touching timers. The controller must be non-null when the task runs.
 */
package com.belnolix.devicelib.base.control.manage;

import java.util.Objects;

class BleControllerRetryTask implements Runnable
{
    BleControllerRetryTask(BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;
    @Override
    public final void run()
    {
        boolean isSystemBleOpen = this.bleController.checkBluetoothEnabled(false,false);
        if(isSystemBleOpen)
        {
            Objects.requireNonNull(this.bleController);
            Objects.requireNonNull(this.bleController);

        }
    }
}
