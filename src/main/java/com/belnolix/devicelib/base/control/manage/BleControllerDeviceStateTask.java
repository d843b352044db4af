package com.belnolix.devicelib.base.control.manage;

import java.util.Objects;

/**
 * Runnable bound to one controller for delivering device-state events.
 */
class BleControllerDeviceStateTask implements Runnable
{
    BleControllerDeviceStateTask(BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;
    @Override
    public final void run()
    {
        // With no state callback registered this returns without effect. A device counts as
        // connected once its services are discovered (state 3).
        if(bleController.deviceStateCallback!=null){
            Objects.requireNonNull(bleController);
            bleController.deviceStateCallback.onDeviceStateChanged(bleController.bleDevice.connectionState >= 3);
        }
    }
}
