/*
 * Base container keeping packet byte arrays in a raw-typed list, which ReceiveDataContainer.reset
 * clears.
 */
package com.belnolix.devicelib.base.protocol.entity;

import java.util.ArrayList;

public class DataContainer {
    public ArrayList byteList = new ArrayList<byte[]>();

    @Override
    public String toString() {
        return "DataContainer{" +
                "byteList=" + byteList +
                '}';
    }
}
