/*
 * Packet signalling the end of an ANT setting exchange, carrying a single unsigned status byte.
 */
package cn.belnolix.hublink.protocol.packet;

public class AntSetOverPacket extends AbstractPacket {

	public int uploadStatus;

	@Override
	public final String toString() {
		return "AntSetOverPacket902 [" +
				"uploadStatus=" + uploadStatus +
				", hubId =" + hubId +
				", hubMac =" + hubMac +
				", packetLen =" + packetLen +
				", ack =" + ack +
				", packetSerialNumber=" + packetSerialNumber +
				"]";
	}

	public AntSetOverPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A null or empty body leaves uploadStatus at 0.
		if (body == null || body.length == 0) {
			return;
		}

		this.uploadStatus = body[0] & 0xFF;
	}
}
