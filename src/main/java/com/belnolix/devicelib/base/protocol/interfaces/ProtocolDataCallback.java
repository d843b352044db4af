/*
 * Carries data up to the protocol app layer, either as raw bytes with service UUID and device MAC,
 * or as decoded hub values keyed by ID.
 */
package com.belnolix.devicelib.base.protocol.interfaces;

import java.util.UUID;

/**
 * 底层数据回调至协议应用层的处理接口
 */
public interface ProtocolDataCallback {

	//获取原始数据
	void onRawDataReceived(byte[] data, UUID serviceUUID, String deviceMac);

	//设备数据解析
	void onHubDataReceived(int key, int dataPkgType, Object value);

	public void onHubDataUpdated(int key, int currentOnDeviceWifiWorkMode, Object value);
}
