/*
 * Reads the hub's periodic status from the first five body bytes, each read as an unsigned value
 * from 0 to 255.
 */
package cn.belnolix.hublink.protocol.packet;

/**
 * Hub心跳包：每组5字节，电量、上报频率、状态码、连接模式、开关标志
 */
public class HeartBeatPacket extends AbstractPacket {

	public int hubPower;
	public double sendFrequency;
	public int hubStatusCode;
	public int remarksLen;
	public byte[] hubRemarksBytes;
	public String limitBleName;
	public String limitUuid;
	public int rssi;
	public int networkSign;
	public String ip;
	public String port;
	public int hubLabelLen;
	public String hubLabel;
	public int hubTextLen;
	public String hubText;
	public int hubConnectMode;
	public int hubOnOrOff;

	@Override
	public final String toString() {
		return "HeartBeatPacket902 [" +
				"hubId =" + hubId +
				", hubMac =" + hubMac +
				", hubPower =" + hubPower +
				", sendFrequency =" + sendFrequency +
				", hubStatusCode =" + hubStatusCode +
				", hubConnectMode =" + hubConnectMode +
				", hubOnOrOff =" + hubOnOrOff +
				"]";
	}

	public HeartBeatPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A null or shorter body leaves every field unset instead of throwing.
		if (body == null || body.length < 5) {
			return;
		}
		this.hubPower = body[0] & 0xff;
		// The value is stored in tenths: a byte of 25 gives 2.5, and the maximum of 255 gives
		// 25.5.
		this.sendFrequency = (body[1] & 0xff) / 10.0;
		this.hubStatusCode = body[2] & 0xff;
		this.hubConnectMode = body[3] & 0xff;
		this.hubOnOrOff = body[4] & 0xff;
	}
}
