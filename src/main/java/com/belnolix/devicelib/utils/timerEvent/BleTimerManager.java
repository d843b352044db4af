/*
 * Keeps the shared static state for keyed countdown timers: a callback map keyed by
 * TimerEventType, a singly linked list of TimerPara entries, and one java.util.Timer with its
 * task. The list is guarded by listLock, while the map and the timer fields are guarded by the
 * BleTimerManager class monitor. Entries match when eventLen, eventType1, eventType2 and
 * eventObject are all equal.
 */
package com.belnolix.devicelib.utils.timerEvent;

import android.os.Handler;
import android.os.Looper;

import com.belnolix.devicelib.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class BleTimerManager {

    public static TimerTask timerTask;

    public static Timer timer;

    // Head of the singly linked list of pending timers
    public static TimerList timerListHead;

    public static Handler mainHandler;

    // Guards the timer list
    public static ReentrantLock listLock;

    /**
     * Keyed by TimerEventType, so lookups rely on its equals and hashCode; every shown access
     * happens under the BleTimerManager class monitor.
     */
    public static LinkedHashMap<TimerEventType, TimerEventCallback> callbackMap;

    /**
     * Set once the shared Timer has been scheduled; nothing shown sets it back to false, so the
     * scheduling block in startTimer runs only on the first call.
     */
    public static boolean timerStarted = false;

    static {
        // Created at class load so the map, main-thread Handler and lock exist before any start or
        // stop call.
        callbackMap = new LinkedHashMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
        listLock = new ReentrantLock();
    }

    // Returns the 1-based position of the matching entry in the list, or 0 if there is none
    public static int findTimerIndex(TimerPara timerPara) {
        // Takes no lock itself; both callers hold listLock so the returned position stays valid
        // while they walk to it. Example: a match at the third node breaks with position 3 and
        // returns 3, and no match leaves found at 0 and returns 0.
        int found = 0;
        TimerList head = timerListHead;
        if (head == null) {
            return 0;
        }
        int position = 0;
        TimerList current = head;
        while (current != null) {
            position++;
            TimerPara currentPara = current.para;
            // Only the event fields are compared, so a probe built from a TimerEventType finds the
            // entry whatever its remaining count.
            if (currentPara.event.eventLen == timerPara.event.eventLen && currentPara.event.eventType1 == timerPara.event.eventType1 && currentPara.event.eventType2 == timerPara.event.eventType2 && currentPara.event.eventObject.equals(timerPara.event.eventObject)) {
                found = position;
                break;
            }
            current = current.next;
            found = 0;
        }
        return found != 0 ? position : found;
    }

    /**
     * Lookup and unlinking run under one hold of listLock, so no other insert or removal can shift
     * the position in between; no match returns without changes.
     */
    public static void removeTimer(TimerPara timerPara) {
        listLock.lock();
        TimerList node = timerListHead;
        while (node != null) {
            node = node.next;
        }
        int index = findTimerIndex(timerPara);
        if (index == 0) {
            listLock.unlock();
            return;
        }
        // Walks index-1 steps; for index 2 previous ends at the head and current at the second
        // node, which is unlinked, and for index 1 previous stays null and the head is dropped.
        TimerList previous = null;
        TimerList current = timerListHead;
        while (true) {
            index--;
            if (index == 0) {
                break;
            }
            previous = current;
            current = current.next;
        }
        if (previous == null) {
            timerListHead = timerListHead.next;
        } else {
            previous.next = current.next;
        }
        listLock.unlock();
    }

    /**
     * Logs at info level when a callback was removed and at warn level when none was registered;
     * being static synchronized, it shares the class monitor with the map updates in startTimer.
     */
    public static synchronized void removeCallback(TimerEventType timerEventType) {
        if (callbackMap.remove(timerEventType) != null) {
            LogUtils.info("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", "\u505c\u6b62\u5b9a\u65f6\u4efb\u52a1" + timerEventType.toString());
        } else {
            LogUtils.warn("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", "\u6240\u505c\u4efb\u52a1\uff0c\u672a\u5f00\u542f" + timerEventType.toString());
        }
    }

    public static class TimerEventPara {
        public int eventLen = 0;
        public int eventType1 = 0;
        public int eventType2 = 0;
        public Object eventObject;
    }

    public static class TimerPara {
        public TimerEventPara event = new TimerEventPara();
        public TimerTimePara time = new TimerTimePara();
    }

    public static class TimerTimePara {
        public int interval = 0;
        /**
         * Set from the delay given to startTimer; interval is left at 0 by the shown code.
         */
        public int remaining = 0;
    }

    public static class TimerList {
        public TimerList next = null;
        public TimerPara para;
    }
}
