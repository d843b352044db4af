/*
 * Takes the first body byte as an unsigned result code from 0 to 255; later bytes are ignored, and
 * an empty or null body leaves the code at 0.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * Wifi设置结果
 */
public class WifiSetResultPacket extends AbstractPacket {

	public int wifiSetResult;

	public WifiSetResultPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		if (body == null || body.length == 0) {
			return;
		}
		this.wifiSetResult = body[0] & 0xff;
	}
}
