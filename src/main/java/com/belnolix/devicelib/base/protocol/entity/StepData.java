/*
 * One step record with its time as text, step and calorie counts, a markTime string and a long
 * utcTime; toString prints all five fields.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 全天步数信息
 */
public class StepData {

    public String stepTime;
    public int stepData;
    public int calorieData;
    public String markTime;
    public long utcTime;

    @Override
    public String toString() {
        return "StepData{" +
                "steptime='" + stepTime + '\'' +
                ", stepdata=" + stepData +
                ", caloriedata=" + calorieData +
                ", marktime='" + markTime + '\'' +
                ", utctime=" + utcTime +
                '}';
    }
}
