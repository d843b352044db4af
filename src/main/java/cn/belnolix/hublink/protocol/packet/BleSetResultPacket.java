/*
 * Result of a BLE setting request: the device ID, the UUID it targeted and a one-byte outcome.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 蓝牙设置结果包
 */
public class BleSetResultPacket extends AbstractPacket {

	public long deviceId;
	public String uuid;
	public int bleSetResult;

	@Override
	public final String toString() {
		return "BleSetResultPacket902 [" +
				"hubId =" + hubId +
				", hubMac =" + hubMac +
				", deviceId =" + deviceId +
				", uuid =" + uuid +
				", bleSetResult =" + bleSetResult +
				"]";
	}

	public BleSetResultPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// The layout matches BleDataPacket's prefix: ID in bytes 0–3, UUID hex from 4–5 in
		// received order, result at 6; a null body or fewer than 7 bytes throws.
		this.deviceId = HexUtil.bytesToLong(body[0], body[1], body[2],
				body[3]);

		byte[] uuidbytes = new byte[2];
		System.arraycopy(body, 4, uuidbytes, 0, uuidbytes.length);

		this.uuid = HexUtil.toHexString(uuidbytes);
		this.bleSetResult = 0xff & body[6];
	}
}
