/*
 * Names the two transports, UDP and TCP, that a network channel can use.
 */
package cn.belnolix.hublink.transport.net;

/**
 * 网络通道的传输协议
 */
public enum NetProtocol {
    UDP,
    TCP
}
