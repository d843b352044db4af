/*
 * Parses an 18-byte hub statistics body into six numbers, two of them scaled by one tenth.
 */
package cn.belnolix.hublink.protocol.packet;

import cn.belnolix.hublink.protocol.common.ByteUtil;

/**
 * Hub工作统计：温度、湿度(0.1)、连接设备数、工作时间、上报总数、未上报时间
 */
public class HubWorkReportPacket extends AbstractPacket {

	public double temperature;
	public double humidity;
	public int armbandCount;
	public int workTime;
	public int reportSumCount;
	public int unReportSumTime;

	@Override
	public final String toString() {
		return "HubWorkReportPacket902 [" +
				"hubId =" + hubId +
				", temperature =" + temperature +
				", humidity =" + humidity +
				", armbandCount =" + armbandCount +
				", workTime =" + workTime +
				", reportSumCount =" + reportSumCount +
				", unReportSumTime =" + unReportSumTime +
				"]";
	}

	public HubWorkReportPacket(byte[] header, byte[] body) {
		super(header, body);
	}

	@Override
	public final void parseBody(byte[] body) {
		// A null or shorter body leaves all six fields unset.
		if (body == null || body.length < 18) {
			return;
		}
		// The short cast reads the 16-bit value as signed, so 0xFFF6 gives -10 and a temperature
		// of -1.0, while 0x00FA gives 25.0.
		this.temperature = (short) ByteUtil.bytesToInt(body[0], body[1]) / 10.0;
		// There is no short cast here; a combined value of 0x0258 gives 60.0.
		this.humidity = ByteUtil.bytesToInt(body[2], body[3]) / 10.0;
		this.armbandCount = ByteUtil.bytesToInt(body[4], body[5]);
		// Each of the last three fields takes four bytes.
		this.workTime = ByteUtil.bytesToInt(body[6], body[7], body[8], body[9]);
		this.reportSumCount = ByteUtil.bytesToInt(body[10], body[11], body[12], body[13]);
		this.unReportSumTime = ByteUtil.bytesToInt(body[14], body[15], body[16], body[17]);
	}
}
