/*
 * A Runnable posted once for each expired timer entry. When run, it finds the callback registered
 * in BleTimerManager.callbackMap for its key, logs, and calls it. For one-shot timers it then
 * drops that registration. Access to the map is guarded by the BleTimerManager class monitor, but
 * the callback itself is called outside that monitor, so it can register or remove timers while it
 * runs.
 */
package com.belnolix.devicelib.utils.timerEvent;

import shared.util.text.builder.StringBuilderUtil;

import com.belnolix.devicelib.utils.LogUtils;

/**
 * Runs on the main thread for one expired timer entry.
 */
final class TimerEventDispatch implements Runnable {

    /**
     * The key for the callbackMap lookup, built by BleTimerTickTask from the entry's event fields.
     */
    public final TimerEventType eventType;

    // True for one-shot timers, whose callback is dropped after running
    public final boolean removeAfterRun;

    public TimerEventDispatch(TimerEventType timerEventType, boolean z) {
        this.eventType = timerEventType;
        this.removeAfterRun = z;
    }

    @Override
    public final void run() {
        TimerEventType timerEventType = this.eventType;
        TimerEventCallback timerEventCallback;
        // The lookup happens at run time, so a callback removed or replaced after the post still
        // applies. A missing one only logs a warning.
        synchronized (BleTimerManager.class) {
            timerEventCallback = BleTimerManager.callbackMap.get(timerEventType);
        }
        if (timerEventCallback != null) {
            // Logs at info level, with the key's text appended, before the callback is called.
            LogUtils.info("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", StringBuilderUtil.newBuilder("\u5b9a\u65f6\u4efb\u52a1\u56de\u8c03\uff0c\u6267\u884c\u4efb\u52a1").append(this.eventType.toString()).toString());
            timerEventCallback.onTimerEvent();
            // Removes after the call only while the same callback is still registered, so a
            // callback that restarts the same event type during onTimerEvent keeps its new registration.
            if (this.removeAfterRun) {
                synchronized (BleTimerManager.class) {
                    if (BleTimerManager.callbackMap.get(timerEventType) == timerEventCallback) {
                        BleTimerManager.removeCallback(this.eventType);
                    }
                }
                return;
            }
            return;
        }
        // Reached when no callback is registered for the key, for example one removed between the
        // post and this run; nothing is called.
        LogUtils.warn("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", StringBuilderUtil.newBuilder("\u5b9a\u65f6\u4efb\u52a1\u5230\uff0c\u672a\u53d1\u73b0\u56de\u8c03\u5bf9\u8c61").append(this.eventType.toString()).toString());
    }
}
