package cn.belnolix.hublink.protocol.antset;

import java.util.Arrays;

public class CustomAntSetCmd extends AntSetCmdBase {

	public CustomAntSetCmd() {
		super();
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("CustomAntSetCmd{");
		sb.append("data=").append(Arrays.toString((byte[]) null));
		sb.append('}');
		sb.append(" ").append("AntSetCmdBase{hubId=0, hubMac='null', version=0, deviceId=0, transType=0, deviceType=0}");
		return sb.toString();
	}

}
