/*
 * Timer callback holding one BleController; each event checks the controller reference with
 * Objects.requireNonNull.
 */
package com.belnolix.devicelib.base.control.manage;

import com.belnolix.devicelib.utils.timerEvent.TimerEventCallback;

import java.util.Objects;

class BleControllerTimerCallback implements TimerEventCallback  {

    BleControllerTimerCallback(BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;



    @Override
    public final void onTimerEvent(){
         new StringBuilder().append("mac==");
         Objects.requireNonNull(bleController);
         throw null;
    }

}
