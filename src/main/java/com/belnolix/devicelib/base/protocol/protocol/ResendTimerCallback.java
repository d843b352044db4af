/*
 * Turns the expiry of the one-second ACK timer into a message 8 on the manager's handler, so the
 * resend runs on the handler rather than in the timer callback.
 */
package com.belnolix.devicelib.base.protocol.protocol;

import android.os.Message;

import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.timerEvent.TimerEventCallback;

/**
 * Retry timer callback: a missing ACK triggers a resend of the current packet through message 8.
 */
class ResendTimerCallback implements TimerEventCallback {
    /**
     * Set once in the constructor; each firing uses its handler to obtain and post the message.
     */
    public final ProtocolManager manager;

    @Override
    public final void onTimerEvent() {
        LogUtils.debug("ProtocolManager", "\u6570\u636e\u4ea4\u4e92\u8fc7\u7a0b",
                "\u5b9a\u65f6\u68c0\u67e5\u4f20\u8f93\u5c42\u6570\u636e\u53d1\u9001 \u65f6\u95f4\u5230\uff0c\u6570\u636e\u53d1\u9001\u4e0d\u6210\u529f----\u53d1\u9001\u6d88\u606f\u91cd\u53d1\u6570\u636e");
        Message message = manager.handler.obtainMessage();
        message.arg1 = 8;
        manager.handler.sendMessage(message);
    }

    public ResendTimerCallback(ProtocolManager manager) {
        this.manager = manager;
    }
}
