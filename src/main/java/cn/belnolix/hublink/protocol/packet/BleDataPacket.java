/*
 * Carries BLE data relayed by the hub: device ID, a two-byte UUID and a length-prefixed message.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * 蓝牙数据透传包
 */
public class BleDataPacket extends AbstractPacket {

	public long deviceId;

	public String uuid;

	public int bleMessageLen;
	/**
	 * UINT8
	 */
	public byte[] bleMessage;

	@Override
	public final String toString() {
		return "BleDataPacket902 [" +
				"hubId =" + hubId +
				", hubMac =" + hubMac +
				", deviceId =" + deviceId +
				", uuid =" + uuid +
				", bleMessage =" + bleMessage +
				", bleMessageLen =" + bleMessageLen +
				"]";
	}

	public BleDataPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// There is no guard on the first 7 bytes: a null or shorter body throws.
		this.deviceId = HexUtil.bytesToLong(body[0], body[1], body[2],
				body[3]);

		byte[] uuidbytes = new byte[2];
		System.arraycopy(body, 4, uuidbytes, 0, uuidbytes.length);

		// The UUID bytes are hex-formatted in received order, not swapped as in broadcast packets.
		this.uuid = HexUtil.toHexString(uuidbytes);

		this.bleMessageLen = 0xff & body[6];
		// The message is copied only when its length is nonzero and fully present: length 3 needs
		// at least 10 body bytes, otherwise bleMessage stays null.
		if (bleMessageLen > 0 && body.length >= 7 + bleMessageLen) {
			bleMessage = new byte[bleMessageLen];
			System.arraycopy(body, 7, bleMessage, 0, bleMessage.length);
		}
	}
}
