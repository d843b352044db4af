/*
 * Appends each encoded chunk with its stated length to a caller-supplied list as an
 * EncodeDataType.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.entity.EncodeDataType;

import java.util.List;

/**
 * 将数据编码成蓝牙数据包
 */
public class BleEncodeData {
	public final void addEncodeData(List<EncodeDataType> list, byte[] data, int length) {
		list.add(new EncodeDataType (length, data));
	}

}
