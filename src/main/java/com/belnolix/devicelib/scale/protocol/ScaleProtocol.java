/*
 * Forwards scale data to a ProtocolManager. Raw characteristic bytes pass straight through. Hub
 * messages from dispatcher 1001 are either passed on unchanged as (1, 8) or turned into two-byte
 * payloads sent on as (5, 1). Both fields start null, so protocolManager has to be assigned before
 * either callback runs, since each one calls it directly.
 */
package com.belnolix.devicelib.scale.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.base.protocol.protocol.ProtocolManager;
import com.belnolix.devicelib.utils.HexUtil;

import java.util.UUID;

/**
 * 体脂称协议类
 */
public class ScaleProtocol extends CommonProtocol {
    public ProtocolManager protocolManager;
    public OldScaleProtocol oldScaleProtocol;
    public ScaleProtocol(){
        protocolManager = null;
        oldScaleProtocol = null;
    }

    @Override
    public final void onDataChanged(byte[] bytes, UUID who, String applePackage) {
        protocolManager.onDataChanged(bytes,who,applePackage);
    }

    @Override
    public final void onHubDataReceived(int dispatcher, int transferType, Object object) {
        // Any other dispatcher, and any transfer type not listed, is dropped without a call.
        if(dispatcher == 1001) {
            switch (transferType) {
                case 1:
                    // 原样转交协议管理器
                    protocolManager.onHubDataReceived(1, 8, object);
                    break;
                case 3:
                    // object must be an Integer here, or the cast throws ClassCastException.
                    int secondByte = (Integer) object;
                    byte[] b = new byte[2];
                    b[0] = 0x08;
                    // Only one byte of the int is kept, taken from element 3 of intToBytes'
                    // result.
                    b[1] = HexUtil.intToBytes(secondByte)[3];
                    protocolManager.onHubDataReceived(5, 1, b);
                    break;
                case 40:
                    int firstByte = (Integer) object;
                    byte[] valueByte = new byte[2];
                    valueByte[0] = HexUtil.intToBytes(firstByte)[3];
                    valueByte[1] = 0x00;
                    protocolManager.onHubDataReceived(5, 1, valueByte);
                    break;
                case 41:
                    // The payload is fixed at 04 00, and object is not read.
                    byte[] bs = new byte[2];
                    bs[0] = 0x04;
                    bs[1] = 0x00;
                    protocolManager.onHubDataReceived(5, 1, bs);
                    break;
            }
        }
    }
}
