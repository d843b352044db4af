/*
 * A block of step history: a step count, its start as utc and as text, and its length in minutes;
 * toString puts each field on its own line.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 全天步数信息
 */

public class PureStepHistoryData {

    public int steps;
    public long startUtc;
    public String startTime;
    public int durationInMinutes;

    @Override
    public String toString() {
        return "\nPureStepHistoryData{" +
                "\nsteps=" + steps +
                "\nstartUTC=" + startUtc +
                "\nstartTime=" + startTime +
                "\ndurationInMinutes=" + durationInMinutes +
                "\n" + '}' + "\n" ;
    }
}
