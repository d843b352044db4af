/*
 * Reads only device identity and signal strength; bytes 6 to 13 of the record are not parsed.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 设备类型 0x05：跳绳
 */
public class SkipPacket extends AbstractPacket {

	public long deviceId;
	public int deviceType;
	public int transType;
	public int rssi;

	@Override
	public final String toString() {
		return "SkipPacket902 [" +
				"deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"]";
	}

	public SkipPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		// Left signed, so 0xC4 reads as -60; body needs at least 15 bytes.
		this.rssi = body[14];
	}
}
