/*
 * Holds the change between two consecutive cadence packets as computed by CadenceProtocol:
 * revolution counts, time deltas in 1/1024 s, and the same times in seconds.
 */
package com.belnolix.devicelib.cadence.api.entity;

import java.io.Serializable;

public class CadenceSportEntity implements Serializable {
    //以下是与上一次数据比较之后的差值
    public int cadenceClyNumber = 0;//踏频转数差
    public int cadenceTime = 0;//踏频时间差，单位 1/1024s(秒)
    /**
     * Equals cadenceTime / 1024, e.g. 2048 gives 2.0.
     */
    public float cadenceRate = 0.f;//踏频时间差，单位 秒

    public int wheelClyNumber = 0;//车轮转数差
    public int wheelTime = 0;//车轮时间差，单位 1/1024s(秒)
    public float wheelRate = 0.f;//车轮时间差，单位 秒

    @Override
    public final String toString() {
        return "CadenceSportEntity{" +
                "cadenceClyNumber=" + cadenceClyNumber +
                ", cadenceTime=" + cadenceTime +
                ", cadenceRate=" + cadenceRate +
                ", wheelClyNumber=" + wheelClyNumber +
                ", wheelTime=" + wheelTime +
                ", wheelRate=" + wheelRate +
                '}';
    }
}
