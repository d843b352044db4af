/*
 * Describes one hub: the identity fields written into outgoing frames, its network and
 * configuration details, and its status flags. BleSetSender reads hubId, version and hubMac when
 * building the envelope. DeviceRegistry links hubs to devices, and HubCache compares hubUpdateTime
 * with the current clock to expire stale entries.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 工具端实体类
 */
public class Hub {
    /**
     * Written as four big-endian bytes after the retry count in every frame.
     */
    public int hubId;
    /**
     * Cast to one byte in the frame, so only values from 0 to 255 survive unchanged.
     */
    public int version;
    /**
     * Expected in colon-separated hex form with at least six groups, because buildPacket parses it
     * with colonHexToBytes.
     */
    public String hubMac;
    public byte[] hubRemarks;
    //---------工具端数据---------
    public String ip;
    public String port;
    public int networkSign;
    public String softwareInfo;   //软件信息
    public String hardwareInfo;
    public String limitBleName;  //限制蓝牙名称
    public String limitUUID;
    public int hubDataSource;   //Hub数据来源
    public int hubPower;
    public double sendFrequency;      //发送频率
    //---------标志参数---------
    public long hubUpdateTime;
    public int activeStatus;  //工具端存活状态
    public int openHubConnectModeStatus;    //表示当前工具端是否开启直连方式
    public int hubConnectMode;      //工具端连接方式
    public Object sender; //命令发送者
    public 	int magicData;	//魔法数据


    /**
     * Leaves activeStatus at 0, unlike the full constructor.
     */
    public Hub(){}

    public Hub(int hubId, int version, String hubMac, byte[] hubRemarks, String ip,String port,
               int networkSign, String softwareInfo, String hardwareInfo, String limitBleName,
               String limitUUID, int hubDataSource, int hubPower, double sendFrequency,
               long hubUpdateTime, int hubConnectMode,int magicData) {
        this.hubId = hubId;
        this.version = version;
        this.hubMac = hubMac;
        this.hubRemarks = hubRemarks;
        this.ip = ip;
        this.port = port;
        this.networkSign = networkSign;
        this.softwareInfo = softwareInfo;
        this.hardwareInfo = hardwareInfo;
        this.limitBleName = limitBleName;
        this.limitUUID = limitUUID;
        this.hubDataSource = hubDataSource;
        this.hubPower = hubPower;
        this.sendFrequency = sendFrequency;
        this.hubUpdateTime = hubUpdateTime;
        // A newly built hub counts as active; openHubConnectModeStatus and sender keep their
        // default values.
        this.activeStatus = 1;
        this.hubConnectMode = hubConnectMode;
        this.magicData = magicData;
    }

    @Override
    public final String toString() {
        // sendBleDeviceToHubStatus and netProtocolType always print 0 and null, since they have no
        // backing fields.
        return "Hub{" +
                "hubId=" + hubId +
                ", version=" + version +
                ", hubMac='" + hubMac + '\'' +
                ", hubRemarks=" + HexUtil.toHexString(hubRemarks) +
                ", ip='" + ip + '\'' +
                ", port='" + port + '\'' +
                ", networkSign=" + networkSign +
                ", softwareInfo='" + softwareInfo + '\'' +
                ", hardwareInfo='" + hardwareInfo + '\'' +
                ", limitBleName='" + limitBleName + '\'' +
                ", limitUUID='" + limitUUID + '\'' +
                ", hubDataSource=" + hubDataSource +
                ", hubPower=" + hubPower +
                ", sendFrequency=" + sendFrequency +
                ", hubUpdateTime=" + hubUpdateTime +
                ", activeStatus=" + activeStatus +
                ", openHubConnectModeStatus=" + openHubConnectModeStatus +
                ", sendBleDeviceToHubStatus=" + 0 +
                ", hubConnectMode=" + hubConnectMode +
                ", magicData=" + magicData +
                ", sender=" + sender +
                ", netProtocolType=" + null +
                '}';
    }
}
