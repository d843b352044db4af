/*
 * Bridges decoder results to ProtocolManager: parsed values go straight to onHubDataUpdated on the
 * calling thread, while onClear only posts message 11 so that reassembly continues on the handler.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Message;

import com.belnolix.devicelib.base.protocol.applayer.AppLayerGroupData;

/**
 * Forwards parsed results to the manager and re-triggers receive processing after a frame is
 * consumed.
 */
class ParsedDataCallback implements AppLayerGroupData.ParseRecieveDataCallback {
    public ProtocolManager manager;

    @Override
    public final void onDataReceived(int transLayerError, int type, Object data) {
        // In BleDecodeData's calls the first argument is the cmd id and the second the key.
        this.manager.onHubDataUpdated(transLayerError, type, data);
    }

    @Override
    public final void onClear() {
        // Message 11 drains any packets received while the previous frame was being decoded.
        Message message = this.manager.handler.obtainMessage();
        message.arg1 = 11;
        this.manager.handler.sendMessage(message);

    }
}
