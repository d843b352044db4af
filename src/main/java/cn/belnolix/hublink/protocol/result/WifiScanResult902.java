/*
 * Copies totalPktNum, pktIndex and the raw wifiListData bytes from a WifiScanPacket, alongside the
 * hub identity, with no device id. dataType is never set and stays null, and rssi stays 0.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.WifiScanPacket;
import cn.belnolix.hublink.utils.HexUtil;

public class WifiScanResult902 extends Result902{

    public WifiScanResult902(WifiScanPacket packet){
        super(null, packet.hubId, packet.hubMac, packet.version,packet.magicData);
        this.totalPktNum = packet.totalPktNum;
        this.pktIndex = packet.pktIndex;
        // wifiListData is assigned the packet's array itself.
        this.wifiListData = packet.wifiListData;
    }

    public WifiScanResult902() {}

    public int totalPktNum;
    public int pktIndex;
    public byte[] wifiListData;

    @Override public final String toString() {
        // Hex-encodes wifiListData through HexUtil, then appends the base fields.
        return "WifiScanResult902{" +
                "totalPktNum=" + totalPktNum +
                ", pktIndex=" + pktIndex +
                ", wifiListData=" + HexUtil.toHexString(wifiListData) +
                "} " + super.toString();
    }
}
