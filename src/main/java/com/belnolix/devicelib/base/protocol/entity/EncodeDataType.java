/*
 * Pairs an encoded byte array with a separately stored length; the no-arg constructor gives 0 and
 * null, and nothing ties dataLength to bytes.length.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.Arrays;

/**
 * 编码后的数据类型
 */

public class EncodeDataType{

    public int dataLength;
    public byte[] bytes;

    public EncodeDataType(){
        this.dataLength = 0;
        this.bytes = null;
    }

    public EncodeDataType(int dataLegth, byte[] bytes) {
        this.dataLength = dataLegth;
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return "EncodeDataType{" +
                "dataLegth=" + dataLength +
                ", bytes=" + Arrays.toString(bytes) +
                '}';
    }
}
