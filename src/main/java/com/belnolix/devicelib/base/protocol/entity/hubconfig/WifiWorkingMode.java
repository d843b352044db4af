/*
 * Maps the codes 0, 1 and 2 to AP, STA and AP_STA; getInstance reverses this by index and returns
 * null for any code outside that range.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public enum WifiWorkingMode {
    AP(0), STA(1), AP_STA(2);
    private int val;
    WifiWorkingMode(int val){
        this.val = val;
    }
    public static WifiWorkingMode getInstance(int val){
        WifiWorkingMode[] values = values();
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
        // Prints the code and the name, e.g. "WifiWorkingMode{val=2} AP_STA".
        return "WifiWorkingMode{" +
                "val=" + val +
                "} " + super.toString();
    }

}
