/*
 * Holds the state of one application-layer exchange: a send cache keyed by command, containers for
 * received and history data, a decoder, a running packet sequence number and a listener for parsed
 * results and clears.
 */
package com.belnolix.devicelib.base.protocol.applayer;

import com.belnolix.devicelib.base.protocol.entity.CommandType;
import com.belnolix.devicelib.base.protocol.entity.ReceiveDataContainer;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.base.protocol.interfaces.ClearHistoryDataCallback;
import com.belnolix.devicelib.base.protocol.protocol.BleDecodeData;

import java.util.LinkedHashMap;

public class AppLayerGroupData implements ClearHistoryDataCallback {


    public ParseRecieveDataCallback parseCallback = null;
    public int sequenceNumber = 1;//蓝牙分包开始顺序，理论上不为0
    /**
     * A LinkedHashMap keeps commands in insertion order; CommandType's equals and hashCode use
     * containerIdx, cmdId and version, so those three decide which entry a command maps to.
     */
    public LinkedHashMap<CommandType, SendDataContainer> sendContainers = new LinkedHashMap<>();//发送数据 map缓存数据
    public BleDecodeData decodeData = null;//解析初始对象
    public ReceiveDataContainer receiveContainer = new ReceiveDataContainer();//接收到的被分包完整的数据
    public ReceiveDataContainer historyContainer = new ReceiveDataContainer();

    public AppLayerGroupData(){
        decodeData = new BleDecodeData();
    }

    public synchronized LinkedHashMap<CommandType, SendDataContainer> getSendContainerMap() {
        return sendContainers;
    }




    public interface ParseRecieveDataCallback {
        void onDataReceived(int code, int dataType, Object data);

        void onClear();
    }

}
