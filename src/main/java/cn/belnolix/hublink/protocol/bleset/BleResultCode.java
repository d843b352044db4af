/*
 * Holds one nullable Integer code in a public, mutable field.
 */
package cn.belnolix.hublink.protocol.bleset;

/**
 * BLE透传的结果码：0 成功
 */
public class BleResultCode {

	public Integer code;

	public BleResultCode(Integer code) {
		this.code = code;
	}
}
