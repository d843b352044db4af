/*
 * Task tag for BLE setting that collects one BleSetResult per package number, plus a success
 * count, on top of the base fields.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;
import cn.belnolix.hublink.manager.entity.AccessType;
import cn.belnolix.hublink.protocol.bleset.BleSetResult;

import java.util.Hashtable;
import java.util.Map;

public class SetBleTaskTag extends BaseTaskTag {
    /**
     * Hashtable synchronizes each single call, so results can be put from several threads; the map
     * starts empty.
     */
    public Hashtable<Integer, BleSetResult> pkgNumBleSetResultMap = new Hashtable<>();
    public int successCnt;

    public SetBleTaskTag() {
        super();
    }

    public SetBleTaskTag(AccessType accessType, Object sender, Object receiver) {
        // Marks the task as internal, with hubId 0 and no extra info.
        super(true, 0, accessType, sender, receiver, null);
    }

    /**
     * The lock only guards reading the field, and the caller gets the live map rather than a copy,
     * so iterating over it needs separate locking.
     */
    public final Map<Integer, BleSetResult> getPkgNumBleSetResultMap() {
        synchronized (this) {
            return pkgNumBleSetResultMap;
        }
    }

    @Override
    public final String toString() {
        return "SetBleTaskTag{" +
                "pkgNumBleSetResultMap=" + pkgNumBleSetResultMap +
                ", successCnt=" + successCnt +
                "} " + super.toString();
    }
}
