/*
 * Receives transport-layer state codes and turns each into a handler message or a timer action:
 * codes 0 and 3 post message 9 for the next packet, 5 and 6 post message 10 for the next frame,
 * code 1 arms the one-second resend timer that code 6 stops, and code 4 disconnects. onComplete
 * posts message 11 to start assembling received data. Codes outside this set are ignored, and the
 * message obtained for them is never sent.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Message;

import com.belnolix.devicelib.base.protocol.transportlayer.TransLayerDataProcess;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.timerEvent.BleTimerUtil;
import com.belnolix.devicelib.utils.timerEvent.TimerEventType;

/**
 * Maps transport-layer results to handler messages, so all state changes happen on the handler
 * thread.
 */
class TransLayerResultCallback implements TransLayerDataProcess.AppLayerCallback {
    /**
     * Each listed code and onComplete read this manager's handler or controller, so it must be set
     * before the transport layer reports.
     */
    public ProtocolManager manager;

    @Override
    public final void onState(int transLayerError) {

        // The message is obtained before the switch, even for codes 1 and 4, which send nothing.
        Message message = this.manager.handler.obtainMessage();
        switch (transLayerError) {

            case 0:
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5c42\u53d1\u9001\u6570\u636e\u7c7b\u578b\u5b8c\u6210\uff0c\u53d1\u9001\u4e0b\u4e00\u6761\u6570\u636e----TRANS_TX_RECEIVE_APP_LAYER_DAT_SUCCESS");
                message.arg1 = 9;
                this.manager.handler.sendMessage(message);
                break;
            // Code 5 ends a frame that needs no ACK, so the next frame starts at once without a
            // timer.
            case 5:
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5c42\u53d1\u9001\u6570\u636e\u6210\u529f\uff0c\u53d1\u9001\u6d88\u606f\u5c06\u5e94\u7528\u5c42\u6570\u636e\u53d1\u9001\u5230\u4f20\u8f93\u5c42----TRANS_TX_SEND_DAT_SUCCESS_NO_NEED_ACK");

                message.arg1 = 10;
                this.manager.handler.sendMessage(message);
                break;
            case 6:
                LogUtils.info("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5c42\u53d1\u9001\u5927\u5305\u6570\u636e\u6210\u529f\uff0c\u6536\u5230ACK\uff0c\u53d1\u9001\u6d88\u606f\u53ef\u5c06\u5e94\u7528\u5c42\u6570\u636e\u53d1\u9001\u5230\u4f20\u8f93\u5c42----TRANS_TX_SEND_DAT_SUCCESS_REPLY_ACK_OK");
                LogUtils.info("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u505c\u6b62\u5927\u5305\u6570\u636e\u53d1\u9001\u662f\u5426\u6210\u529f\u5b9a\u65f6\u4efb\u52a1");
                // The ACK arrived, so the one-second resend timer for event type 1 is cancelled
                // before the next frame starts.
                BleTimerUtil.stopTimer(new TimerEventType(1, null));
                message.arg1 = 10;
                this.manager.handler.sendMessage(message);

                break;
            case 1:
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u5b9a\u65f6\u68c0\u67e5\u4f20\u8f93\u5c42\u5927\u5305\u6570\u636e\u53d1\u9001\u662f\u5426\u6210\u529f----TRANS_TX_TIMEOUT_TIMING_START");
                // resend if no ack arrives within one second
                BleTimerUtil.startTimer(new TimerEventType(1, null), 1000, new ResendTimerCallback(this.manager));

                break;
            case 3:
                LogUtils.verbose("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "\u4f20\u8f93\u5c42\u53d1\u9001\u6570\u636e\u7c7b\u578b\u672a\u5b8c\u6210\uff0c\u53d1\u9001\u4e0b\u4e00\u5305\u6570\u636e----TRANS_TX_SEND_DAT_NOT_COMPLETE");
                // Code 3 means the frame still has packets to send, so it advances the same way as
                // code 0.
                message.arg1 = 9;
                this.manager.handler.sendMessage(message);
                break;
            case 4:
                LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b", "APP--->DEV:\u6570\u636e\u8f93\u51fa\u6b21\u6570\u8d85\u8fc7\u6700\u5927\u6570\uff0c\u65ad\u5f00\u8fde\u63a5");
                // Too many retries end the connection; queued containers are not cleared here.
                this.manager.controllerOperation.disconnect();
                break;
        }

    }

    @Override
    public final void onComplete() {
        // Called when received bytes are available; the assembly itself runs on the handler thread
        // as message 11.
        Message message = this.manager.handler.obtainMessage();
        message.arg1 = 11;
        this.manager.handler.sendMessage(message);

    }
}
