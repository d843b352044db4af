/*
 * Holds the cumulative counts and last event times of one decoded cadence packet, with -1 marking
 * a wheel or pedal pair the packet lacked.
 */
package com.belnolix.devicelib.cadence.api.entity;

import java.io.Serializable;

public class CadencePrimitivEntity implements Serializable {
    //1,车轮数据，无车轮数据时为-1
    public int wheelNum = 0;//车轮累计转数
    /**
     * Decoded from two bytes, so 0 to 65535.
     */
    public int wheelTime = 0;//车轮最近一圈的事件时间，单位 1/1024s
    //2,踏频数据，无踏频数据时为-1
    public int taNum = 0;//踏频累计转数
    public int taTime = 0;//踏频最近一圈的事件时间，单位 1/1024s

    @Override
    public final String toString() {
        return "CadencePrimitivEntity{" +
                "wheelNum=" + wheelNum +
                ", wheelTime=" + wheelTime +
                ", taNum=" + taNum +
                ", taTime=" + taTime +
                '}';
    }
}
