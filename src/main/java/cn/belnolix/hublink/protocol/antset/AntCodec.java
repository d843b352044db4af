/*
 * Checks packet numbers and builds outgoing frames for hub settings commands.
 */
package cn.belnolix.hublink.protocol.antset;

import cn.belnolix.hublink.protocol.FrameParser;
import cn.belnolix.hublink.protocol.callback.PacketCallback;
import cn.belnolix.hublink.protocol.common.ByteUtil;

/**
 * ANT设置包的编解码：包序号的校验与回调
 */
public class AntCodec {

	public static PacketCallback callback;

	/**
	 * 包序号占2字节，0 保留不用
	 */
	public static boolean isValidPkgNum(int pkgNum) {
		// Accepts 1 through 65535, so both 0 and 65536 are rejected.
		return pkgNum > 0 && pkgNum <= 0xFFFF;
	}

	/**
	 * 组下发给Hub的帧：20字节包头(魔法数据、HubID、包序号、版本、总长、需回执标志、MAC、指令类)，
	 * 一条记录(类型、2字节长度、数据)，2字节累加和；首字节不是0xAB时负载异或，最后转义
	 */
	public static byte[] buildPacket(int cmdClass, int recordType, int hubId, int version, int magicData,
									 String hubMac, byte[] data, byte[] pkgNumBytes) {
		// The data sits between 20 header bytes plus 3 record-header bytes and 2 checksum bytes.
		// So 4 data bytes give a 29-byte packet, and that length goes in bytes 8-9.
		byte[] packet = new byte[25 + data.length];
		packet[0] = (byte) magicData;
		System.arraycopy(ByteUtil.intToBytes(hubId), 0, packet, 1, 4);
		System.arraycopy(pkgNumBytes, 0, packet, 5, 2);
		packet[7] = (byte) version;
		System.arraycopy(ByteUtil.shortToBytes(packet.length), 0, packet, 8, 2);
		packet[12] = 1;
		System.arraycopy(ByteUtil.colonHexToBytes(hubMac), 0, packet, 13, 6);
		packet[19] = (byte) cmdClass;
		packet[20] = (byte) recordType;
		System.arraycopy(ByteUtil.shortToBytes(data.length), 0, packet, 21, 2);
		System.arraycopy(data, 0, packet, 23, data.length);
		int sum = 0;
		// Sums every byte except the last two as unsigned values, so 0xFF adds 255 rather than -1.
		for (int i = 0; i < packet.length - 2; i++) {
			sum += packet[i] & 0xFF;
		}
		System.arraycopy(ByteUtil.shortToBytes(sum), 0, packet, packet.length - 2, 2);
		// The checksum covers the plain bytes; XOR and escaping are applied after it.
		return ByteUtil.escapeFrame(FrameParser.isNotHeader(packet[0]) ? ByteUtil.xorPayload(packet) : packet);
	}
}
