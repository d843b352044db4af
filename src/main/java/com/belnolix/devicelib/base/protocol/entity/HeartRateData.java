/*
 * A heart-rate sample with utc and time text, ordered by utc through compareTo.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 心率信息
 */

public class HeartRateData implements Comparable {

    public long utc;
    public int heartRate;
    public String time;

    @Override
    public int compareTo(Object heartRateData) {
        // The cast makes a comparison with anything but a HeartRateData throw ClassCastException.
        HeartRateData h  = (HeartRateData) heartRateData;
        return (int) (this.utc - h.utc);
    }

    @Override
    public String toString() {
        return "\nHeartRateData{" +
                "\nutc=" + utc +
                "\ntime=" + time +
                "\nheartRate=" + heartRate +
                "\n" + '}' + "\n";
    }
}
