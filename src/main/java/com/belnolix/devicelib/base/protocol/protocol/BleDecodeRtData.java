/*
 * Decodes hub configuration replies from real-time packets: a command ID, then a content area
 * three positions later whose ints each hold one byte. decodePublicHubData picks a layout by
 * command ID, reads fields in order while advancing a cursor, builds and checks a hub config
 * entity, and hands it, with the package type and command ID, to parseCallback. Replies that fail
 * a length or range check, or carry an unknown command ID, produce no callback. Apart from the
 * callback, decoding uses only local state.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.Array;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.HubIpInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.InternalOrExternalNetMode;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.LoginStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiListData;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiModel;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStaInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiWorkingMode;
import com.belnolix.devicelib.utils.HexUtil;

/**
 * 解析并处理实时数据包
 */
public class BleDecodeRtData {

	public Array.RtData rtData = new Array.RtData();

	public Array.RtStepFrequencyData rtStepFrequencyData = new Array.RtStepFrequencyData();

	/**
	 * Receives each decoded reply as (pkgType, cmdId, value). It is called without a null check,
	 * so it must be set before any decode can succeed.
	 */
	public AppLayerGroupData.ParseRecieveDataCallback parseCallback = null;

	/**
	 * Expects the command ID at offset and the content starting at offset + 3, with length
	 * counting content ints. pkgType is only passed through to the callback.
	 */
	public final void decodePublicHubData(int pkgType, int[] data, int offset, int length) {
		int cmdIdIndex = offset + 0;

		int contentOffset = offset + 3;
		// Rejects the call unless the whole content area lies inside data; e.g. offset 2 and
		// length 4 span indexes 5 to 8, so data.length must be at least 9.
		if (contentOffset < 0 || length < 0 || contentOffset + length > data.length) {
			return;
		}

		//命令ID
		int cmdId = data[cmdIdIndex];
		// First content int, used by the single-value cases; 0 when the content is empty.
		int value = length > 0 ? data[contentOffset] : 0;
		Object object = null;
		switch (cmdId) {
			// Cases 1, 3 and 6 fall through into one path, and each lookup runs only while object
			// is still null, so the first non-null mapping wins. The result is forwarded only for
			// a one-int payload that mapped.
			case 1:
				object = LoginStatus.getInstance(value);
			case 3:
				if (object == null) {
					object = WifiWorkingMode.getInstance(value);
				}
			case 6:
				if (object == null) {
					object = InternalOrExternalNetMode.getInstance(value);
				}
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId key:" + cmdId + " object:" + object);
				if (length != 1 || object == null) {
					return;
				}
				parseCallback.onDataReceived(pkgType, cmdId, object);
				break;
			// A login flag, then for flag 1 an ASCII password of 6 to 20 bytes (length 7 to 21
			// minus the flag). Flag 0 forwards the Integer 0; other flags or an empty password
			// give no callback.
			case 2:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_LOGIN_PWD.");
				if (length < 1) {
					return;
				}
				int isLogin = data[contentOffset];
				contentOffset += 1;
				if (isLogin == 0) {
					parseCallback.onDataReceived(pkgType, cmdId, isLogin);
					return;
				} else if (isLogin == 1) {
					//如果此时没有账号密码返回
					if (!(length >= 7 && length <= 21 && contentOffset + length - 1 <= data.length)) {
						return;
					}
					byte[] ssidByte = HexUtil.intsToBytes(contentOffset, length - 1, data);
					if (ssidByte == null) {
						return;
					}
					String pwd = null;
					try {
						pwd = new String(ssidByte, "ASCII");
						object = pwd;
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (TextUtils.isEmpty(pwd)) {
						return;
					}
					parseCallback.onDataReceived(pkgType, cmdId, object);
				}
				break;
			// SSID and password are at most 32 bytes each. A lone NUL character means the field is
			// unset: the SSID becomes null, and the password leaves object null.
			case 4:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_STA_INFO.");
				// ssid_len(1B) + ssid(nB) + auth_mode(1B) + encryption_algorithm(1B) + password_len(1B) + password(nB)
				if (!(length >= 6 && length <= 68)) {
					return;
				}
				//SSID名称长度
				int ssidLen = data[contentOffset];
				contentOffset += 1;
				if (ssidLen > 32) {
					return;
				}
				if (contentOffset + ssidLen > data.length) {
					return;
				}
				byte[] ssidByte = HexUtil.intsToBytes(contentOffset, ssidLen, data);
				if (ssidByte == null) {
					return;
				}
				String ssid = null;
				try {
					//WiFi账号
					ssid = new String(ssidByte);
					if ("\0".equals(ssid)) {
						ssid = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				contentOffset += ssidLen;
				// Guards the three single-int fields after the SSID: auth mode, encryption
				// algorithm and password length.
				if (contentOffset + 3 > data.length) {
					return;
				}
				//认证模式
				WifiStaInfo.AuthMode authMode = WifiStaInfo.AuthMode.getInstance(data[contentOffset]);
				contentOffset += 1;
				//加密算法
				WifiStaInfo.EncryptionAlgorithm encryptionAlgorithm = WifiStaInfo.EncryptionAlgorithm.getInstance(data[contentOffset]);
				contentOffset += 1;
				//密码长度
				int pwdLen = data[contentOffset];
				contentOffset += 1;
				if (pwdLen > 32) {
					return;
				}
				if (contentOffset + pwdLen > data.length) {
					return;
				}
				byte[] pwdByte = HexUtil.intsToBytes(contentOffset, pwdLen, data);
				if (pwdByte == null) {
					return;
				}
				String pwd = null;
				try {
					//WiFi密码
					pwd = new String(pwdByte);
					if (!"\0".equals(pwd)) {
						object = pwd;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// object holds the password or null, because case 4 is entered directly and
				// nothing earlier set it.
				WifiStaInfo wifiStaInfo = new WifiStaInfo(ssid, (String) object, authMode, encryptionAlgorithm);
				if (!WifiStaInfo.isValid(wifiStaInfo)) {
					return;
				}
				parseCallback.onDataReceived(pkgType, cmdId, wifiStaInfo);
				break;
			// isEnable is true when the state int is 0. Protocol and role are one-based on the
			// wire and shifted down before lookup, so a raw 1 maps to index 0. The port is up to
			// five ASCII digits, e.g. '8','0','8','0' gives 8080; empty or non-numeric text drops
			// the reply.
			case 5:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_SOCKET_INFO.");
				// state(1B) + network_protocol(1B) + network_Role(1B) + host_domain_len(1B) + host_domain(nB) + port_len(1B) + port(nB)
				if (!(length >= 7 && length <= 77)) {
					return;
				}
				//长链接启用状态:0-启用
				boolean isEnable = data[contentOffset] == 0;
				contentOffset += 1;
				//网络协议
				int protocol = data[contentOffset] - 1;
				contentOffset += 1;
				WifiSocketInfo.NetworkProtocol networkProtocol = WifiSocketInfo.NetworkProtocol.getInstance(protocol);
				//网络角色
				int networkRole = data[contentOffset] - 1;
				contentOffset += 1;
				WifiSocketInfo.NetworkRole networkRole1 = WifiSocketInfo.NetworkRole.getInstance(networkRole);
				//服务器域名长度
				int hostDomainLen = data[contentOffset];
				contentOffset += 1;
				if (hostDomainLen > 67) {
					return;
				}
				// The extra 1 covers the port length int read right after the domain.
				if (contentOffset + hostDomainLen + 1 > data.length) {
					return;
				}
				byte[] hostDomainByte = HexUtil.intsToBytes(contentOffset, hostDomainLen, data);
				if (hostDomainByte == null) {
					return;
				}
				//服务器域名
				String hostDomain = new String(hostDomainByte);
				contentOffset += hostDomainLen;

				//服务器端口长度
				int serverPortLen = data[contentOffset];
				contentOffset += 1;
				if (serverPortLen > 5) {
					return;
				}
				if (contentOffset + serverPortLen > data.length) {
					return;
				}
				byte[] serverPortByte = HexUtil.intsToBytes(contentOffset, serverPortLen, data);
				if (serverPortByte == null) {
					return;
				}
				//服务器端口
				int serverPort = 0;
				try {
					serverPort = Integer.valueOf(new String(serverPortByte));
				} catch (NumberFormatException e) {
					e.printStackTrace();
					return;
				}

				GetOrSetWifiSocketInfo getOrSetWifiSocketInfo = new GetOrSetWifiSocketInfo(isEnable, new WifiSocketInfo(hostDomain, serverPort, networkProtocol, networkRole1));
				if (!GetOrSetWifiSocketInfo.isValid(getOrSetWifiSocketInfo)) {
					return;
				}
				parseCallback.onDataReceived(pkgType, cmdId, getOrSetWifiSocketInfo);
				break;
			// Three length-prefixed ASCII strings in order: IP, subnet mask, gateway. The +1 in
			// the first two bounds checks covers the next length int.
			case 8:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_IP.");
				// 最小长度6
				if (!(length >= 6)) {
					return;
				}
				//接下来将开始读取 IP
				//IP 地址长度
				int ipLen = data[contentOffset];
				contentOffset += 1;
				if (contentOffset + ipLen + 1 > data.length) {
					return;
				}
				byte[] ipByte = HexUtil.intsToBytes(contentOffset, ipLen, data);
				if (ipByte == null) {
					return;
				}
				//IP 地址
				String ip = new String(ipByte);
				contentOffset += ipLen;

				//接下来将开始读取 子网掩码
				//子网掩码长度
				int subnetMaskLen = data[contentOffset];
				contentOffset += 1;
				if (contentOffset + subnetMaskLen + 1 > data.length) {
					return;
				}
				byte[] subnetMaskByte = HexUtil.intsToBytes(contentOffset, subnetMaskLen, data);
				if (subnetMaskByte == null) {
					return;
				}
				//子网掩码
				String subnetMask = new String(subnetMaskByte);
				contentOffset += subnetMaskLen;

				//接下来将开始读取 网关
				//网关长度
				int gatewayLen = data[contentOffset];
				contentOffset += 1;
				if (contentOffset + gatewayLen > data.length) {
					return;
				}
				byte[] gatewayByte = HexUtil.intsToBytes(contentOffset, gatewayLen, data);
				if (gatewayByte == null) {
					return;
				}
				//网关
				String gateway = new String(gatewayByte);

				HubIpInfo hubIpInfo = new HubIpInfo(ip, subnetMask, gateway);
				boolean isValid = false;
				// Forwarded only when IP and gateway match Patterns.IP_ADDRESS and the mask is a
				// dotted quad whose 32 bits are ones followed only by zeros.
				if (Patterns.IP_ADDRESS.matcher(ip).matches()) {
					//子网掩码需为连续的1后接连续的0
					String mask = hubIpInfo.subnetMask;
					boolean isMaskValid = false;
					if (!TextUtils.isEmpty(mask) && mask.matches("(\\d{1,3}\\.){3}\\d{1,3}")) {
						isMaskValid = true;
						Boolean lastBit = null;
						String[] parts = mask.split("\\.");
						maskLoop:
						for (String part : parts) {
							int partValue = Integer.parseInt(part);
							if (partValue < 0 || partValue > 255) {
								isMaskValid = false;
								break;
							}
							for (int bitIndex = 0; bitIndex < 8; bitIndex++) {
								// Subtraction binds tighter than the shift, and the shift tighter
								// than &, so bits are read from bit 7 down.
								boolean bit = 1 == (partValue >> 7 - bitIndex & 1);
								if (lastBit != null && !lastBit && bit) {
									isMaskValid = false;
									break maskLoop;
								}
								lastBit = bit;
							}
						}
					}
					if (isMaskValid && Patterns.IP_ADDRESS.matcher(hubIpInfo.gateway).matches()) {
						isValid = true;
					}
				}
				if (!isValid) {
					return;
				}
				parseCallback.onDataReceived(pkgType, cmdId, hubIpInfo);
				break;
			// One page of a scan result: page count, page index and WiFi mode, then length - 3
			// bytes of UTF-8 list text (1 to 80). Each page is forwarded on its own; this method
			// does not join pages. An unknown mode or empty text drops the page.
			case 9:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_SCANED_WIFI_LIST.");
				// 最小长度4
				if (!(length >= 4 && length <= 83)) {
					return;
				}
				//总包数
				int totalPkgNum = data[contentOffset];
				contentOffset += 1;

				//当前包索引
				int currentPkgIndex = data[contentOffset];
				contentOffset += 1;

				//WiFi工作模式
				int wifiModel = data[contentOffset];
				contentOffset += 1;
				WifiModel wifiModelEnum = WifiModel.getInstance(wifiModel);
				if (wifiModelEnum == null) {
					return;
				}
				String wifiInfoStr = null;
				byte[] scanedWifiList = HexUtil.intsToBytes(contentOffset, length - 3, data);
				if (scanedWifiList == null) {
					return;
				}
				try {
					//WiFi名称列表
					wifiInfoStr = new String(scanedWifiList, "UTF-8");
					object = wifiInfoStr;
				} catch (Exception e) {
					e.printStackTrace();
				}

				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_SCANED_WIFI_LIST. pkgIndex:" + currentPkgIndex + " totalPkgNum:" + totalPkgNum + " wifiInfoStr:\n" + wifiInfoStr);

				if (TextUtils.isEmpty(wifiInfoStr)) {
					return;
				}

				WifiListData data1 = new WifiListData(totalPkgNum, currentPkgIndex, wifiModelEnum, (String) object);
				parseCallback.onDataReceived(pkgType, cmdId, data1);
				break;
			// Remarks go out as the raw content bytes, 1 to 40 of them, not decoded to text.
			case 7:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_REMARKS_INFO.");
				// 最小长度1
				if (!(length >= 1 && length <= 40)) {
					return;
				}
				byte[] note = HexUtil.intsToBytes(contentOffset, length, data);
				parseCallback.onDataReceived(pkgType, cmdId, note);
				break;
			// Exactly two ints, config status then connection status; dropped unless both map to
			// known values.
			case 10:
				Log.i("BleDecodeRtData", "decodePublicHubDataCmdId DOWNLOAD_HUB_WIFI_STATUS.");
				if (length != 2) {
					return;
				}
				WifiStatus.WifiConfigStatus wifiConfigStatus = WifiStatus.WifiConfigStatus.getInstance(data[contentOffset]);
				WifiStatus.WifiConnectionStatus wifiConnectionStatus = WifiStatus.WifiConnectionStatus.getInstance(data[contentOffset + 1]);
				WifiStatus wifiStatus = new WifiStatus(wifiConfigStatus, wifiConnectionStatus);
				if (wifiConfigStatus == null || wifiConnectionStatus == null) {
					return;
				}
				parseCallback.onDataReceived(pkgType, cmdId, wifiStatus);
				break;
			// Unknown command IDs produce no callback.
			default:
				//未知的Key，先不处理
				break;
		}
	}

}
