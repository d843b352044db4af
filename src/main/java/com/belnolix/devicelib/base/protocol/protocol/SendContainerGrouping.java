/*
 * Packs each EncodeDataType entry into a SendDataContainer in appLayerGroup's send map, keyed by
 * cmd id, version and slot index, appending to a slot with room or opening a new one. Each new
 * container starts with two zero bytes that message 10 later overwrites with the sequence number.
 * After the whole list is grouped it posts a single message 10, and only if no frame is held in
 * sendContainer.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Message;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.base.protocol.entity.CommandType;
import com.belnolix.devicelib.base.protocol.entity.DataContainer;
import com.belnolix.devicelib.base.protocol.entity.EncodeDataType;
import com.belnolix.devicelib.base.protocol.entity.SendDataContainer;
import com.belnolix.devicelib.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups encoded commands into per-command application-layer send containers on the handler
 * thread, then asks for transfer if nothing is in flight.
 */
class SendContainerGrouping implements Runnable {
    public final ProtocolManager manager;
    /**
     * A raw list whose elements are cast to EncodeDataType, so an element of any other type throws
     * ClassCastException.
     */
    public final List encodeList;

    @Override
    public final void run() {
        ProtocolManager manager = this.manager;
        List encodeList = this.encodeList;
        LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                "\u6570\u636e\u6253\u5305\u5230\u5e94\u7528\u5c42\uff0c\u8981\u6253\u5305\u6570\u636e==" + encodeList.toString());
        for (int i = 0; i < encodeList.size(); i++) {
            AppLayerGroupData groupData = manager.appLayerGroup;
            byte[] bytes = ((EncodeDataType) encodeList.get(i)).bytes;
            int dataLength = ((EncodeDataType) encodeList.get(i)).dataLength;
            CommandType commandType = new CommandType();
            // bytes[0] and bytes[1] give the cmd id and version, and both the append and create
            // branches read bytes[3], so an entry that reaches them needs at least 4 bytes.
            byte cmdId = bytes[0];
            // The key is cmd id plus version plus slot index, so one command can occupy several
            // containers.
            byte version = bytes[1];
            commandType.cmdId = cmdId;
            commandType.version = version;
            // look for an existing container of this command that still has room
            int index = 0;
            boolean appendable;
            // Searches slots 0, 1, 2, and so on of this command until one has room for the new
            // bytes within 100 bytes. A missing slot ends the search and that index is used for a
            // new container.
            while (true) {
                // The bound is the size of the whole map across all commands, not this command's
                // slot count: with 3 entries in the map the search tries at most slots 0, 1 and 2.
                if (index < groupData.getSendContainerMap().size()) {
                    LogUtils.debug("AppLayerGroupData", "\u5e94\u7528\u5c42\u7ec4\u5305",
                            "  i==" + index + "       cmdid==" + cmdId + "");
                    commandType.containerIdx = index;
                    DataContainer container = groupData.getSendContainerMap().get(commandType);
                    if (container != null) {
                        ArrayList containerData = container.byteList;
                        if (containerData != null) {
                            // The check counts the full dataLength although only dataLength minus
                            // 2 bytes are appended: a 32-byte container accepts a 50-byte entry,
                            // since 82 is within 100, and grows to 80 bytes.
                            if (containerData.size() + dataLength <= 100) {
                                LogUtils.debug("AppLayerGroupData", "\u5e94\u7528\u5c42\u7ec4\u5305",
                                        " \u53d1\u73b0\u5bb9\u5668 \u53ef\u4ee5\u8ffd\u52a0");
                                appendable = true;
                                break;
                            }
                            // A full slot moves the search to the next index of the same command.
                            index++;
                            continue;
                        }
                    }
                }
                LogUtils.debug("AppLayerGroupData", "\u5e94\u7528\u5c42\u7ec4\u5305", " \u672a\u53d1\u73b0\u5bb9\u5668");
                commandType.containerIdx = index;
                appendable = false;
                break;
            }
            // Entries over 98 bytes are dropped with only a log line, because they would exceed
            // 100 bytes once the 2-byte sequence number is added.
            if (dataLength > 98) {
                LogUtils.verbose("AppLayerGroupData", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                        " \u957f\u5ea6\u8d85\u8fc7\u6700\u5927\u503c");
            } else if (appendable) {
                SendDataContainer container = groupData.getSendContainerMap().get(commandType);
                // When appending, the cmd id and version bytes are skipped, since the container
                // already starts with them.
                for (int j = 2; j < dataLength; j++) {
                    container.byteList.add(Byte.valueOf(bytes[j]));
                }
                // The low two bits of the operation byte decide whether the frame expects a
                // response; once set, the flag stays set.
                if (!container.needResponse && (3 & bytes[3]) != 0) {
                    container.needResponse = true;
                }
            } else {
                // two placeholder bytes for the sequence number
                SendDataContainer container = new SendDataContainer();
                container.byteList.add(Byte.valueOf((byte) 0));
                container.byteList.add(Byte.valueOf((byte) 0));
                for (int j = 0; j < dataLength; j++) {
                    container.byteList.add(Byte.valueOf(bytes[j]));
                }
                // The CommandType carries the containerIdx chosen by the search, so the new
                // container takes that slot.
                groupData.getSendContainerMap().put(commandType, container);
                if ((3 & bytes[3]) != 0) {
                    container.needResponse = true;
                }
            }
        }
        // Starts transfer only when idle; otherwise the queued containers wait for the transfer
        // result callback to post message 10.
        if (manager.sendContainer == null) {
            LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                    "\u53d1\u9001\u5bb9\u5668\u4e3a\u7a7a\uff0c\u53ef\u5c06\u6570\u636e\u53d1\u9001\u5230\u4f20\u8f93\u5c42");
            Message message = manager.handler.obtainMessage();
            message.arg1 = 10;
            manager.handler.sendMessage(message);
        } else {
            LogUtils.verbose("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                    "\u53d1\u9001\u5bb9\u5668\u4e0d\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u5c06\u6570\u636e\u53d1\u9001\u5230\u4f20\u8f93\u5c42");
        }
    }

    public SendContainerGrouping(ProtocolManager manager, List list) {
        this.manager = manager;
        this.encodeList = list;
    }
}
