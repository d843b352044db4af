/*
 * Serializable wrapper that CadenceProtocol publishes per packet; it stores no fields.
 */
package com.belnolix.devicelib.cadence.api.entity;

import java.io.Serializable;

public class CadenceData implements Serializable {

    public CadenceData(CadencePrimitivEntity cadencePrimitivEntity1, CadenceSportEntity cadenceSportEntity) {
        //参数未被保存
    }


}
