package com.belnolix.devicelib.base.protocol.protocol;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;
import com.belnolix.devicelib.utils.HexUtil;

import java.util.List;

/**
 * Decodes one received application-layer frame: cmd id, version, key, operation, payload length,
 * payload. Hub data (cmd 8) goes to the real-time decoder; the transport version (cmd 5) and the
 * last sync time (cmd 3, key 2) are reported as they are.
 */
public class BleDecodeData {

    public BleDecodeRtData rtDecoder = new BleDecodeRtData();
    public BleDecodeNrtData nrtDecoder = new BleDecodeNrtData();

    public final void setParseCallback(AppLayerGroupData.ParseRecieveDataCallback callback) {
        rtDecoder.parseCallback = callback;
        nrtDecoder.parseCallback = callback;
    }

    public final void decode(List<Byte> frame, int size, boolean isHistory) {
        // a frame shorter than its header carries nothing
        if (size < 5) {
            return;
        }
        int[] data = new int[size];
        for (int i = 0; i < size; i++) {
            data[i] = frame.get(i) & 0xFF;
        }
        int cmdId = data[0];
        int key = data[2];
        int length = Math.min(data[4], size - 5);
        AppLayerGroupData.ParseRecieveDataCallback callback = rtDecoder.parseCallback;
        if (cmdId == 8) {
            rtDecoder.decodePublicHubData(cmdId, data, 2, length);
        } else if (cmdId == 5 && key == 1 && length >= 1) {
            callback.onDataReceived(cmdId, key, data[5]);
        } else if (cmdId == 3 && key == 2 && length >= 4) {
            callback.onDataReceived(cmdId, key, HexUtil.bytesToLong(HexUtil.intsToBytes(5, 4, data)));
        }
    }
}
