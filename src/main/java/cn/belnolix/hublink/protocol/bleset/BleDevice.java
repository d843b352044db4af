/*
 * Holds a Bluetooth device's name and ID plus the hub link that DeviceRegistry.bindHubToDevice
 * sets or clears; BleSetSender copies the name and ID into outgoing frames.
 */
package cn.belnolix.hublink.protocol.bleset;

/**
 * 蓝牙设备实体类
 */
public class BleDevice {
    public String bleName;
    /**
     * Only the low four bytes of this value are written into frames by BleSetSender.send.
     */
    public long deviceId;
    //---------支持直连Hubset模块数据---------
    public Hub hub;
    public boolean connectedByHub;

    @Override
    public final String toString() {
        return "BleDevice{" +
                "bleName='" + bleName + '\'' +
                ", deviceId=" + deviceId +
                ", serverUUID='" + null + '\'' +
                ", serverUUIDType=" + 0 +
                ", notityUUID='" + null + '\'' +
                ", writeUUID='" + null + '\'' +
                ", hub=" + hub +
                ", isConnectByHub=" + connectedByHub +
                '}';
    }
}
