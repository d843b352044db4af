/*
 * Wraps a Wi-Fi set result packet as a data type 7 result, passing the hub identity to Result902
 * and keeping only the packet's wifiSetResult code, which toString prints with hubId.
 */
package cn.belnolix.hublink.protocol.result;

import cn.belnolix.hublink.protocol.packet.WifiSetResultPacket;

public class WifiSetResultResult902 extends Result902 {
    public WifiSetResultResult902(WifiSetResultPacket wifiSetResultPacket) {
        super(null,wifiSetResultPacket.hubId, wifiSetResultPacket.hubMac, wifiSetResultPacket.version, wifiSetResultPacket.magicData);
        this.wifiSetResult = wifiSetResultPacket.wifiSetResult;
        this.dataType = 7;
    }
    public int wifiSetResult;
    @Override
    public String toString() {
        return "WifiSetResultResult902 [hubId =" + hubId + ", wifiSetResult =" + wifiSetResult + "]";
    }

    public WifiSetResultResult902() {}
}
