/*
 * Decodes a combined bike sensor report: base-class header fields, then device identity, two
 * timestamp and count pairs and signal strength from a 15-byte body.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

public class BikePacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;

	public int transType;

	public int cadenceTimestamp; // Offset 6,Length 2
	public int bikeCicleNum; // Offset 8,Length 2
	public int rateTimestamp; // Offset 10,Length 2
	public int wheelNum; // Offset 12,Length 2
	public int rssi;

	@Override
	public final String toString() {
		return "BikePacket902 [" +
				"cadenceTimestamp=" + cadenceTimestamp +
				", bikeCicleNum=" + bikeCicleNum +
				", rateTimestamp=" + rateTimestamp +
				", wheelNum=" + wheelNum +
				", len=" + packetLen +
				", deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", rssi=" + rssi +
				"]";
	}

	public BikePacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A null or empty body leaves every field at 0; otherwise at least 15 bytes are required.
		if (body == null || body.length == 0) {
			return;
		}

		// packetType is always the constant 0xC0 + 0x0F (0xCF), never read from the body.
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);

		// The 16-bit fields are little-endian, low byte first: bytes 0x34, 0x12 give 0x1234 =
		// 4660.
		this.cadenceTimestamp = (body[6] & 0xff) + (((body[7] & 0xff) << 8));
		this.bikeCicleNum = (body[8] & 0xff) + (((body[9] & 0xff) << 8));
		this.rateTimestamp = (body[10] & 0xff) + (((body[11] & 0xff) << 8));
		this.wheelNum = (body[12] & 0xff) + (((body[13] & 0xff) << 8));

		// rssi is not masked, so it keeps the byte's sign: 0xC4 becomes -60.
		this.rssi = body[14];

	}
}
