/*
 * Serializes all send and receive work of one ProtocolManager on its handler: message 10 dequeues,
 * numbers and hands the next application-layer frame to the transport layer, messages 8 and 9
 * resend or advance packets within that frame, and message 11 pulls completed frames out of the
 * transport layer and routes them to the decoder. It shares manager.sendContainer and the
 * appLayerGroup send map with SendContainerGrouping, which fills the map and posts the first
 * message 10.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Handler;
import android.os.Message;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.CommandType;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Handler that runs the protocol state machine: arg1 of 8 resends, 9 sends the next packet, 10
 * starts the next frame, and 11 assembles received data.
 */
class ProtocolMessageHandler extends Handler {
    /**
     * Every case reads the manager's handler, transport layer or group data through this field, so
     * it must be set before the first message arrives.
     */
    public ProtocolManager manager;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.arg1) {
            case 9:
                // send the next transport-layer packet
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u54cd\u5e94\u6d88\u606f\uff0c\u4f20\u8f93\u5c42\u53d1\u9001\u65b0\u6d88\u606f");
                this.manager.transLayerProcess.sendWithRetry(false);

                break;
            case 8:
                // resend the current transport-layer packet
                LogUtils.verbose("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u54cd\u5e94\u6d88\u606f\uff0c\u4f20\u8f93\u5c42\u91cd\u53d1\u6d88\u606f");
                this.manager.transLayerProcess.sendWithRetry(true);
                break;
            case 10: {
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u54cd\u5e94\u53d1\u9001\u6570\u636e\u5230\u4f20\u8f93\u5c42\u6d88\u606f");
                // A new frame is taken from the queue only when none is in flight; otherwise the
                // current container is passed to startTransfer again.
                if (this.manager.sendContainer == null) {
                    LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5bb9\u5668\u4e3a\u7a7a---\u5c06\u5e94\u7528\u5c42\u6570\u636e\u5305\u7684\u7b2c\u4e00\u5305\u4f20\u5165\u4f20\u8f93\u5c42");
                    AppLayerGroupData groupData = this.manager.appLayerGroup;
                    SendDataContainer container;
                    // An empty queue leaves sendContainer null, so the code below sends nothing
                    // until new containers are grouped.
                    if (groupData.getSendContainerMap().isEmpty()) {
                        container = null;
                    } else {
                        // Takes whichever entry the map iterates first, so queue order follows the
                        // map's iteration order.
                        Iterator<Map.Entry<CommandType, SendDataContainer>> iterator = groupData.getSendContainerMap().entrySet().iterator();
                        CommandType key;
                        if (iterator.hasNext()) {
                            Map.Entry<CommandType, SendDataContainer> entry = iterator.next();
                            key = entry.getKey();
                            container = entry.getValue();
                        } else {
                            container = null;
                            key = null;
                        }
                        if (container != null) {
                            // write the new application-layer sequence number into the first two bytes
                            groupData.sequenceNumber++;
                            // The number is written high byte first: with sequenceNumber 258, i=0
                            // writes 258 >> 8 = 1 and i=1 writes the byte cast of 258, which is 2;
                            // remove then add at the same index replaces each placeholder in
                            // place, and past 65535 only the low 16 bits survive the casts.
                            for (int i = 0; i < 2; i++) {
                                container.byteList.remove(i);
                                container.byteList.add(i, Byte.valueOf((byte) (groupData.sequenceNumber >> (1 - i) * 8)));
                            }
                            // The frame leaves the queue once it is numbered, so a later retry
                            // reuses the held container and not the map.
                            groupData.getSendContainerMap().remove(key);
                        }
                    }
                    this.manager.sendContainer = container;

                }
                SendDataContainer container = this.manager.sendContainer;
                if (container != null) {
                    // A false result keeps the container in sendContainer, and the next message
                    // 10, posted by transport codes 5 and 6, hands the same container over again.
                    if (this.manager.transLayerProcess.startTransfer(container)) {
                        LogUtils.verbose("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5bb9\u5668\u6e05\u7a7a------");
                        // Cleared only when startTransfer reports true, so the next message 10
                        // dequeues another frame.
                        this.manager.sendContainer = null;
                    }
                }
                break;
            }

            case 11: {
                // collect received packets and hand complete frames to the decoder
                if (this.manager.transLayerProcess.receivePackets(this.manager.appLayerGroup.receiveContainer)) {
                    AppLayerGroupData groupData = this.manager.appLayerGroup;
                    ArrayList received = groupData.receiveContainer.byteList;
                    // Cmd ids 4 and 7 are multi-frame history data; everything else is decoded at
                    // once.
                    if (((Byte) received.get(0)).byteValue() != 4 && ((Byte) received.get(0)).byteValue() != 7) {
                        groupData.decodeData.decode(received, received.size(), false);
                        groupData.receiveContainer.reset();
                        break;
                    }
                    LogUtils.debug("AppLayerGroupData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                            "\u5927\u6570\u636e\uff0c\u5b58\u5165\u5bb9\u5668" + received.toString());
                    // Later frames lose their first two bytes, the sequence number, so the history
                    // buffer holds a single leading sequence number.
                    if (groupData.historyContainer.byteList.size() != 0) {
                        // Two remove(0) calls drop the two leading bytes: a later frame of s1, s2,
                        // x, y appends only x and y to the history buffer.
                        received.remove(0);
                        received.remove(0);
                    }
                    groupData.historyContainer.byteList.addAll(received);
                    // History is decoded only once the end frame arrives; it is cleared by the
                    // next type 4 or 6 command.
                    if (groupData.receiveContainer.isNrtDataEnd) {
                        LogUtils.debug("AppLayerGroupData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                                "\u5927\u6570\u636e\u63a5\u6536\u5b8c\u6bd5" + groupData.historyContainer.byteList.toString());
                        BleDecodeData decodeData = groupData.decodeData;
                        ArrayList historyData = groupData.historyContainer.byteList;
                        decodeData.decode(historyData, historyData.size(), true);
                    }
                    // The receive buffer is reset whether or not the end frame has arrived, so it
                    // is empty for the next frame.
                    groupData.receiveContainer.reset();
                    AppLayerGroupData.ParseRecieveDataCallback callback = groupData.parseCallback;
                    if (callback != null) {
                        // Posts message 11 again to pick up any more packets already buffered.
                        callback.onClear();
                    }
                }
                break;
            }
            default:
                break;

        }
    }
}
