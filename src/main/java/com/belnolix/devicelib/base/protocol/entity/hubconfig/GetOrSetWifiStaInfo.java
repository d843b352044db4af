/*
 * Maps operation codes 0 (get) and 1 (set directly) to Operation constants; the outer class holds
 * no instance fields of its own.
 */
package com.belnolix.devicelib.base.protocol.entity.hubconfig;

public class GetOrSetWifiStaInfo{

    public enum Operation {
        GetWifiStaInfo(0), SetWifiStaInfoDirectly(1);
        private int val;
        Operation(int val){
            this.val = val;
        }
        public static Operation getInstance(int val){
            Operation[] values = values();
            // Each constant's val equals its ordinal, so indexing values() returns the matching
            // constant; a code of 2 or -1 gives null.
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
            return "Operation{" +
                    "val=" + val +
                    "} " + super.toString();
        }
    }

  

    @Override
	public final String toString() {
        return "GetOrSetWifiStaInfo{operation=null, wifiStaInfo=null}";
    }
}
