package cn.belnolix.hublink.protocol.antset;

import cn.belnolix.hublink.protocol.callback.PacketCallback;

/**
 * ANT设置包的编解码：包序号的校验与回调
 */
public class AntCodec {

	public static PacketCallback callback;

	/**
	 * 包序号占2字节，0 保留不用
	 */
	public static boolean isValidPkgNum(int pkgNum) {
		return pkgNum > 0 && pkgNum <= 0xFFFF;
	}
}
