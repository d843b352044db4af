/*
 * Reads a WiFi-setup report field by field through one moving offset: a length byte is read, then
 * that many bytes become a string, with the security mode as a single byte in between. The read
 * helpers clamp at the end of the body, so a short body yields empty strings and zero values
 * instead of an exception.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * Wifi设置上报：依次为 长度(1)+内容 的 hubIp、wifi备注，安全模式(1)，长度(1)+内容 的密码、密钥
 */
public class WifiSetPacket extends AbstractPacket {

	public int hubIpLen;
	public String hubIp;
	public int wifiRemarksLen;
	public String wifiRemarks;
	public int wifiSecurityMode;
	public int wifiPasswordLen;
	public String wifiPassword;
	public int wifiKeyLen;
	public String wifiKey;

	/**
	 * Read position shared by readByte and readString; parseBody resets it to 0 so a repeated
	 * parse starts again at the front.
	 */
	private int offset;

	public WifiSetPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	private String readString(byte[] body, int len) {
		// Clamps len to the bytes left: a body of 3, 'a', 'b' gives hubIp "ab" while hubIpLen
		// keeps 3.
		if (offset + len > body.length) {
			len = Math.max(0, body.length - offset);
		}
		String value = new String(body, offset, len);
		offset += len;
		return value;
	}

	private int readByte(byte[] body) {
		return offset < body.length ? body[offset++] & 0xff : 0;
	}

	@Override
	public final void parseBody(byte[] body) {
		if (body == null || body.length == 0) {
			return;
		}
		offset = 0;
		this.hubIpLen = readByte(body);
		this.hubIp = readString(body, hubIpLen);
		this.wifiRemarksLen = readByte(body);
		this.wifiRemarks = readString(body, wifiRemarksLen);
		this.wifiSecurityMode = readByte(body);
		this.wifiPasswordLen = readByte(body);
		this.wifiPassword = readString(body, wifiPasswordLen);
		this.wifiKeyLen = readByte(body);
		this.wifiKey = readString(body, wifiKeyLen);
	}
}
