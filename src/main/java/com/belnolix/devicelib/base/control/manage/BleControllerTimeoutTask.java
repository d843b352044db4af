/*
 * Runnable bound to one BleController; running it only checks that the controller reference is
 * non-null.
 */
package com.belnolix.devicelib.base.control.manage;

import java.util.Objects;

class BleControllerTimeoutTask implements Runnable
{
    BleControllerTimeoutTask(  BleController bleController)
    {
        this.bleController=bleController;
    }
    public BleController bleController;

    @Override
    public final void run()
    {
        Objects.requireNonNull(bleController);
    }
}
