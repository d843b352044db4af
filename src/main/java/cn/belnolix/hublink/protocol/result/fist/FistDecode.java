/*
 * Holds one raw Hashtable, created empty for each new instance.
 */
package cn.belnolix.hublink.protocol.result.fist;

import java.util.Hashtable;

public class FistDecode {
    public Hashtable firstPkgCache;
    public FistDecode() {
        this.firstPkgCache = new Hashtable();
    }
}
