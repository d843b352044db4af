/*
 * Identifies a timer by three integers and an object, with equals and hashCode over all four so it
 * can key the callback map in BleTimerManager. Both constructors keep the field initializer when
 * given null, so a new instance never holds a null eventObject and the equals and hashCode calls
 * on it do not fail.
 */
package com.belnolix.devicelib.utils.timerEvent;

import shared.util.text.builder.StringBuilderUtil;

import androidx.compose.animation.a_2;

public class TimerEventType {
    public Object eventObject = "";

    public int eventLen;

    public int eventType1;

    public int eventType2;

    public TimerEventType(int eventLen, int eventType1, int eventType2, Object eventObject) {
        this.eventLen = eventLen;
        this.eventType1 = eventType1;
        this.eventType2 = eventType2;
        if (eventObject != null) {
            this.eventObject = eventObject;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TimerEventType timerEventType = (TimerEventType) obj;
        // eventObject is compared through its own equals, so keys built with distinct but equal
        // objects still match.
        if (this.eventLen == timerEventType.eventLen && this.eventType1 == timerEventType.eventType1 && this.eventType2 == timerEventType.eventType2 && this.eventObject.equals(timerEventType.eventObject)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Uses the same four fields as equals, so equal keys hash alike, and int overflow simply
        // wraps. Example: eventLen 31, eventType1 2, eventType2 0 and Integer 5 give
        // ((31*31+2)*31+0)*31+5 = 925448.
        return ((((this.eventLen * 31) + this.eventType1) * 31) + this.eventType2) * 31 + this.eventObject.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = StringBuilderUtil.newBuilder("TimerEventType{eventLen=");
        sb.append(this.eventLen);
        sb.append(", eventType1=");
        sb.append(this.eventType1);
        sb.append(", eventType2=");
        sb.append(this.eventType2);
        sb.append(", eventObject=");
        return a_2.s(sb, this.eventObject, '}');
    }

    /**
     * eventLen is fixed at 31 and eventType2 stays 0, so TimerEventType(2, x) equals
     * TimerEventType(31, 2, 0, x).
     */
    public TimerEventType(int eventType1, Object eventObject) {
        this.eventLen = 31;
        this.eventType1 = eventType1;
        if (eventObject != null) {
            this.eventObject = eventObject;
        }
    }
}
