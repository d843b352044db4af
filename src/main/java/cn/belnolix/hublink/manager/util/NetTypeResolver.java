/*
 * Maps the software text a hub reports to the transport protocol it uses.
 */
package cn.belnolix.hublink.manager.util;

import cn.belnolix.hublink.transport.net.NetProtocol;

/**
 * 根据Hub上报的软件信息判断其使用的传输协议：含"TCP"为TCP，否则为UDP；无信息时返回null
 */
public class NetTypeResolver {

    public static NetProtocol resolve(String softwareInfo) {
        if (softwareInfo == null) {
            return null;
        }
        // Upper-casing lets "fw-tcp" match as TCP, while "v2-Udp" gives UDP.
        return softwareInfo.toUpperCase().contains("TCP") ? NetProtocol.TCP : NetProtocol.UDP;
    }
}
