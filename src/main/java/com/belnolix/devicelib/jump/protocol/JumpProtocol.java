/*
 * Turns each notification into jump statistics by differencing it against the previous packet
 * stored in the shared JumpModel, whose field is replaced on every call. Packets need at least 8
 * bytes: bytes 2–5 are a big-endian jump counter and bytes 6–7 a 16-bit time counter. The first
 * packet only sets the baseline and reports a null JumpSportData; later ones report the deltas,
 * both through onHubDataUpdated(3002, 1, ...).
 */
package com.belnolix.devicelib.jump.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.jump.api.entity.JumpData;
import com.belnolix.devicelib.jump.api.entity.JumpPrimitivData;
import com.belnolix.devicelib.jump.api.entity.JumpSportData;

import java.util.UUID;

/**
 * 描述 : 跳绳 协议处理
 */
public class JumpProtocol extends CommonProtocol {

    public JumpModel model = null;


    /**
     * Notification/Indicator类型Characteristic change回调
     *
     * @param data               特征值数据
     * @param characteristicUUID 特征值UUID
     */
    @Override
    public final void onDataChanged(byte[] data, UUID characteristicUUID, String address) {
        if (data == null || model == null)
            return;

        int x = ((data[2] & 0x0ff) << 24) + ((data[3] & 0x0ff) << 16) + ((data[4] & 0x0ff) << 8) + (data[5] & 0x0ff);
        int y = ((data[6] & 0x0ff) << 8) + (data[7] & 0x0ff);

        JumpSportData jumpData = null;
        JumpPrimitivData jumpPrimitivData = new JumpPrimitivData();
        jumpPrimitivData.x = x;
        jumpPrimitivData.y = y;
        if (model.primitiveData == null) { // 数据不计算
            model.primitiveData = jumpPrimitivData;
        } else { // 数据计算
            // 本次运动数据
            jumpData = new JumpSportData();
            int jNum = x - model.primitiveData.x; // 计算跳绳个数
            jumpData.jumpNumbers = (jNum < 0) ? 0 : jNum;
            int jTime = y - model.primitiveData.y; // 计算时间
            // The time counter wraps at 65536: previous 65000 and current 500 give -64500 + 65536
            // = 1036, so the rate below becomes 1036 / 1024f ≈ 1.01.
            jTime = jTime < 0 ? (jTime + 65536) : jTime;
            float jDataRate = jTime / 1024f; // 计算跳绳速率
            jumpData.jumpTime = jTime;
            jumpData.jumpDataRate = jDataRate;
            model.primitiveData = jumpPrimitivData;
        }
        // 实时数据上传
        onHubDataUpdated(3002, 1, new JumpData(model.primitiveData, jumpData));
    }

    @Override
    public final void onHubDataReceived(int cmdid, int key, Object value) {
        // 跳绳暂时没有数据下发
    }


}
