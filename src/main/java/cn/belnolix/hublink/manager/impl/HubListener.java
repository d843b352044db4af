/*
 * Receives connection state, raw traffic, command outcomes and parsed hub reports. Every method is
 * a default no-op, so an implementation overrides just the callbacks it needs. New callbacks can
 * be added without breaking existing listeners. Most report callbacks take the result type that
 * MessageParser builds from the matching packet class.
 */
package cn.belnolix.hublink.manager.impl;

import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.protocol.result.AntSetOverResult902;
import cn.belnolix.hublink.protocol.result.AntSetResult902;
import cn.belnolix.hublink.protocol.result.BikeResult902;
import cn.belnolix.hublink.protocol.result.BleBroadcastResult902;
import cn.belnolix.hublink.protocol.result.BleConnectedResult902;
import cn.belnolix.hublink.protocol.result.BleDataResult902;
import cn.belnolix.hublink.protocol.result.BleSetResultResult902;
import cn.belnolix.hublink.protocol.result.CadenceResult902;
import cn.belnolix.hublink.protocol.result.FecResult902;
import cn.belnolix.hublink.protocol.result.HeartBeatResult902;
import cn.belnolix.hublink.protocol.result.HeartRateResult902;
import cn.belnolix.hublink.protocol.result.HubWorkReportResult902;
import cn.belnolix.hublink.protocol.result.SkipResult902;
import cn.belnolix.hublink.protocol.result.SpeedResult902;
import cn.belnolix.hublink.protocol.result.ThirdAntResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;
import cn.belnolix.hublink.protocol.result.WifiSetResultResult902;
import cn.belnolix.hublink.protocol.result.fist.RealTimeFistInfo;

/**
 * Hub连接、收发数据、解析结果和下发任务结果的监听者；只需实现关心的回调
 */
public interface HubListener {

    default void onConnectSuccess() {}

    default void onConnectError(Exception e) {}

    /**
     * data holds the bytes that went out or came in, and sendOrReceive gives the direction.
     */
    default void onSendOrReceiveDataSuccess(boolean sendOrReceive, byte[] data) {}

    /**
     * Uses the same direction flag as the success callback, together with the exception that
     * stopped the transfer and the bytes involved.
     */
    default void onSendOrReceiveDataError(boolean sendOrReceive, Exception e, byte[] data) {}

    /**
     * Reports a command sent to the hub by its AccessType, with the success flag and the exception
     * given for it.
     */
    default void onAccessResult(AccessType accessType, boolean success, Exception e) {}

    /**
     * HeartRateResult902 also comes from Type78Packet, a HeartRatePacket subclass that
     * MessageParser's HeartRatePacket check matches.
     */
    default void onHeartRateResult(HeartRateResult902 result) {}

    /**
     * BikeResult902 also comes from Type79Packet, which MessageParser's BikePacket check matches.
     */
    default void onBikeResult(BikeResult902 result) {}

    default void onCadenceResult(CadenceResult902 result) {}

    default void onSpeedResult(SpeedResult902 result) {}

    default void onSkipResult(SkipResult902 result) {}

    default void onAntSetResult(AntSetResult902 result) {}

    default void onBleBroadcastResult(BleBroadcastResult902 result) {}

    default void onBleConnectedResult(BleConnectedResult902 result) {}

    default void onBleDataResult(BleDataResult902 result) {}

    default void onRealTimeFistInfo(RealTimeFistInfo result) {}

    default void onBleSetResult(BleSetResultResult902 result) {}

    default void onHeartBeatResult(HeartBeatResult902 result) {}

    /**
     * WifiSetResult902 comes from WifiSetPacket, while WifiSetResultResult902 below comes from
     * WifiSetResultPacket.
     */
    default void onWifiSetResult(WifiSetResult902 result) {}

    default void onWifiSetResultResult(WifiSetResultResult902 result) {}

    /**
     * FecResult902 comes from FecPacket and from its subclass SensorPacket.
     */
    default void onFecResult(FecResult902 result) {}

    /**
     * ThirdAntResult902 is what MessageParser builds from a FecDataPacket.
     */
    default void onThirdAntResult(ThirdAntResult902 result) {}

    default void onAntSetOverResult(AntSetOverResult902 result) {}

    default void onHubWorkReportResult(HubWorkReportResult902 result) {}
}
