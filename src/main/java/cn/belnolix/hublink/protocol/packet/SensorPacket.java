/*
 * Parses exactly like FecPacket, and MessageParser maps it to FecResult902.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * 设备类型 0x11、0x13、0x14、0x15：FE-C 健身器材
 */
public class SensorPacket extends FecPacket {

	public SensorPacket(byte[] header, byte[] body) {
		super(header, body);
	}
}
