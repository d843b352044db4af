/*
 * Result of an ANT setting request: sensor type, transmission type, four-byte device ID and error
 * code, decoded from the body.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * ant设置结果
 */
public class AntSetResultPacket extends AbstractPacket {

	public long deviceId;
	/**
	 * 传感器类型
	 */
	public int deviceType;

	/**
	 * transType
	 * UINT8
	 * 传感器发射类型，Type_transmission
	 */
	public int transType;

	/**
	 * 错误码
	 */
	public int errCode;

	@Override
	public final String toString() {
		return "AntSetResultPacket902 [" +
				"errCode=" + errCode +
				", hubId =" + hubId +
				", hubMac =" + hubMac +
				", packetLen =" + packetLen +
				", ack =" + ack +
				", deviceId =" + deviceId +
				", deviceType=" + deviceType +
				"]";
	}

	public AntSetResultPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A null or empty body leaves every field at 0; any non-empty body must hold at least 7
		// bytes, or indexing throws.
		if (body == null || body.length == 0) {
			return;
		}

		this.deviceType = body[0] & 0xff;
		this.transType = body[1] & 0xff;
		// deviceId comes from body bytes 2–5, passed to HexUtil.bytesToLong in received order.
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		this.errCode = body[6] & 0xff;
	}
}
