/*
 * Maps the codes 0, 1 and 2 to G2, A21 and D2; getInstance converts a code back and returns null
 * outside 0 to 2.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public enum WifiModel{
    G2(0), A21(1), D2(2);
    private int val;
    WifiModel(int val){
        this.val = val;
    }
    public static WifiModel getInstance(int val){
        WifiModel[] values = values();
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
        // Output names both the code and the constant, e.g. "WifiModel{val=2} D2".
        return "WifiModel{" +
                "val=" + val +
                "} " + super.toString();
    }
}
