/*
 * Parses a fitness-equipment record: identity and signal strength first, then fields chosen by the
 * data page number in byte 6. Speed and the two calorie-related fields are reset to 0.0 on each
 * parse. Heart rate, cadence, power and metabolism are written only by their own page.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.utils.HexUtil;

/**
 * FE-C 健身器材包：偏移 6-13 为 ANT 数据页，按页号解析
 */
public class FecPacket extends AbstractPacket {

	public int packetType;
	public long deviceId;
	public int deviceType;
	public int transType;
	public int fecSumPower;
	public int fecInstantPower;
	public int fecCadence;
	public double fecMetabolism;
	// parseBody runs inside the super constructor, before field initializers: it sets the defaults
	public Double calorieBurn;
	public Double fecExtra;
	public Double fecSpeed;
	public int heartRate;
	public int rssi;

	@Override
	public String toString() {
		return "FecPacket902 [" +
				"deviceId=" + deviceId +
				", hubId=" + hubId +
				", deviceType=" + deviceType +
				", fecSpeed=" + fecSpeed +
				", heartRate=" + heartRate +
				", fecCadence=" + fecCadence +
				", fecInstantPower=" + fecInstantPower +
				", rssi=" + rssi +
				"]";
	}

	public FecPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		this.packetType = 0xC0 + 0x0F;
		this.deviceType = body[0] & 0xFF;
		this.transType = body[1] & 0xFF;
		this.deviceId = HexUtil.bytesToLong(body[2], body[3], body[4], body[5]);
		this.rssi = body[14];
		this.calorieBurn = 0.00;
		this.fecExtra = 0.00;
		this.fecSpeed = 0.00;
		switch (body[6] & 0xFF) {
			case 0x10: // 通用数据页：速度 0.001m/s，心率
				// Little-endian 16-bit speed times 0.0036 gives km/h: bytes 0x88 0x13 make 5000,
				// which gives 18.0.
				this.fecSpeed = ((body[10] & 0xff) + ((body[11] & 0xff) << 8)) * 0.0036;
				this.heartRate = body[12] & 0xFF;
				break;
			case 0x12: // 代谢数据页：MET 0.01，卡路里消耗率 0.1kcal/h
				// Bytes 0xFA 0x00 give 250, a MET of 2.5; calorie bytes 0x64 0x00 give 10.0.
				this.fecMetabolism = ((body[8] & 0xff) + ((body[9] & 0xff) << 8)) / 100.0;
				this.calorieBurn = ((body[10] & 0xff) + ((body[11] & 0xff) << 8)) / 10.0;
				break;
			case 0x19: // 单车数据页：踏频，累计功率，瞬时功率
				this.fecCadence = body[8] & 0xFF;
				this.fecSumPower = (body[9] & 0xff) + ((body[10] & 0xff) << 8);
				// Power is 12 bits: byte 11 plus the low nibble of byte 12. So 0x2C and 0x31 give
				// 0x12C, which is 300, and the high nibble is dropped.
				this.fecInstantPower = (body[11] & 0xff) + ((body[12] & 0x0f) << 8);
				break;
			// Other pages set only the identity fields and the zeroed defaults.
			default:
				break;
		}
	}
}
