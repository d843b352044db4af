/*
 * A single-method callback that TimerEventDispatch looks up by event key and calls once that key's
 * timer entry runs out.
 */
package com.belnolix.devicelib.utils.timerEvent;

/**
 * Called on the main thread when a timer started with BleTimerUtil runs out.
 */
public interface TimerEventCallback {
    void onTimerEvent();
}
