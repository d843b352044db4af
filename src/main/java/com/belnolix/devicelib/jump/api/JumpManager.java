/*
 * Manager for the jump device; it accepts raw BLE bytes and decoded hub updates and does nothing
 * with either.
 */
package com.belnolix.devicelib.jump.api;

import com.belnolix.devicelib.base.api.Manager;

import java.util.UUID;

public class JumpManager extends Manager {
  @Override
  public final void onRawDataReceived(byte[] value, UUID readUUID, String bleAddress) {

  }

  /**
   * 跳绳设备接收到的数据
   */
  @Override
  public final void onHubDataUpdated(int keyID, int subKeyID, Object object) {
  }
}
