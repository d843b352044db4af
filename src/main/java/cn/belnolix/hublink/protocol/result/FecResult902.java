/*
 * Maps a FecPacket's readings into a result under dataType 10: power, cadence, speed, metabolism,
 * calories and heart rate. ThirdAntResult902 uses the same dataType, so dataType alone does not
 * separate them. The three check flags are never set from the packet and stay 0 unless assigned
 * elsewhere.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.FecPacket;

/**
 * FEC/ANT+ 数据上报
 */
public class FecResult902 extends Result902 {
    public int deviceType;
    public int transType;
    public int bikePowerCheck = 0;
    public int resistanceCheck = 0;
    public int userSetCheck = 0;
    public int fecCadence = 0;
    public int fecSumPower = 0;
    public int fecInstantPower = 0;
    public double fecMetabolism = 0.00;
    /**
     * calorieBurn and fecAvgPower are boxed Doubles, but their getters return double, so each must
     * be non-null when read. A null calorieBurn makes getCalorieBurn throw a NullPointerException,
     * and toString fails with it because toString calls that getter.
     */
    public Double calorieBurn = 0.00;
    public Double fecAvgPower = 0.00;
    public Double fecSpeed = 0.00;
    public int heartRate = 0;
    /**
     * Boxes the primitive fecMetabolism, so this getter never returns null.
     */
    public final Double getFecMetabolism() {
        return fecMetabolism;
    }
    public final double getCalorieBurn() {
        return calorieBurn;
    }
    public final double getFecAvgPower() {
        return fecAvgPower;
    }

    public FecResult902(FecPacket packet) {
        super(packet.deviceId, packet.hubId, packet.hubMac, packet.version,packet.rssi, packet.magicData);
        this.deviceType = packet.deviceType;
        // transType is filled from the packet's packetType field.
        this.transType = packet.packetType;
        dataType = 10;
        fecSumPower = packet.fecSumPower;
        fecInstantPower = packet.fecInstantPower;
        fecCadence = packet.fecCadence;
        fecMetabolism = packet.fecMetabolism;
        calorieBurn = packet.calorieBurn;
        // The average power comes from the packet's fecExtra field.
        fecAvgPower = packet.fecExtra;
        fecSpeed = packet.fecSpeed;
        heartRate = packet.heartRate;
    }

    public FecResult902() {}

    /**
     * Prints hub and device identity plus the readings. It omits fecAvgPower, transType and rssi,
     * and does not call super.toString.
     */
    @Override public final String toString() {
        return "FecResult902 [" +
                "hubId=" + hubId +
                ", hubMac =" + hubMac +
                ", deviceId  =" + deviceId  +
                ", deviceType  =" + deviceType  +
                ", fecSpeed =" + fecSpeed +
                ", heartRate =" + heartRate +
                ", fecMetabolism =" + getFecMetabolism() +
                ", calorieBurn =" + getCalorieBurn() +
                ", bikePowerCheck=" + bikePowerCheck +
                ", resistanceCheck=" + resistanceCheck +
                ", userSetCheck=" + userSetCheck +
                ", fecSumPower =" + fecSumPower +
                ", fecInstantPower =" + fecInstantPower +
                ", fecCadence =" + fecCadence +
                "]";
    }
}
