/*
 * Groups the feature flags of a device into five nested holders, for bulk data storage, reminders,
 * bicycle, heart rate and ANT, each held in a field of the outer class. Every flag is an int
 * defaulting to 0, and each holder but the empty BicycleSupport has a toString that the outer
 * toString uses.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 报警，历史数据，心率，Ant
 */
public class DeviceSupportEntity {

    /**
     * All five references start null, and toString prints null for any group not yet filled in.
     */
    public BigDataSaveSupport bigData;
    public RemindSupport remind;
    public BicycleSupport bicycle;
    public HeartRateSupport heartRate;
    public ANTSupport antSupport;

    /**
     * Six storage-category flags, each 0 until set.
     */
    public static class BigDataSaveSupport{
        public int totalData;
        public int sleep;
        public int train;
        public int cadence;
        public int heartRate;
        public int sportDetail;

        @Override
        public String toString() {
            return "BigDataSaveSupport{" +
                    "totalData=" + totalData +
                    ", sleep=" + sleep +
                    ", train=" + train +
                    ", cadence=" + cadence +
                    ", heartRate=" + heartRate +
                    ", sportDetail=" + sportDetail +
                    '}';
        }
    }

    /**
     * Has no members and no toString, so it prints as the default Object string.
     */
    public static class BicycleSupport{
    }

    public static class RemindSupport{
        public int callMsgShow;
        public int keepField;
        public int drinkWater;
        public int longSeate;
        public int alarmShow;
        public int alarmRemind;
        public int messageShow;
        public int messageRemind;
        public int telephone;

        @Override
        public String toString() {
            // callMsgShow is printed near the end rather than in field order, and keepField and
            // alarmRemind appear as keepFiled and alarmReimd.
            return "RemindSupport{" +
                    "keepFiled=" + keepField +
                    ", drinkWater=" + drinkWater +
                    ", longSeate=" + longSeate +
                    ", alarmShow=" + alarmShow +
                    ", alarmReimd=" + alarmRemind +
                    ", messageShow=" + messageShow +
                    ", messageRemind=" + messageRemind +
                    ", callMsgShow=" + callMsgShow +
                    ", telephone=" + telephone +
                    '}';
        }
    }

    public static class HeartRateSupport{
        public int heartRate;
        @Override
        public String toString() {
            return "HeartRateSupport{" +
                    "heartRate=" + heartRate +
                    '}';
        }
    }

    public static class ANTSupport{
        public int ant;
        @Override
        public String toString() {
            return "ANTSupport{" +
                    "ant=" + ant +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "DeviceSupportEntity{" +
                "bigData=" + bigData +
                ", remind=" + remind +
                ", bicycle=" + bicycle +
                ", heartRate=" + heartRate +
                ", antSupport=" + antSupport +
                '}';
    }
}
