/*
 * Maps the codes 0 and 1 to External and Internal; getInstance turns a code back into a constant
 * and returns null for any other value.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public enum InternalOrExternalNetMode{
    External(0), Internal(1);
    private int val;
    InternalOrExternalNetMode(int val){
        this.val = val;
    }
    public static InternalOrExternalNetMode getInstance(int val){
        InternalOrExternalNetMode[] values = values();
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
        // Prints both the code and the constant name, e.g. "InternalOrExternalNetMode{val=1}
        // Internal".
        return "InternalOrExternalNetMode{" +
                "val=" + val +
                "} " + super.toString();
    }
}
