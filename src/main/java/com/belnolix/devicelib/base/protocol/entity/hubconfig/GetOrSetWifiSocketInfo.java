/*
 * Wraps a WIFI_SOCKET_A or WIFI_SOCKET_B get-or-set request around a WifiSocketInfo and checks it
 * with the static isValid before use. For a set request, isValid requires a host of 1 to 67 bytes
 * that matches the Android domain-name pattern, a port from 0 to 65535, and a non-null protocol
 * and role. For either kind of request, socket B passes only with TCP and CLIENT, or with no
 * WifiSocketInfo at all.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * 获取或设置WIFI_SOCKET_A(或WIFI_SOCKET_B)的参数
 */
public class GetOrSetWifiSocketInfo {
    public boolean getOrSet = false;//true为获取操作，false为设置操作
    public boolean socketAOrSocketB;//true:WIFI_SOCKET_A;false:WIFI_SOCKET_B;
    /**
     * May be null only for a get request; isValid rejects a null value for a set request.
     */
    public WifiSocketInfo wifiSocketInfo;
    /**
     * 设置操作
     * @param socketAOrSocketB true:WIFI_SOCKET_A;false:WIFI_SOCKET_B;
     * @param wifiSocketInfo 参数
     */
    public GetOrSetWifiSocketInfo(boolean socketAOrSocketB, WifiSocketInfo wifiSocketInfo) {
        // getOrSet keeps its default of false, so an instance built here is a set request.
        this.socketAOrSocketB = socketAOrSocketB;
        this.wifiSocketInfo = wifiSocketInfo;
    }

    public static boolean isValid(GetOrSetWifiSocketInfo getOrSetWifiSocketInfo){
        if (null == getOrSetWifiSocketInfo){
            return false;
        }
        if (!getOrSetWifiSocketInfo.getOrSet){//为设置操作，则需要判断ip地址/域名和端口号
            WifiSocketInfo wifiSocketInfo = getOrSetWifiSocketInfo.wifiSocketInfo;
            if (null == wifiSocketInfo){
                return false;
            }
            String ipOrDomainName = wifiSocketInfo.ipOrDomainName;
            boolean ipOrDomainNameOk = false;
            if (!TextUtils.isEmpty(ipOrDomainName)) {//不为空
                // Length is counted in bytes of the platform default charset, so multibyte
                // characters count more than their char count; for example "example.com" is 11
                // bytes and passes.
                byte[] ipOrDomainNamesBytes = ipOrDomainName.getBytes();
                String newIpOrDomainName = new String(ipOrDomainNamesBytes);
                // This Android pattern also matches numeric IPv4 addresses, so either an address
                // or a host name is accepted.
                Pattern compile = Patterns.DOMAIN_NAME;
                if (compile.matcher(newIpOrDomainName).matches() &&
                        ipOrDomainNamesBytes.length >= 1 &&
                        ipOrDomainNamesBytes.length <= 67){
                    //不为空，且匹配域名，且长度为1-67个字节
                    ipOrDomainNameOk = true;
                }
            }
            boolean portIsOk = false;
            int port = wifiSocketInfo.port;
            if (port >= 0 && port <= 65535){//端口号合法
                portIsOk = true;
            }
            if (!ipOrDomainNameOk || !portIsOk){
                return false;
            }

            WifiSocketInfo.NetworkProtocol networkProtocol = wifiSocketInfo.networkProtocol;
            if (null == networkProtocol){
                return false;
            }

            WifiSocketInfo.NetworkRole networkRole = wifiSocketInfo.networkRole;
            if (null == networkRole){
                return false;
            }
        }

        // For a get operation wifiSocketInfo may be null, which is accepted since a get needs no
        // parameters. Socket A accepts any protocol and role; socket B accepts only
        // TCP client.
        WifiSocketInfo wifiSocketInfo = getOrSetWifiSocketInfo.wifiSocketInfo;
        // Worked case: a set request on socket B with a valid host, port 8080, UDP and SERVER
        // passes every earlier check but returns false here.
        return getOrSetWifiSocketInfo.socketAOrSocketB || null == wifiSocketInfo || (WifiSocketInfo.NetworkProtocol.TCP == wifiSocketInfo.networkProtocol && WifiSocketInfo.NetworkRole.CLIENT == wifiSocketInfo.networkRole);
    }

    @Override
	public final String toString() {
        return "GetOrSetWifiSocketInfo{" +
                "getOrSet=" + getOrSet +
                ", socketAOrSocketB=" + socketAOrSocketB +
                ", wifiSocketInfo=" + wifiSocketInfo +
                '}';
    }
}
