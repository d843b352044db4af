/*
 * Resends scale commands on a half-second loop until ScaleManager.commandResults marks them
 * acknowledged. Each message's what is a command sub id; handleMessage stops as soon as that key
 * holds true, otherwise it reissues the command through the owner and reposts the same code 500 ms
 * later.
 */
package com.belnolix.devicelib.scale.api;

import android.os.Handler;
import android.os.Message;

import com.belnolix.devicelib.scale.api.entity.EditUserEntity;
import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;
import com.belnolix.devicelib.utils.LogUtils;

/**
 * 重发尚未成功的秤命令
 */
class ScaleManagerHandler extends Handler {

    public ScaleManager owner;

    ScaleManagerHandler(ScaleManager owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A missing key counts as not yet acknowledged, so the first pass of a loop always
        // resends.
        Boolean value = (Boolean) owner.commandResults.get(msg.what);
        //如果是已经成功的，则 return;
        if (value != null && value == true) {
            LogUtils.verbose("ScaleManager", "API数据", "命令已经设置成功，无需重发  key==" + msg.what);
            return;
        }
        switch (msg.what) {
            case 1:
                //重新下发设置秤的时间指令
                owner.setTime();
                owner.handler.sendEmptyMessageDelayed(1, 500);
                break;

            case 2:
                //总是抛出 NullPointerException
                throw null;

            case 3:
                //总是抛出 NullPointerException
                throw null;

            case 5:
                //重新下发设置秤的指定用户信息指令
                BUserInfo user = (BUserInfo) msg.obj;
                if (user != null) {
                    owner.onHubDataReceived(1001, 5, new EditUserEntity(user));
                }
                // The new message copies what and obj, carrying the same user forward so each
                // retry resends it.
                Message message = owner.handler.obtainMessage();
                message.obj = msg.obj;
                message.what = msg.what;
                owner.handler.sendMessageDelayed(message, 500);
                break;
        }
    }
}
