/*
 * Reads device identity and signal strength from a record and keeps the whole record unparsed in
 * rawData. MessageParser turns it into a ThirdAntResult902.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 其他 ANT 设备：保留 15 字节原始记录
 */
public class FecDataPacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;
	public int transType;
	public byte[] rawData;
	public int rssi;

	@Override
	public final String toString() {
		return "FecDataPacket902 [" +
				"deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rawData=" + HexUtil.toHexString(rawData) +
				"]";
	}

	public FecDataPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		// rawData is the body array itself, so any later write to body shows through it.
		this.rawData = body;
		// The byte is not masked, so it stays signed and 0xC4 reads as -60; body must hold at
		// least 15 bytes.
		this.rssi = body[14];
	}
}
