/*
 * Reads device identity, heart rate and signal strength from one record, which must hold at least
 * 15 bytes.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * ANT+ 心率包：15字节记录，偏移 6-13 为 ANT 数据页，第 7 字节为心率
 */
public class HeartRatePacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;
	public int transType;
	public int heartRate; // Offset 13,Length 1
	public int rssi;

	@Override
	public final String toString() {
		return "HeartRatePacket902 [" +
				"heartRate=" + heartRate +
				", deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"]";
	}

	public HeartRatePacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		// Masked to 0..255, so a byte of 0xB4 reads as 180, not -76.
		this.heartRate = body[13] & 0xFF;
		// Left signed, so 0xC4 reads as -60.
		this.rssi = body[14];
	}
}
