/*
 * Reads the device identity, a 7-bit value from byte 6, and two little-endian 16-bit counters.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 设备类型 0x7A：速度传感器
 */
public class SpeedPacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;
	public int transType;
	public int cadence; // Offset 6,Length 1: data page number
	public int speedTimestamp; // Offset 10,Length 2
	public int wheelNum; // Offset 12,Length 2
	public int rssi;

	@Override
	public final String toString() {
		return "SpeedPacket902 [" +
				"speedTimestamp=" + speedTimestamp +
				", wheelNum=" + wheelNum +
				", deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"]";
	}

	public SpeedPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		// Keeps only the low 7 bits, so 0x84 becomes 4 and the top bit is dropped.
		this.cadence = 0x7F & body[6];
		// Bytes 0x10 and 0x27 give 10000; both counters range from 0 to 65535.
		this.speedTimestamp = (body[10] & 0xff) + (((body[11] & 0xff) << 8));
		this.wheelNum = (body[12] & 0xff) + (((body[13] & 0xff) << 8));
		// Left signed, so 0xC4 reads as -60.
		this.rssi = body[14];
	}
}
