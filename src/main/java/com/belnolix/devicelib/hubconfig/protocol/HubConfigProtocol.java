/*
 * Sits between the app and the protocol layer for the hub configuration device. App commands go
 * through onHubDataReceived, and raw BLE bytes go through onDataChanged, both into
 * protocolManager; data the device reports comes back through onHubDataUpdated to the superclass.
 * Until the device reports its transport-layer version while supportTypeRequested is set, only key
 * 7 commands with sub keys 1 to 12 are sent down. Scanned Wi-Fi list packets (key 8, sub 9)
 * collect in wifiListDataList until the last one arrives, then are joined, split into lines and
 * parsed into one list of ScannedWifiInfo.
 */
package com.belnolix.devicelib.hubconfig.protocol;

import android.text.TextUtils;
import android.util.Log;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.ScannedWifiInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiListData;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiModel;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStaInfo;
import com.belnolix.devicelib.base.protocol.protocol.ProtocolManager;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.ArrayList;
import java.util.UUID;

public class HubConfigProtocol extends CommonProtocol {
  /**
   * 设备是否准备就绪，收到设备上传的传输层版本号后，
   * 可正常向协议层发送命令
   */
  public boolean deviceReady = false;

  /** 向设备请求了支持类型 */
  public boolean supportTypeRequested = true;

  /** 协议管理器 */
  public ProtocolManager protocolManager;

  /**
   * 关于接收扫描到的WiFi列表数据
   */
  public ArrayList wifiListDataList = new ArrayList<>();
  @Override public final void onHubDataReceived(int keyID, int subKeyID, Object data) {
    // 1.记录日志
    LogUtils.info("HubConfigProtocol", "APP--->DEV:",
        "应用层:      cmdid==" + keyID + "  Key==" + subKeyID);
    // 2.设备通信未准备就绪时，只允许下发部分命令
    if (!this.deviceReady) {
      // Example: keyID 7, subKeyID 9 passes while not ready, but keyID 1, subKeyID 17 returns
      // here, so the support-type request only reaches the device once deviceReady is true.
      boolean isNotAllow = true;
      if (keyID == 7) {
        switch (subKeyID) {
          case 1:
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
          case 12:
            isNotAllow = false;
        }
      }
      if (isNotAllow) {
        LogUtils.info("HubConfigProtocol", "数据传输", "设备通信未准备就绪，无法下发数据");
        return;
      }
    }
    // 3.向协议层发送数据
    this.protocolManager.onHubDataReceived(keyID, subKeyID, data);
    // 4.判断后续操作
    if (keyID == 1 && subKeyID == 17) {
      LogUtils.info("HubConfigProtocol", "连接", "APP获取设备支持类型");
      // Read in onHubDataUpdated when the version report arrives; it starts as true, so the first
      // report is enough to mark the device ready.
      this.supportTypeRequested = true;
      return;
    }
    if (7 == keyID && 9 == subKeyID) {
      // 发送获取扫描WiFi列表命令，清空暂存数据
      wifiListDataList.clear();
    }
  }

