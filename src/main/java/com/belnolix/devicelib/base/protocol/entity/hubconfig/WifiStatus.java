/*
 * Pairs a configuration state with a connection state. Each is an enum whose constants carry int
 * codes equal to their ordinals. Each enum's getInstance turns a received code back into a
 * constant and returns null when the code is out of range, and the constructor accepts null for
 * either field.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class WifiStatus {
    public WifiConfigStatus wifiConfigStatus;
    public WifiConnectionStatus wifiConnectionStatus;
    /**
     * Wi-Fi配置过程中的IDLE、BUSY等状态枚举
     */
    public enum WifiConfigStatus {
        Idle(0), Busy(1), ConfigureFailed(2), ConfigureSuccess(3);

        private int val;

        WifiConfigStatus(int val){
            this.val = val;
        }
        public static WifiConfigStatus getInstance(int val){
            WifiConfigStatus[] values = values();
            // Codes 0 to 3 map to Idle, Busy, ConfigureFailed and ConfigureSuccess; 4 or -1
            // returns null.
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }

        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            return "WifiConfigStatus{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }
    /**
     * Wi-Fi连接状态枚举
     */
    public enum WifiConnectionStatus {
        UNCONNECTED(0), CONNECTED(1);
        private int val;
        WifiConnectionStatus(int val){
            this.val = val;
        }
        public static WifiConnectionStatus getInstance(int val){
            WifiConnectionStatus[] values = values();
            // Only 0 (UNCONNECTED) and 1 (CONNECTED) are recognised; any other code gives null.
            if(val >=0 && val < values.length){
                return values[val];
            }
            return null;
        }
        public int getVal() {
            return val;
        }

        @Override
        public String toString() {
            // Prints the code and the name, e.g. "WifiConnectionStatus{val=1} CONNECTED".
            return "WifiConnectionStatus{" +
                    "val=" + val +
                    "} " + super.toString();
        }

    }

    public WifiStatus(WifiConfigStatus wifiConfigStatus, WifiConnectionStatus wifiConnectionStatus) {
        this.wifiConfigStatus = wifiConfigStatus;
        this.wifiConnectionStatus = wifiConnectionStatus;
    }

    @Override
	public final String toString() {
        // The nested enums print through their own toString, so the output reads like
        // "wifiConfigStatus=WifiConfigStatus{val=0} Idle".
        return "WifiStatus{" +
                "wifiConfigStatus=" + wifiConfigStatus +
                ", wifiConnectionStatus=" + wifiConnectionStatus +
                '}';
    }

}
