/*
 * Starts and stops keyed timers against the shared state in BleTimerManager. startTimer copies a
 * TimerEventType into a fresh TimerPara, stores the callback under the class monitor, schedules
 * the shared Timer on the first call, and then inserts or replaces the list entry under listLock.
 * stopTimer removes the callback first and the list entry second. The class monitor and listLock
 * are taken one after the other, never together.
 */
package com.belnolix.devicelib.utils.timerEvent;

import shared.util.text.builder.StringBuilderUtil;

import android.util.Log;

import com.belnolix.devicelib.utils.LogUtils;

import java.util.Timer;

public class BleTimerUtil {
    /**
     * Calling this again with an equal event type replaces both the callback and the list entry,
     * so the countdown restarts from the new delay instead of a second entry being added.
     */
    public static void startTimer(TimerEventType timerEventType, int delayMs, TimerEventCallback timerEventCallback) {
        BleTimerManager.TimerPara timerPara = new BleTimerManager.TimerPara();
        timerPara.event.eventLen = timerEventType.eventLen;
        BleTimerManager.TimerEventPara timerEventPara = timerPara.event;
        timerEventPara.eventType1 = timerEventType.eventType1;
        timerEventPara.eventType2 = timerEventType.eventType2;
        timerEventPara.eventObject = timerEventType.eventObject;
        // Only remaining is filled here; the event fields copied above are what findTimerIndex
        // compares.
        timerPara.time.remaining = delayMs;
        LogUtils.debug("BleTimerUtil", "\u5b9a\u65f6\u4efb\u52a1", StringBuilderUtil.newBuilder("\u5f00\u542f\u4efb\u52a1  \u7ebf\u7a0b\u540d ==").append(Thread.currentThread().getName()).toString());
        synchronized (BleTimerManager.class) {
            TimerEventCallback previousCallback = null;
            // previousCallback is only non-null when an equal key was already present, and it
            // decides whether the log reports a replacement or a new task.
            if (BleTimerManager.callbackMap.containsKey(timerEventType)) {
                previousCallback = BleTimerManager.callbackMap.put(timerEventType, timerEventCallback);
            } else {
                BleTimerManager.callbackMap.put(timerEventType, timerEventCallback);
            }
            if (previousCallback != null) {
                LogUtils.warn("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", "\u66ff\u6362\u5df2\u6709\u7684\u5b9a\u65f6\u4efb\u52a1  " + timerEventType.toString());
            } else {
                LogUtils.info("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", "\u65b0\u7684\u5b9a\u65f6\u4efb\u52a1  " + timerEventType.toString());
            }
        }
        synchronized (BleTimerManager.class) {
            // A new Timer is created and scheduled only when none exists; timerStarted is then set
            // so later calls skip this block and reuse the running timer.
            if (!BleTimerManager.timerStarted) {
                BleTimerManager.timerTask = new BleTimerTickTask();
                if (BleTimerManager.timer == null) {
                    BleTimerManager.timer = new Timer();
                    LogUtils.warn("BleTimerManager", "\u5b9a\u65f6\u4efb\u52a1", "\u5f00\u542f\u5b9a\u65f6\u5668");
                    // First tick after 1000 ms, then every 100 ms, which the countdown in
                    // BleTimerTickTask assumes.
                    BleTimerManager.timer.schedule(BleTimerManager.timerTask, 1000L, 100L);
                }
                BleTimerManager.timerStarted = true;
            }
        }
        // The list is changed under listLock rather than the class monitor, the same lock
        // removeTimer uses.
        BleTimerManager.listLock.lock();
        BleTimerManager.TimerList head = BleTimerManager.timerListHead;
        int index = BleTimerManager.findTimerIndex(timerPara);
        // With no match index is 0, and the new node becomes the head, ahead of all older entries.
        if (index == 0) {
            // New entry goes to the front of the list
            BleTimerManager.TimerList newNode = new BleTimerManager.TimerList();
            newNode.para = timerPara;
            newNode.next = BleTimerManager.timerListHead;
            BleTimerManager.timerListHead = newNode;
        } else {
            // Existing entry gets its parameters replaced
            BleTimerManager.TimerList existing = BleTimerManager.timerListHead;
            // Example: a match at position 3 makes this loop move two steps, then that node's para
            // is overwritten, resetting its remaining count to the new delayMs.
            while (true) {
                index--;
                if (index == 0) {
                    break;
                }
                existing = existing.next;
            }
            existing.para = timerPara;
        }
        BleTimerManager.TimerList node = head;
        while (node != null) {
            node = node.next;
        }
        BleTimerManager.listLock.unlock();
        Log.e("timer start", "SysTimerStart:out ");
    }

    /**
     * The probe carries only the event fields because matching ignores time fields. If nothing
     * matches, both removals leave the state unchanged, and removeCallback logs a warning.
     */
    public static void stopTimer(TimerEventType timerEventType) {
        BleTimerManager.TimerPara timerPara = new BleTimerManager.TimerPara();
        timerPara.event.eventLen = timerEventType.eventLen;
        BleTimerManager.TimerEventPara timerEventPara = timerPara.event;
        timerEventPara.eventType1 = timerEventType.eventType1;
        timerEventPara.eventType2 = timerEventType.eventType2;
        timerEventPara.eventObject = timerEventType.eventObject;
        LogUtils.warn("BleTimerUtil", "\u5b9a\u65f6\u4efb\u52a1", StringBuilderUtil.newBuilder("\u5173\u95ed\u4efb\u52a1  \u7ebf\u7a0b\u540d ==").append(Thread.currentThread().getName()).toString());
        BleTimerManager.removeCallback(timerEventType);
        BleTimerManager.removeTimer(timerPara);
    }
}
