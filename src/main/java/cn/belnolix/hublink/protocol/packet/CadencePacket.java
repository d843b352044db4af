/*
 * Decodes a cadence-only sensor report from a 15-byte body: identity, status, one timestamp and
 * count pair, and RSSI.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

public class CadencePacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;

	public int transType;
	public int sensorStatus; // Offset 6,Length 1
	public int cadenceTimestamp; // Offset 10,Length 2
	public int bikeCicleNum; // Offset 12,Length 2
	public int rssi;

	@Override
	public final String toString() {
		return "CadencePacket902 [" +
				"cadenceTimestamp=" + cadenceTimestamp +
				", bikeCicleNum=" + bikeCicleNum +
				", rateTimestamp=" + 0 +
				", wheelNum=" + 0 +
				", len=" + packetLen +
				", deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"]";
	}

	public CadencePacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// There is no null or length check here, so a body under 15 bytes throws.
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);

		// Only the low 7 bits of byte 6 are kept, so 0x85 gives 5; bytes 7–9 are never read.
		this.sensorStatus = 0x7F & body[6];

		// Both 16-bit values are little-endian, low byte first, and rssi keeps its sign, so 0xC4
		// becomes -60.
		this.cadenceTimestamp = (body[10] & 0xff) + (((body[11] & 0xff) << 8));
		this.bikeCicleNum = (body[12] & 0xff) + (((body[13] & 0xff) << 8));

		this.rssi = body[14];
	}
}
