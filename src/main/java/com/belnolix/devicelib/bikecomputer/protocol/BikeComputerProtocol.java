/*
 * Gates app-layer commands on device readiness and hands both commands and raw Bluetooth data to
 * protocolManager. onHubDataUpdated sets isReady once the device reports its transport layer
 * version as (5, 1) while isSupportDeviceTypeQuery is true. onHubDataReceived reads isReady to
 * drop commands sent too early.
 */
package com.belnolix.devicelib.bikecomputer.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.protocol.ProtocolManager;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.UUID;

/**
 * 码表协议通信类。
 * 该类继承自CommonProtocol，把应用层命令和设备数据转交给协议管理器处理。
 */
public class BikeComputerProtocol extends CommonProtocol {

    /**
     * 协议管理器，负责具体的协议处理逻辑。
     */
    public ProtocolManager protocolManager;

    /**
     * 设备是否已准备好进行通信的标志。
     */
    public boolean isReady = false;

    /**
     * 是否支持设备类型查询的标志。
     * 默认为true。
     */
    public boolean isSupportDeviceTypeQuery = true;

    /**
     * 接收到来自应用层的命令时的回调方法。
     * 设备未就绪时，只放行连接版本命令和文件传输命令，其余命令丢弃。
     *
     * @param forApp 命令ID
     * @param flag   命令Key
     * @param cmd    命令数据
     */
    @Override
    public final void onHubDataReceived(int forApp, int flag, Object cmd) {
        LogUtils.debug("BikeComputerProtocol", "APP--->DEV:", "应用层:      cmdid==" + forApp + "  Key==" + flag);
        // Commands let through before ready are ID 1 with key 8 and ID 6 with keys 1 to 4, so (6,
        // 5) or (1, 17) sent before ready is dropped.
        boolean allowedBeforeReady = false;
        if (forApp == 1){
            allowedBeforeReady = flag == 8;
        }else if (forApp == 6){
            allowedBeforeReady = flag == 1
                    || flag == 2
                    || flag == 3
                    || flag == 4;
        }
        boolean cancel = false;
        if (!allowedBeforeReady && !isReady) {
            LogUtils.debug("BikeComputerProtocol", "数据传输", "设备通信未准备就绪，无法下发数据");
            cancel = true;
        }
        if (cancel) {
            return;
        }
        protocolManager.onHubDataReceived(forApp, flag, cmd);
        // Reached only by commands that passed the gate, so (1, 17) sent before ready never sets
        // the flag.
        if (forApp == 1 && flag == 17){
            //APP获取设备支持类型
            LogUtils.info("BikeComputerProtocol", "连接", "APP获取设备支持类型");
            isSupportDeviceTypeQuery = true;
        }
    }


    /**
     * 数据上报到应用层时的回调方法。
     * 收到设备上传的传输层版本号后，标记设备通信已就绪。
     *
     * @param forApp 命令ID
     * @param flag   命令Key
     * @param cmd    上报数据
     */
    @Override
    public final void onHubDataUpdated(int forApp, int flag, Object cmd) {
        // super runs first, so the report is passed on before readiness changes; for (5, 1) cmd
        // must be an Integer, or the cast throws ClassCastException.
        super.onHubDataUpdated(forApp, flag, cmd);
        if (forApp == 5 && flag == 1){
            LogUtils.verbose("BikeComputerProtocol", "数据交互过程", "设备上传传输层版本号=="+(int)cmd);
            if (isSupportDeviceTypeQuery){
                // Nothing in this class clears isReady again.
                isReady = true;
            }
        }
    }

    /**
     * 当数据从硬件（蓝牙设备）发送到协议层时触发此方法，数据交给协议管理器处理。
     *
     * @param data                接收到的原始数据。
     * @param characteristicUUID 读取到数据的特征UUID。
     * @param macAddress         硬件设备的标识，通常是蓝牙设备的MAC地址。
     */
    @Override
    public final void onDataChanged(byte[] data, UUID characteristicUUID, String macAddress) {
        // Not gated by isReady, so device data is processed even before the version report.
        protocolManager.onDataChanged(data, characteristicUUID, macAddress);
    }

}
