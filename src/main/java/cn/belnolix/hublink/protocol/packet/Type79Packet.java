/*
 * Parses exactly like BikePacket, and MessageParser's BikePacket check turns it into a
 * BikeResult902.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * 设备类型 0x79：ANT+ 速度踏频二合一传感器
 */
public class Type79Packet extends BikePacket {

	public Type79Packet(byte[] header, byte[] body) {
		super(header, body);
	}
}
