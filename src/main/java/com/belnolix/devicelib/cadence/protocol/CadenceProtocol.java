/*
 * Decodes cadence sensor notifications into cumulative counts and turns each pair of consecutive
 * packets into revolution and time deltas. Both are passed to onHubDataUpdated as command 4002,
 * key 1. Multi-byte fields are little-endian. The last decoded packet is kept in
 * cadenceModel.previousEntity for the next comparison, so cadenceModel must be set before data
 * arrives, or every packet is dropped.
 */
package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.base.protocol.CommonProtocol;
import com.belnolix.devicelib.cadence.api.entity.CadenceData;
import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;
import com.belnolix.devicelib.cadence.api.entity.CadenceSportEntity;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.UUID;

public class CadenceProtocol extends CommonProtocol{

    public CadenceModel cadenceModel = null;


    @Override
    public final void onHubDataReceived(int forApp, int flag, Object cmd) {
        //不向设备下发数据
    }

    @Override
    public final void onDataChanged(byte[] byData, UUID readUUID, String macAddress) {
        // Without input or a model, nothing is decoded and nothing is published.
        if (byData == null || cadenceModel == null)
            return;
        CadencePrimitivEntity entity = null;
        CadenceSportEntity sportEntity = null;
        if (byData.length >= 1){
            // The first byte selects the layout and minimum length: 1 needs 7 bytes, 2 needs 5,
            // and any other value needs 11; a shorter packet leaves entity null.
            switch (byData[0] & 0xff){
                case 1:

                    //只有车轮转速
                    if (byData.length >= 7){
                        entity = new CadencePrimitivEntity();

                        // Four bytes, e.g. hex 10 27 00 00 at indexes 1 to 4 give 0x2710 = 10000
                        // revolutions.
                        entity.wheelNum = (byData[4] & 0xff) << 24 | (byData[3] & 0xff) << 16 | (byData[2] & 0xff) << 8 | (byData[1] & 0xff);

                        // E.g. hex 00 04 gives 0x0400 = 1024 ticks, which is one second.
                        entity.wheelTime = (byData[6] & 0xff) << 8 | (byData[5] & 0xff);

                        entity.taNum = -1;
                        entity.taTime = -1;
                    }
                    break;
                case 2:
                    //只有踏频
                    if(byData.length >= 5){
                        entity = new CadencePrimitivEntity();

                        entity.wheelNum = -1;
                        entity.wheelTime = -1;

                        entity.taNum = (byData[2] & 0xff) << 8 | (byData[1] & 0xff);
                        entity.taTime = (byData[4] & 0xff) << 8 | (byData[3] & 0xff);
                    }
                    break;
                default:
                    if (byData.length >= 11){
                        entity = new CadencePrimitivEntity();

                        entity.wheelNum = (byData[4] & 0xff) << 24 | (byData[3] & 0xff) << 16 | (byData[2] & 0xff) << 8 | (byData[1] & 0xff);

                        entity.wheelTime = (byData[6] & 0xff) << 8 | (byData[5] & 0xff);

                        entity.taNum = (byData[8] & 0xff) << 8 | (byData[7] & 0xff);
                        entity.taTime = (byData[10] & 0xff) << 8 | (byData[9] & 0xff);
                    }
                    break;
            }
        }
        if (entity != null){
            CadencePrimitivEntity cadencePrimitivEntity1 = cadenceModel.previousEntity;
            // The first valid packet only becomes the baseline, so sportEntity stays null and no
            // deltas are published for it.
            if (cadencePrimitivEntity1 == null){
                cadenceModel.previousEntity = entity;
            }else {
                int cadenceClyNumber = 0;//踏频转数差
                int cadenceTime = 0;//踏频时间差，单位 1/1024s(秒)
                float cadenceRate = 0.f;//踏频时间差，单位 秒

                int wheelClyNumber = 0;//车轮转数差
                int wheelTime = 0;//车轮时间差，单位 1/1024s(秒)
                float wheelRate = 0.f;//车轮时间差，单位 秒

                // A count that went down is clamped to 0; a missing field at -1 skips the block
                // and also leaves 0.
                if (entity.taNum >= 0){
                    cadenceClyNumber = entity.taNum - cadencePrimitivEntity1.taNum;
                    if (cadenceClyNumber < 0){
                        cadenceClyNumber = 0;
                    }
                }

                if (entity.taTime >= 0){
                    cadenceTime = entity.taTime - cadencePrimitivEntity1.taTime;
                    //16位时间值回绕
                    if (cadenceTime < 0){
                        // E.g. previous 65000 and current 500 give -64500, plus 65536 makes 1036
                        // ticks, so cadenceRate is about 1.01 s.
                        cadenceTime = cadenceTime + 65536;
                    }
                }else {
                    cadenceTime = 0;
                }
                cadenceRate = cadenceTime/1024.f;



                if (entity.wheelNum >= 0){
                    wheelClyNumber = entity.wheelNum - cadencePrimitivEntity1.wheelNum;
                    if (wheelClyNumber < 0){
                        wheelClyNumber = 0;
                    }
                }


                if (entity.wheelTime >= 0){
                    wheelTime = entity.wheelTime - cadencePrimitivEntity1.wheelTime;
                    //16位时间值回绕
                    if (wheelTime < 0){
                        wheelTime = wheelTime + 65536;
                    }
                }else {
                    wheelTime = 0;
                }
                wheelRate = wheelTime/1024.f;


                sportEntity = new CadenceSportEntity();
                sportEntity.cadenceClyNumber = cadenceClyNumber;
                sportEntity.cadenceTime = cadenceTime;
                sportEntity.cadenceRate = cadenceRate;

                sportEntity.wheelClyNumber = wheelClyNumber;
                sportEntity.wheelTime = wheelTime;
                sportEntity.wheelRate = wheelRate;

                // Replaced only after the deltas are computed, so the comparison uses the old
                // baseline.
                cadenceModel.previousEntity = entity;
            }
        }

        // After an update this is the new packet; if decoding failed it is the older baseline, or
        // null if nothing was ever decoded.
        CadencePrimitivEntity currentEntity = cadenceModel.previousEntity;
        if (currentEntity != null){
            LogUtils.info("CadenceProtocol", "协议层", "踏频数据"+cadenceModel.previousEntity.toString());
        }

        // Runs for every call that passes the first check, even an empty or undecodable packet,
        // with sportEntity null in those cases and for the baseline.
        onHubDataUpdated(4002, 1, new CadenceData(currentEntity, sportEntity));
    }

}
