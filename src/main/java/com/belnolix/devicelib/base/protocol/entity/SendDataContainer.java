/*
 * Send buffer adding a needResponse flag, false by default; toString always prints isNrt as false.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class SendDataContainer extends DataContainer {

    public boolean needResponse = false;

    public SendDataContainer() {

    }

    @Override
    public String toString() {
        return "SendDataContainer{" +
                "isNrt=" + false +
                ", isNeedAck=" + needResponse +
                '}';
    }
}
