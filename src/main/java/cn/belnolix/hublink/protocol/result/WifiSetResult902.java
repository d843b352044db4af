/*
 * Turns a decoded Wi-Fi settings packet into a result object of data type 6. The constructor hands
 * the hub id, MAC, version and magic data to the Result902 parent, with null as its first
 * argument, and copies the remaining packet fields into the public fields here. toString prints
 * the parent's text followed by these fields.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.WifiSetPacket;

public class WifiSetResult902 extends Result902 {
    public int hubPower;
    public String hubIp;
    public int wifiRemarksLen;
    public String wifiRemarks;
    public int softwareLen;
    public String softwareInfo;
    public int hardwareLen;
    public String hardwareInfo;
    public int wifiSetState;
    /**
     * Every value is read from wifiSetPacket with no null check, so a null packet throws
     * NullPointerException in the super call, before any field is set.
     */
    public WifiSetResult902(WifiSetPacket wifiSetPacket) {
        super(null,wifiSetPacket.hubId, wifiSetPacket.hubMac, wifiSetPacket.version, wifiSetPacket.magicData);
        this.wifiSetState = wifiSetPacket.hubIpLen;
        this.hubIp= wifiSetPacket.hubIp;
        this.wifiRemarksLen= wifiSetPacket.wifiRemarksLen;
        this.wifiRemarks= wifiSetPacket.wifiRemarks;
        this.hubPower= wifiSetPacket.wifiSecurityMode;
        this.softwareLen= wifiSetPacket.wifiPasswordLen;
        this.softwareInfo= wifiSetPacket.wifiPassword;
        this.hardwareLen= wifiSetPacket.wifiKeyLen;
        this.hardwareInfo= wifiSetPacket.wifiKey;
        this.dataType = 6;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("WifiSetResult902{ ");
        sb.append(super.toString());
                sb.append(", hubPower=").append(hubPower);
        sb.append(", hubIp='").append(hubIp).append('\'');
        sb.append(", wifiRemarksLen=").append(wifiRemarksLen);
        sb.append(", wifiRemarks='").append(wifiRemarks).append('\'');
                sb.append(", hubPower=").append(hubPower);
        sb.append(", softwareLen=").append(softwareLen);
        sb.append(", softwareInfo='").append(softwareInfo).append('\'');
        sb.append(", hardwareLen=").append(hardwareLen);
        sb.append(", hardwareInfo='").append(hardwareInfo).append('\'');
        sb.append("}");
        return sb.toString();
    }

    /**
     * Leaves every field declared here at 0 or null.
     */
    public WifiSetResult902() {}
}
