/*
 * Keeps static, process-wide maps of hubs and devices keyed by composite strings, and resolves
 * every lookup by scanning keys. The lookups imply hub keys made of hubId, h and hubMac, and
 * device keys made of hubId, d and deviceId. getDevices goes from a hub MAC to the devices under
 * that hub's ID, and getDevice finds a device under any hub. bindHubToDevice applies a connect
 * result to the matching hub and device.
 */
package cn.belnolix.hublink.protocol.bleset;

import cn.belnolix.hublink.protocol.result.BleConnectedResult902;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceRegistry {
    public static ConcurrentHashMap<String, Hub> hubsByKey = new ConcurrentHashMap(16);
    public static ConcurrentHashMap<String, BleDevice> devicesByKey = new ConcurrentHashMap(16);

    public static List<BleDevice> getDevices(String hubMacCode) {
        List<BleDevice> result=null;
        // findKeys matches substrings, so each candidate is rechecked with endsWith; if several
        // keys match, the last one iterated wins.
        List<String> resultKey = findKeys(hubsByKey, "h"+hubMacCode);
        String hubIdStr = "0";
        for(String key:resultKey){
            if(key.endsWith("h"+hubMacCode)){
                hubIdStr = key.substring(0,key.indexOf("h"));
            }
        }
        int hubId = Integer.valueOf(hubIdStr);
        // Zero means no hub key matched, and the method then returns null rather than an empty
        // list.
        if(hubId!=0){
            result = new ArrayList<>();
            List<String> deviceKeys = findKeys(devicesByKey, hubId+"d");
            for(String deviceKey:deviceKeys){
                if(deviceKey.startsWith(hubId+"d")){
                    result.add(devicesByKey.get(deviceKey));
                }
            }
        }
        return result;
    }

    public static void bindHubToDevice(BleConnectedResult902 bleConnectedResult902) {
        if(bleConnectedResult902!=null){
            // Results with hubId 0 or with no deviceId are ignored.
            if(bleConnectedResult902.hubId!=0&&bleConnectedResult902.deviceId!=null){
                int connectResult = bleConnectedResult902.connectResult;
                //查找到hub
                Hub hub = null;
                List<String> hubKeys = findKeys(hubsByKey,bleConnectedResult902.hubId+"h");
                for(String hubKey:hubKeys){
                    if(hubKey.startsWith(bleConnectedResult902.hubId+"h")){
                        hub = hubsByKey.get(hubKey);
                    }
                }
                //查找到设备
                BleDevice bleDevice = null;
                for(String deviceKey:findKeys(devicesByKey,"d"+bleConnectedResult902.deviceId)){
                    if(deviceKey.endsWith("d"+bleConnectedResult902.deviceId)){
                        bleDevice = devicesByKey.get(deviceKey);
                    }
                }

                // If either side is not registered, the connect result is dropped and the device
                // keeps its previous binding.
                if(hub==null||bleDevice==null){
                    return;
                }

                // Only the value 1 binds; any other connectResult clears the link.
                if(connectResult==1){//连接建立成功
                    //设备绑定Hub
                    bleDevice.hub = hub;
                    bleDevice.connectedByHub = true;
                }else {
                    //设备Hub移除
                    bleDevice.hub = null;
                    bleDevice.connectedByHub = false;
                }
            }
        }
    }

    public static BleDevice getDevice(long deviceId){
        BleDevice result = null;
        // The device is matched under any hub; ConcurrentHashMap iteration order is unspecified,
        // so a device registered under two hubs may resolve to either.
        List<String> deviceKeys = findKeys(devicesByKey, "d"+deviceId);
        for(String deviceKey:deviceKeys){
            if(deviceKey.endsWith("d"+deviceId)){
                result = devicesByKey.get(deviceKey);
            }
        }
        return result;
    }

    public static List<Object> findValues(Map map,String keyContainStr){
        List<Object> result = new Vector<>();
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {//遍历Key
            Map.Entry<String, Object> entry = iterator.next();
            // Containment is a plain substring test, not a prefix or suffix match.
            if(entry.getKey().indexOf(keyContainStr)>-1){
                result.add(entry.getValue());
            }
        }
        return result;
    }

    public static List<String> findKeys(Map map,String keyContainStr){
        List<String> result = new Vector<>();
        // For the registry's ConcurrentHashMaps, iteration is weakly consistent, so keys added or
        // removed concurrently may or may not be seen.
        Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {//遍历Key
            Map.Entry<String, Object> entry = iterator.next();
            if(entry.getKey().indexOf(keyContainStr)>-1){
                result.add(entry.getKey());
            }
        }
        return result;
    }
}
