/*
 * Delivers hub configuration results to the RealTimeDataListener set owned by hubConfigManager.
 * HubConfigManager.onHubDataUpdated posts a Message with what as the module ID, arg1 as the data
 * type and obj as the payload. handleMessage runs on the Looper this Handler was bound to and
 * sends module -1 to getInfoInfoData and module 8 to getCommonInfoData. Each data type checks the
 * payload class and then calls a payload-free callback on the listeners, so a payload of the wrong
 * class is dropped without notice.
 */
package com.belnolix.devicelib.hubconfig.api;

import android.os.Handler;
import android.os.Message;

import com.belnolix.devicelib.base.protocol.entity.hubconfig.GetOrSetWifiSocketInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.HubIpInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.InternalOrExternalNetMode;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.LoginStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStaInfo;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiStatus;
import com.belnolix.devicelib.base.protocol.entity.hubconfig.WifiWorkingMode;
import com.belnolix.devicelib.hubconfig.api.interfaces.RealTimeDataListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

class HubConfigHandler extends Handler {


    /**
     * Set by the HubConfigManager constructor right after creation; a message handled while this
     * is null would throw when reading listeners.
     */
    public HubConfigManager hubConfigManager;

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null)
            return;
        // Module IDs other than -1 and 8 fall to default and are ignored.
        int moduleID = msg.what;
        int dataType = msg.arg1;
        Object object = msg.obj;

        switch (moduleID) {
            //info
            case -1:
                getInfoInfoData(dataType,object);
                break;
            //远程设置
            case 8:
                getCommonInfoData(dataType,object);
                break;
            default:
                break;
        }
    }

    /**
     * @description  INFO 返回的数据
     */
    private void getInfoInfoData(int dataType, Object object) {
        // Only type 1 is handled; any Integer payload, whatever its value, triggers onCommandSent
        // on each listener.
        switch (dataType) {
            case 1:
                if (object instanceof Integer) {
                    int target = (Integer) object;
                    // Callbacks run inside the iteration over a HashSet, so a listener that adds
                    // or removes a listener from its callback makes the loop throw
                    // ConcurrentModificationException.
                    for (RealTimeDataListener listener : hubConfigManager.listeners) {
                        // HashSet accepts one null element, and these checks skip it.
                        if (listener != null){
                            // 已连接 已发送命令
                            listener.onCommandSent();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     *  @description  远程设置
     */
    private void getCommonInfoData(int dataType, Object object) {
        // Data types map to callbacks: 5 for socket info, 3 for working mode, 9 for the WiFi list,
        // 4 for station info, 8 for hub IP, 10 for WiFi status, 1 for login status and 2 for the
        // connect result. Each needs the payload class named in its instanceof test.
        switch (dataType) {
            case 5:{
                if(object instanceof GetOrSetWifiSocketInfo) {
                    GetOrSetWifiSocketInfo target = (GetOrSetWifiSocketInfo) object;
                    if (target != null) {
                        for (RealTimeDataListener listener : hubConfigManager.listeners) {
                            if (listener != null)
                                listener.onWifiSocketInfo();
                        }
                    }
                }
           }
            break;
            case 3:{
                if (object instanceof WifiWorkingMode) {
                    WifiWorkingMode target = (WifiWorkingMode) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while (iter.hasNext()) {
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if (listener != null) {
                            listener.onWifiWorkingMode();
                        }
                    }
                }
            }
            break;
            case 6:{
                if(object instanceof InternalOrExternalNetMode) {
                    InternalOrExternalNetMode target = (InternalOrExternalNetMode) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while(iter.hasNext()){
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if(listener!=null){

                        }
                    }
                }
            }
            break;
            case 7:{
                if(object instanceof byte[]) {
                    byte[] target = (byte[]) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while(iter.hasNext()){
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if(listener!=null){

                        }
                    }
                }
            }
            break;
            case 9:{
                // Any List passes here, whatever its element type or size, including an empty one.
                if(object instanceof List) {
                    List target = (List) object;
                    if(target!=null){
                        for (RealTimeDataListener listener : hubConfigManager.listeners) {
                            if (listener != null)
                                listener.onWifiList();
                        }
                    }
                }
            }
            break;
            case 4: {
                if(object instanceof WifiStaInfo) {
                    WifiStaInfo target = (WifiStaInfo) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while (iter.hasNext()) {
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if (listener != null) {
                            listener.onWifiStaInfo();
                        }
                    }
                }
            }
            break;
            case 8:{
                if(object instanceof HubIpInfo) {
                    HubIpInfo target = (HubIpInfo) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while(iter.hasNext()){
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if(listener!=null){
                            listener.onHubIpInfo();
                        }
                    }
                }
            }
            break;
            case 10: {
                if(object instanceof WifiStatus) {
                    WifiStatus target = (WifiStatus) object;
                    Iterator iter = hubConfigManager.listeners.iterator();
                    while (iter.hasNext()) {
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if (listener != null) {
                            listener.onWifiStatus();
                        }
                    }
                }
            }
            break;
            case 1:{
                if(object instanceof LoginStatus) {
                    LoginStatus target = (LoginStatus) object;
                    HashSet set = hubConfigManager.listeners;
                    Iterator iter = set.iterator();
                    while(iter.hasNext()){
                        RealTimeDataListener listener = (RealTimeDataListener) iter.next();
                        if(listener!=null){
                            listener.onLoginStatus();
                        }
                    }
                }
            }
            break;
            case 2:{
                // Hub wifi 连接结果
                if(object instanceof String){
                    String text = (String) object;
                    hubConfigManager.notifyListeners(true, text);
                } else if (object instanceof Integer){
                    hubConfigManager.notifyListeners(false, null);
                }
            }
            break;
            default:
                break;
        }
    }

}
