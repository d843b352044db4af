package com.belnolix.devicelib.base.interfaces;

import com.belnolix.devicelib.base.control.entity.DeviceUUID;

/**
 * Operations that a dispatcher forwards to the BLE controller.
 */
public interface BaseOperation {
    /**
     * 重启设备
     */
    void restart();
    /**
     * @param uuid  通道标记
     * @param channelState true 打开  false 关闭
     */
    void openChannel(DeviceUUID uuid, boolean channelState);// 打开通道/关闭通道

    /**
     * 断开设备
     */
    void disconnect();
}
