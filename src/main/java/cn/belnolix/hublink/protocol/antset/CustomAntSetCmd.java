/*
 * ANT setting command variant whose whole payload is one caller-supplied byte array.
 */
package cn.belnolix.hublink.protocol.antset;

import java.util.Arrays;

public class CustomAntSetCmd extends AntSetCmdBase {

	/**
	 * 原样下发给Hub的ANT设置数据
	 */
	public byte[] data;

	public CustomAntSetCmd() {
		super();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("CustomAntSetCmd{");
		sb.append("data=").append(Arrays.toString(data));
		sb.append('}');
		// The base-class part of the text is a fixed literal, not read from inherited fields.
		sb.append(" ").append("AntSetCmdBase{hubId=0, hubMac='null', version=0, deviceId=0, transType=0, deviceType=0}");
		return sb.toString();
	}

}
