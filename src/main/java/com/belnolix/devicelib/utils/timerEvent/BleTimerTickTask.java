/*
 * A TimerTask that walks the shared BleTimerManager timer list while holding listLock. It lowers
 * each entry's remaining time by 100. For each entry that reaches zero, it posts a
 * TimerEventDispatch to BleTimerManager.mainHandler. Repeating entries are reloaded from their
 * interval and stay in the list, while one-shot entries are unlinked in the same pass. The lock is
 * held across the whole walk, so it keeps the links steady only against other code that takes the
 * same lock.
 */
package com.belnolix.devicelib.utils.timerEvent;

import java.util.TimerTask;

final class BleTimerTickTask extends TimerTask {
    public BleTimerTickTask() {
    }

    // Runs every 100 ms: counts down each entry and fires the due ones
    @Override
    public final void run() {
        // The lock is taken before timerListHead is read, so the head and every next link are read
        // and changed under one hold.
        BleTimerManager.listLock.lock();
        BleTimerManager.TimerList node = BleTimerManager.timerListHead;
        while (node != null) {
            node = node.next;
        }
        // previous always points at the last entry still linked, so a one-shot entry can be cut
        // out by pointing previous.next past it.
        BleTimerManager.TimerList current = BleTimerManager.timerListHead;
        BleTimerManager.TimerList previous = null;
        while (current != null) {
            BleTimerManager.TimerPara timerPara = current.para;
            BleTimerManager.TimerTimePara timerTimePara = timerPara.time;
            int remaining = timerTimePara.remaining;
            // Clamps to 0, so a remaining of 250 fires on the third tick (150, 50, 0) and any
            // value of 0 or below fires on the next tick.
            if (remaining > 100) {
                timerTimePara.remaining = remaining - 100;
            } else {
                timerTimePara.remaining = 0;
            }
            if (timerTimePara.remaining == 0) {
                BleTimerManager.TimerEventPara timerEventPara = timerPara.event;
                // Builds a new key from the entry's length, both type values and its object;
                // TimerEventDispatch uses this key to look up callbackMap when it runs.
                TimerEventType timerEventType = new TimerEventType(timerEventPara.eventLen, timerEventPara.eventType1, timerEventPara.eventType2, timerEventPara.eventObject);
                // Posts instead of calling directly, so callbacks run on the main thread without
                // holding listLock. Only one-shot entries (interval <= 0) ask for their callback
                // to be removed.
                BleTimerManager.mainHandler.post(new TimerEventDispatch(timerEventType, current.para.time.interval <= 0));
                // Repeating entries are reloaded and kept, and become previous. A one-shot entry
                // is unlinked, and previous stays where it was so the next unlink still works.
                if (current.para.time.interval > 0) {
                    // Reloading from the interval means an interval of 500 fires again five ticks
                    // later: 400, 300, 200, 100, then 0.
                    current.para.time.remaining = current.para.time.interval;
                    previous = current;
                } else if (previous == null) {
                    // Unlinking the head moves timerListHead forward. previous stays null, so a
                    // following due one-shot entry is also unlinked from the head.
                    BleTimerManager.timerListHead = current.next;
                } else {
                    previous.next = current.next;
                    BleTimerManager.TimerList scan = BleTimerManager.timerListHead;
                    while (scan != null) {
                        scan = scan.next;
                    }
                }
                // Reads next from the node just unlinked, which still points at its old successor,
                // so the walk goes on.
                current = current.next;
            } else {
                // An entry still counting down becomes previous for any unlink further along.
                previous = current;
                current = current.next;
            }
        }
        BleTimerManager.listLock.unlock();
    }
}
