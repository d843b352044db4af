/*
 * Holds an IP address, a subnet mask and a gateway as strings, exactly as passed to the
 * constructor and with no format checks; toString prints all three.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class HubIpInfo{
    public String ip;
    public String subnetMask;
    public String gateway;

    public HubIpInfo(String ip, String subnetMask, String gateway) {
        this.ip = ip;
        this.subnetMask = subnetMask;
        this.gateway = gateway;
    }
    @Override
	public final String toString() {
        return "HubIpInfo{" +
                "IP='" + ip + '\'' +
                ", subnetMask='" + subnetMask + '\'' +
                ", gateway='" + gateway + '\'' +
                '}';
    }
}
