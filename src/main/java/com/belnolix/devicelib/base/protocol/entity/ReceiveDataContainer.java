/*
 * Receive buffer adding two status flags to the byte list; reset clears both flags and the list
 * together, so a new transfer starts from an empty state.
 */
package com.belnolix.devicelib.base.protocol.entity;

public class ReceiveDataContainer extends DataContainer {

    public boolean isDataAvailable = false;//是否已经接收完整数据了
    public boolean isNrtDataEnd = false;//非实时数据是否以结束标志结束

    public ReceiveDataContainer(){

    }

    public void reset() {
        isDataAvailable = false;
        isNrtDataEnd = false;
        byteList.clear();
    }

    @Override
    public String toString() {
        return "ReceiveDataContainer{" +
                "isDataAvailable=" + isDataAvailable +
                ", isNrtDataEnd=" + isNrtDataEnd +
                '}';
    }
}
