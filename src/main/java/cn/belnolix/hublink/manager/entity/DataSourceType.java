/*
 * Selects what DataChannel.initialize opens: the serial transport or the paired UDP and TCP
 * helpers.
 */
package cn.belnolix.hublink.manager.entity;

/**
 * 数据通道来源：USB串口(FTDI)或局域网(UDP/TCP)
 */
public enum DataSourceType {
    SerialPort,
    Net
}
