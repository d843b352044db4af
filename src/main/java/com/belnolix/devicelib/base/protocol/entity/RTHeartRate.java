/*
 * A real-time heart-rate reading tagged with a device mac and a utc; the three-argument
 * constructor sets all fields, while the empty one leaves null, 0 and 0.
 */
package com.belnolix.devicelib.base.protocol.entity;

/**
 * 实时心率数据
 */
public class RTHeartRate {

    public String mac;// mac地址

    public int heartRate;

    public long utc;// 时戳

    public RTHeartRate(){

    }

    public RTHeartRate(String mac,int heartRate,long utc){
        this.mac = mac;
        this.heartRate = heartRate;
        this.utc = utc;
    }

    @Override
    public String toString() {
        return "RTHeartRate{" +
                "mac='" + mac + '\'' +
                ", heartRate=" + heartRate +
                ", utc=" + utc +
                '}';
    }
}
