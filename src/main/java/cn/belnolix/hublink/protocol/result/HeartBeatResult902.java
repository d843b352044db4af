/*
 * Captures a hub's status report from a HeartBeatPacket under dataType 5. It covers power, report
 * frequency, data source, remarks, connection limits, network address and port, software and
 * hardware text, connection mode and the on/off flag. It overrides getMagicData and getRssi to
 * return its own copies, magicData2 and rssi5, so isValid and copyFrom see those values. The
 * five-argument base constructor leaves the base rssi at 0 while rssi5 carries the packet's value.
 * No device id is set, so deviceId and deviceHexId stay null.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.HeartBeatPacket;
import cn.belnolix.hublink.utils.HexUtil;

public class HeartBeatResult902 extends Result902{
    /**
     * 魔术字
     */
    public int magicData2;
    /**
     * Hub电量百分比
     */
    public int  hubPower;
    /**
     * 单包数据上报频率
     */
    public double sendFrequency;
    /**
     * 发送数据渠道
     */
    public int hubDataSource;
    /**
     * hubRemarksLen Hub备注的长度
     */
    public int hubRemarksLen;
    /**
     * 备注内容
     */
    public byte[] hubRemarksBytes;
    /**
     * 连接限制名称
     */
    public String limitBleName;

    /**
     * 连接限制uuid
     */
    public String limitUUID;

    /**
     * rssi[ BLE 终端信号强度， 最小 -100, 最大 0]
     */
    public int rssi5;

    /**
     * 网络标志
     */
    public int networkSign;
    /**
     * 信息标签：HUB使用的IP
     */
    public String ip;
    /**
     * port：信息标签：HUB使用的port
     */
    public String port;

    /**
     * 软件信息的长度
     */
    public int softwareLen;
    /**
     * 软件信息的内容
     */
    public String softwareInfo;

    /**
     * 硬件信息的长度
     */
    public int hardwareLen;
    /**
     * 硬件信息的内容
     */
    public String hardwareInfo;

    /**
     * HUB连接模式
     */
    public int hubConnectMode;

    public int hubOnOrOff; // Hub开关标志

    /**
     * After construction this returns the same value as the base magicData, since both are set
     * from packet.magicData.
     */
    @Override
    public final int getMagicData() {
        return magicData2;
    }

    /**
     * isValid rejects the report unless rssi5 lies between -100 and 0, the range documented on the
     * field.
     */
    @Override
    public final int getRssi() {
        return rssi5;
    }

    public HeartBeatResult902(HeartBeatPacket packet) {
        super(null, packet.hubId, packet.hubMac, packet.version,packet.magicData);
        this.magicData2 = packet.magicData;
        this.hubPower = packet.hubPower;
        this.sendFrequency = packet.sendFrequency;
        // hubDataSource is filled from the packet's hubStatusCode field.
        this.hubDataSource = packet.hubStatusCode;
        // The remarks length is copied as the packet reports it and is not checked against the
        // length of hubRemarksBytes.
        this.hubRemarksLen = packet.remarksLen;
        this.hubRemarksBytes = packet.hubRemarksBytes;
        this.limitBleName = packet.limitBleName;
        this.limitUUID = packet.limitUuid;
        this.rssi5 = packet.rssi;
        this.networkSign = packet.networkSign;
        this.ip = packet.ip;
        this.port = packet.port;
        // Software length and text come from the packet's hubLabelLen and hubLabel. Hardware
        // length and text come from hubTextLen and hubText.
        this.softwareLen = packet.hubLabelLen;
        this.softwareInfo = packet.hubLabel;
        this.hardwareLen = packet.hubTextLen;
        this.hardwareInfo = packet.hubText;
        this.hubConnectMode = packet.hubConnectMode;
        this.hubOnOrOff = packet.hubOnOrOff;
        dataType = 5;
    }

    public HeartBeatResult902() {}

    @Override
    public final String toString() {
        // Both rssi entries print rssi5. The base rssi field, which stays 0, is not shown.
        return "HeartBeatResult902{" +
                "magicData=" + magicData2 +
                ", hubPower=" + hubPower +
                ", sendFrequency=" + sendFrequency +
                ", hubDataSource=" + hubDataSource +
                ", hubRemarksLen=" + hubRemarksLen +
                ", hubRemarksBytes=" + HexUtil.toHexString(hubRemarksBytes) +
                ", limitBleName='" + limitBleName + '\'' +
                ", limitUUID='" + limitUUID + '\'' +
                ", rssi=" + rssi5 +
                ", networkSign=" + networkSign +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", softwareLen=" + softwareLen +
                ", softwareInfo='" + softwareInfo + '\'' +
                ", hardwareLen=" + hardwareLen +
                ", hardwareInfo='" + hardwareInfo + '\'' +
                ", hubConnectMode=" + hubConnectMode +
                ", hubOnOrOff=" + hubOnOrOff +
                ", dataType=" + dataType +
                ", deviceId=" + deviceId +
                ", deviceHexId='" + deviceHexId + '\'' +
                ", hubId=" + hubId +
                ", hubMac='" + hubMac + '\'' +
                ", version=" + version +
                ", rssi=" + rssi5 +
                ", sender=" + sender +
                '}';
    }
}
