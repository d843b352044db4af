/*
 * Bridges the scale protocol and the app side: setTime sends a time-sync request as api 1001, and
 * onHubDataUpdated takes decoded results back. Acknowledgements (api 1003) are stored in
 * commandResults under the sub id of the command they confirm, and some of them queue a follow-up
 * message on the ScaleManagerHandler, which reads the same map to decide whether a command still
 * needs resending. Measurement, device, user, time and history results (api 1002) and new-protocol
 * uploads (api 6) are cast to their types and logged.
 */
package com.belnolix.devicelib.scale.api;

import android.os.Handler;

import com.belnolix.devicelib.base.api.Manager;
import com.belnolix.devicelib.base.protocol.entity.ScaleStableData;
import com.belnolix.devicelib.scale.protocol.entity.BHistoryDataInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserFatInfo;
import com.belnolix.devicelib.scale.protocol.entity.BUserInfo;
import com.belnolix.devicelib.scale.protocol.entity.ScaleInfo;
import com.belnolix.devicelib.scale.protocol.entity.Time;
import com.belnolix.devicelib.utils.LogUtils;
import com.belnolix.devicelib.utils.TimeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 秤产品的通用管理类，兼容新老产品
 **/
public class ScaleManager extends Manager {
    /**
     * Created in the constructor with this manager as owner; its message codes are the same sub
     * ids used as commandResults keys.
     */
    public Handler handler;
    /**
     * Keyed by command sub id (1 time, 2 users, 3 unit, 5 edit user); a key holds true once the
     * scale has acknowledged that command, and ScaleManagerHandler skips any message whose key is
     * true.
     */
    public HashMap commandResults;


    /**
     * 设置秤的时间
     *
     * @return 始终返回 true
     */
    public final boolean setTime() {
        long timestamp = TimeUtils.getCurrentTime();
        LogUtils.verbose("ScaleManager", "API数据", "设置秤的时间");
        // The timestamp travels as api 1001, sub 1, the pair that
        // OldScaleProtocol.onHubDataReceived turns into an eight-byte time frame.
        onHubDataReceived(1001, 1, timestamp);
        return true;
    }


    @Override
    public final void onRawDataReceived(byte[] rawData, UUID serviceUuid, String macAddress) {

    }

    @Override
    public final void onHubDataUpdated(int apiId, int subId, Object data) {
        switch (apiId) {

            //秤对APP同步命令的应答
            case 1003:
                // subId here is the reply code the protocol read from byte 3 of an fd0564 frame,
                // which matches the sub id of the command being acknowledged.
                switch (subId) {

                    case 1://时间已设置
                        LogUtils.info("ScaleManager", "API数据", "同步时间成功");
                        commandResults.put(1, true);
                        // A time acknowledgement queues message 3 on the handler, and a unit
                        // acknowledgement queues message 2, so one step triggers the next.
                        handler.sendEmptyMessage(3);
                        break;

                    case 3://单位已设置
                        LogUtils.info("ScaleManager", "API数据", "同步单位成功");
                        commandResults.put(3, true);
                        handler.sendEmptyMessage(2);
                        break;

                    case 2: //同步用户信息成功
                        LogUtils.info("ScaleManager", "API数据", "同步用户信息成功");
                        commandResults.put(2, true);
                        break;

                    case 5://指定用户已设置
                        LogUtils.info("ScaleManager", "API数据", "指定用戶信息成功");
                        commandResults.put(5, true);
                        break;
                }
                break;

            case 1002:
                switch (subId) {

                    case 2:  //稳定体重
                        LogUtils.info("ScaleManager", "API数据", "解析好的稳定体重==" + (Float) data);

                        break;

                    case 3:  //脂肪数据
                        BUserFatInfo scaleUserFatBean = (BUserFatInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的脂肪数据==" + data.toString());

                        break;


                    case 4:  //秤信息
                        ScaleInfo scaleInfo = (ScaleInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的设备信息==" + data.toString() + "-------");
                        break;


                    case 5:  //用戶信息
                        List<BUserInfo> users = (List<BUserInfo>) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的用户信息==" + data.toString());
                        // Only a non-empty user list counts as a successful ID assignment; an
                        // empty or null list is ignored.
                        if (users != null && users.size() > 0) {
                            BUserInfo user = users.get(0);
                            onSuccessGetID();
                        }
                        break;


                    case 6: //设备时间
                        // data is the int the protocol read from bytes 3 to 6 of a device-time
                        // frame, or 0 when that frame failed its header or length check.
                        Time time = new Time((Integer) data);
                        LogUtils.info("ScaleManager", "API数据", "设备时间" + time.toString() + "-------");
                        break;


                    case 7:  //历史数据
                        BHistoryDataInfo his = (BHistoryDataInfo) data;
                        LogUtils.info("ScaleManager", "API数据", "解析好的历史数据==" + data.toString());

                        break;

                }
                break;

            //新协议秤上传的数据
            case 6:
                switch (subId) {

                    case 1:  //新协议秤上传的稳定数据
                        ScaleStableData stableData = (ScaleStableData) data;
                        LogUtils.debug("ScaleManager", "API数据", "新协议秤上传的稳定数据==" + stableData);
                        break;


                    case 3:
                        boolean isFloat = data instanceof Float;
                        break;


                    case 2:  //新协议秤上传的历史数据
                        List histrorys = (List) data;
                        LogUtils.debug("ScaleManager", "API数据", "新协议秤上传的历史数据==" + histrorys.toString());
                        break;

                }
                break;
        }

    }

    /**
     * Both fields must exist before any acknowledgement arrives, since the 1003 branch writes to
     * the map and posts to the handler.
     */
    public ScaleManager() {
        commandResults = new HashMap();
        handler = new ScaleManagerHandler(this);
    }


    /**
     * 当分配好ID后代表配对成功
     */
    private void onSuccessGetID() {
        LogUtils.error("秤分配好ID后的回调-----onSuccessGetID(mac, user.getId())--mac==" + dispatcher.bleController.bleDevice.name);
    }


}
