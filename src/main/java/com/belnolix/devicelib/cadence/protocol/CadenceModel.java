/*
 * State CadenceProtocol carries between packets; a null previousEntity means no packet yet.
 */
package com.belnolix.devicelib.cadence.protocol;

import com.belnolix.devicelib.cadence.api.entity.CadencePrimitivEntity;

public class CadenceModel {
    //上一次收到的原始数据，用于计算差值
    public CadencePrimitivEntity previousEntity;


}
