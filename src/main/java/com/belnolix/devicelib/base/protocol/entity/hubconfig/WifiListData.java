/*
 * Groups a package count, a package index, a WifiModel and a scanned Wi-Fi string, all stored as
 * passed with no range checks; toString prints all four and quotes the string.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class WifiListData {
    public int totalPkgNum;
    public int pkgIndex;
    public WifiModel wifiModel;
    /**
     * Kept as a single string rather than as ScannedWifiInfo objects.
     */
    public String scannedWifiInfoStr;

    public WifiListData(int totalPkgNum, int pkgIndex, WifiModel wifiModel, String scannedWifiInfoStr){
        this.totalPkgNum = totalPkgNum;
        this.pkgIndex = pkgIndex;
        this.wifiModel = wifiModel;
        this.scannedWifiInfoStr = scannedWifiInfoStr;
    }
    @Override
	public final String toString() {
        return "WifiListData{" +
                "totalPkgNum=" + totalPkgNum +
                ", pkgIndex=" + pkgIndex +
                ", wifiModel=" + wifiModel +
                ", scannedWifiInfoStr='" + scannedWifiInfoStr + '\'' +
                '}';
    }

}
