/*
 * Carries one pass-through command addressed to a hub and a device, with the characteristic UUID
 * to write it to; BleSetResult extends it with an outcome flag.
 */
package cn.belnolix.hublink.protocol.bleset;

/**
 * BLE 透传命令下发载体
 */
public class BleSetCmd {

    /**
     * Hub ID
     */
    public int hubId;

    /**
     * 设备 ID
     */
    public long deviceId;

    /**
     * 透传到设备的协议命令内容
     */
    public String cmd;

    /**
     * 写命令蓝牙特征UUID
     */
    public String writeUUID;

    @Override
    public String toString() {
        return "BleSetCmd{" +
                "hubId=" + hubId +
                ", deviceId=" + deviceId +
                ", cmd='" + cmd + '\'' +
                ", writeUUID='" + writeUUID + '\'' +
                '}';
    }
}
