/*
 * Groups small nested data holders for the protocol layer, plus two static instances,
 * deviceSupport and syncUtcInfo, that all code in the process reads and writes in common. Most
 * holders are public fields with a toString for logging; several have no members at all.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

public class Array {

    /**
     * Static and mutable: values written through it by one protocol instance are seen by all
     * others until overwritten.
     */
    public static DeviceSurport deviceSupport = new DeviceSurport();
    public static syncUtc syncUtcInfo = new syncUtc();

    public static class UploadCtrlSwitch{
        public int rtDataSetting = 0;

        @Override
        public String toString() {
            // Only rtDataSetting holds a value; the other six settings are always printed as 0.
            return "UploadCtrlSwitch{" +
                    "RtDatSetting=" + rtDataSetting +
                    ", MsgSetting=" + 0 +
                    ", AlarmSetting=" + 0 +
                    ", HealthSetting=" + 0 +
                    ", HeartRateSetting=" + 0 +
                    ", CameraSetting=" + 0 +
                    ", PairSetting=" + 0 +
                    '}';
        }
    }

    public static class UploadSettingAlarmTime{

    }

    public static class UploadSettingHealthTime{

    }
    public static class AndroidCallInfo{

        /**
         * A fixed 15-byte buffer made at construction; toString prints ctrlCode and phoneNumLen as
         * constant 0.
         */
        public byte[] phoneNumberBytes = new byte[15];//电话号码

        public AndroidCallInfo(){

        }

        @Override
        public String toString() {
            return "AndroidCallInfo{" +
                    "ctrlCode=" + 0 +
                    ", phoneNumLen=" + 0 +
                    ", phoneNumber=" + Arrays.toString(phoneNumberBytes) +
                    '}';
        }
    }

    public static class AndroidMsgInfo{

    }

    public static class syncUtc{
        /**
         * Shared through Array.syncUtcInfo, so the value set by one caller is seen by all.
         */
        public long utc;
    }

    public static class DeviceSurport{
        /**
         * Five support flags, each 0 until set through Array.deviceSupport; toString labels
         * bicycleField as BycicleField.
         */
        public int remindField = 0;
        public int saveDataField = 0;
        public int bicycleField = 0;
        public int heartField = 0;
        public int antField = 0;

        @Override
        public String toString() {
            return "DeviceSurport{" +
                    "RemindField=" + remindField +
                    ", SaveDataField=" + saveDataField +
                    ", BycicleField=" + bicycleField +
                    ", HeartField=" + heartField +
                    ", AntField=" + antField +
                    '}';
        }
    }

    /**
     * 实时数据：总步数，总热量，总距离
     */
    public static class RtData{
        /**
         * Totals start at zero; calorie and distance are floats, steps an int.
         */
        public int totalSteps = 0;
        public float totalCalorie = 0.0F;
        public float totalDistance = 0.0F;

        @Override
        public String toString() {
            return "RtData{" +
                    "totalSteps=" + totalSteps +
                    ", totalCalorie=" + totalCalorie +
                    ", totalDistance=" + totalDistance +
                    '}';
        }
    }

    /**
     * 实时步态频率
     */
    public static class RtStepFrequencyData{
        public int currentTotalSteps = 0;
        public int stepFrequency = 0;

        @Override
        public String toString() {
            return "RtStepFrequencyData{" +
                    "currentTotalSteps=" + currentTotalSteps +
                    ", stepFrequency=" + stepFrequency +
                    '}';
        }
    }

    public static class UserBodyInfo{

    }

    public static class UserSleepInfo{

    }

    public static class FileToDeleteInfo{

    }
}
