/*
 * Parses exactly like HeartRatePacket, and MessageParser maps it to HeartRateResult902.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * 设备类型 0x78：ANT+ 心率带
 */
public class Type78Packet extends HeartRatePacket {

	public Type78Packet(byte[] header, byte[] body) {
		super(header, body);
	}
}
