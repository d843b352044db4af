/*
 * One sleep record: a long sleepTime, an int sleepData value and a markTime string, printed with
 * lowercase labels.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 睡眠数据信息
 */
public class SleepData {

    public long sleepTime;
    public int sleepData;
    public String markTime;

    @Override
    public String toString() {
        return "SleepData{" +
                "sleeptime=" + sleepTime +
                ", sleepdata=" + sleepData +
                ", marktime='" + markTime + '\'' +
                '}';
    }
}