  /** 设备连接成功，接收到设备主动发送的数据，传递给应用 */
  @Override public final void onHubDataUpdated(int keyID, int subKeyID, Object data) {
    if (keyID == 5) {
      // 1.接收到设备传输层的版本号，可以向设备发送命令，设备通信准备就绪
      if (subKeyID == 1) {
        LogUtils.debug("HubConfigProtocol", "数据交互过程",
            "设备上传传输层版本号==" + ((Integer) data).intValue());

        // data must be an Integer for key 5, sub 1, because the log line above casts it.
        // deviceReady is never set back to false in this class.
        if (this.supportTypeRequested) {
          this.deviceReady = true;
        }
      }
      super.onHubDataUpdated(keyID, subKeyID, data);
    }// 2.扫描WiFi列表数据分包处理
    else if (keyID == 8) {
      // A key 8, sub 9 message is never passed to the superclass as it arrived; only an assembled
      // list is delivered, and packets that do not finish a set deliver nothing.
      boolean isDealWifiListData = 9 == subKeyID;
      if (9 == subKeyID && data instanceof WifiListData) {
        WifiListData wifiListData = (WifiListData) data;
        // Packet index 0 starts a new set and drops any packets left from an unfinished earlier
        // scan.
        if (wifiListData.pkgIndex == 0) {
          wifiListDataList.clear();
        }
        // A packet joins only if the buffer is empty or its wifiModel matches the first stored
        // packet; a packet of another model is dropped without a log.
        if (wifiListDataList.size() <= 0 ||
            wifiListData.wifiModel.getVal() == ((WifiListData) wifiListDataList.get(0)).wifiModel.getVal()) {
          wifiListDataList.add(wifiListData);
          // The set ends on the packet whose pkgIndex equals totalPkgNum; for example, with
          // totalPkgNum 2, the packet with index 2 triggers parsing.
          if (wifiListData.pkgIndex == wifiListData.totalPkgNum) {
            ArrayList<ScannedWifiInfo> wifiInfoList = new ArrayList<>();
            if (wifiListDataList.size() <= 0) {
              super.onHubDataUpdated(keyID, subKeyID, wifiInfoList);
              return;
            }
            // The model of the first packet chooses the column layout used for every row below.
            WifiModel wifiModel = ((WifiListData)wifiListDataList.get(0)).wifiModel;
            StringBuffer stringBuffer = new StringBuffer();
            for (WifiListData itemWifiListData : (ArrayList<WifiListData>) wifiListDataList) {
              if (!TextUtils.isEmpty(itemWifiListData.scannedWifiInfoStr)) {
                stringBuffer.append(itemWifiListData.scannedWifiInfoStr);
              }
            }
            // Emptied before parsing, so the next scan starts clean even when parsing returns
            // early.
            wifiListDataList.clear();
            // Removing \r lets CRLF and LF text split into the same lines.
            String[] wifiListInfoStrArray = stringBuffer.toString().replace("\r", "").split("\n");
            Log.i("HubConfigProtocol", "接收完WiFi列表，" + " wifiListInfoStrArray.length:" + wifiListInfoStrArray.length + " stringBuffer:" + stringBuffer);
            // The first three lines are skipped as headers. Example: "a\nb\nc" gives three lines
            // and no rows, so an empty list is delivered.
            if (wifiListInfoStrArray.length < 3) {
              super.onHubDataUpdated(keyID, subKeyID, wifiInfoList);
              return;
            }
            // 解析扫描的WiFi信息,根据不同的设备拼装递送
            int channelIndex = 0;
            int ssidIndex = 1;
            int bssidIndex = 2;
            int rssiIndex = 3;
            int authModeIndex = 4;
            int encAlgorithmIndex = rssiIndex;
            int arrayParamLength = 5;
            // Column positions per model. A21 and G2 use channel 0, SSID 1, BSSID 2, auth mode and
            // encryption both from 3, signal 4, needing 5 fields. D2 uses signal 0, SSID 1, BSSID
            // 2, channel 3, encryption 4, auth 5, needing 6 fields.
            switch (wifiModel) {
              case A21:
                arrayParamLength = 5;
                rssiIndex = 4;
                authModeIndex = 3;
                encAlgorithmIndex = 3;
                break;
              case D2:
                ssidIndex = 1;
                rssiIndex = 0;
                arrayParamLength = 6;
                channelIndex = 3;
                bssidIndex = 2;
                authModeIndex = 5;
                encAlgorithmIndex = 4;
                break;
              case G2:
                arrayParamLength = 5;
                rssiIndex = 4;
                authModeIndex = 3;
                encAlgorithmIndex = 3;
                break;
              // Any other model gets an empty list delivered here.
              default:
                super.onHubDataUpdated(keyID, subKeyID, wifiInfoList);
                channelIndex = 0;
                ssidIndex = 0;
                bssidIndex = 0;
                rssiIndex = 0;
                authModeIndex = 0;
                encAlgorithmIndex = 0;
                arrayParamLength = 0;
                break;
            }
            for (int i = 3; i < wifiListInfoStrArray.length; i++) {
              if (!TextUtils.isEmpty(wifiListInfoStrArray[i])) {
                String[] wifiListInfoStrArray2 = wifiListInfoStrArray[i].split(",");
                // Rows with fewer fields than the layout needs are logged and skipped; extra
                // fields are ignored.
                if (wifiListInfoStrArray2 == null || wifiListInfoStrArray2.length < arrayParamLength) {
                  Log.i("HubConfigProtocol","解析WiFi列表 " + wifiListInfoStrArray[i] + "数据域个数不对.");
                } else {
                  Integer channel;
                  Integer rssi;
                  try {
                    channel = Integer.parseInt(wifiListInfoStrArray2[channelIndex]);
                  } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("HubConfigProtocol","解析WiFi列表 " + wifiListInfoStrArray[i] + "信道格式有误.");
                    continue;
                  }
                  try {
                    // A trailing percent sign is removed first, so "78%" parses as 78; a row whose
                    // channel or signal fails to parse is skipped.
                    rssi = Integer.parseInt(wifiListInfoStrArray2[rssiIndex].replace("%",""));
                  } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("HubConfigProtocol","解析WiFi列表 " + wifiListInfoStrArray[i] + "信号强度格式有误.");
                    continue;
                  }
                  String bssid = wifiListInfoStrArray2[bssidIndex];
                  // The object is built before validation because the check below reads authMode,
                  // encryptionAlgorithm and signalStrengthPercent back from it. The accepted BSSID
                  // forms are AA:BB:CC:DD:EE:FF, AA-BB-CC-DD-EE-FF and AABBCCDDEEFF.
                  ScannedWifiInfo scannedWifiInfo = new ScannedWifiInfo(channel, wifiListInfoStrArray2[ssidIndex], bssid,
                      WifiStaInfo.AuthMode.getAuthMode(wifiListInfoStrArray2[authModeIndex]), WifiStaInfo.EncryptionAlgorithm.getEncryptionAlgorithm(wifiListInfoStrArray2[encAlgorithmIndex]),
                      rssi);
                  // 信道为正、BSSID为MAC地址格式、认证方式和加密算法已识别、信号强度在0~100之间才合法
                  if (channel > 0
                      && !TextUtils.isEmpty(bssid)
                      && (bssid.matches("([A-Fa-f0-9]{2}:){5}[A-Fa-f0-9]{2}")
                          || bssid.matches("([A-Fa-f0-9]{2}-){5}[A-Fa-f0-9]{2}")
                          || bssid.matches("([A-Fa-f0-9]{2}){6}"))
                      && scannedWifiInfo.authMode != null
                      && scannedWifiInfo.encryptionAlgorithm != null
                      && scannedWifiInfo.signalStrengthPercent >= 0 && scannedWifiInfo.signalStrengthPercent <= 100) {
                    wifiInfoList.add(scannedWifiInfo);
                  } else {
                    // Rows that fail any check are logged with their index and left out of the
                    // list.
                    Log.i("HubConfigProtocol","解析WiFi列表 i:" + i + " " + " wifiListInfoStrArray[i]:" + wifiListInfoStrArray[i] + " scannedWifiInfo " + scannedWifiInfo + "不合法.");
                  }
                }
              }
            }
            Log.i("HubConfigProtocol","解析完WiFi列表。" + "wifiInfoList.size:" + wifiInfoList.size());
            // The delivered payload replaces the raw packets and may be empty when no row passes
            // the checks.
            super.onHubDataUpdated(keyID, subKeyID, wifiInfoList);
            return;
          }
        }
      }
      // Key 8 messages with other sub keys go to the superclass unchanged.
      if (!isDealWifiListData) {
        super.onHubDataUpdated(keyID, subKeyID, data);
      }
    } else {
      // 3.其他消息分发
      super.onHubDataUpdated(keyID, subKeyID, data);
    }
  }

  /**
   * Raw bytes bypass the deviceReady gate, because the version report that sets it must itself
   * arrive through this path.
   */
  @Override public final void onDataChanged(byte[] value, UUID readUUID, String bleAddress) {
    // 设备通信传输层接收到数据
    this.protocolManager.onDataChanged(value, readUUID, bleAddress);
  }
}
