/*
 * Task tag for bonding or unbonding a device, adding a bond/unbond flag and a WifiSetResult902
 * holder to the base fields.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;
import cn.belnolix.hublink.protocol.result.WifiSetResult902;

public class BondUnbondDevTaskTag extends BaseTaskTag {
    public boolean isBondTask;

    public WifiSetResult902 wifiSetResult902;

    public BondUnbondDevTaskTag() {
        super();
        // A tag built this way counts as a bond task until the flag is cleared.
        isBondTask = true;
    }

    @Override
    public final String toString() {
        return "BondUnbondDevTaskTag{" +
                "isBondTask=" + isBondTask +
                ", wifiSetResult902=" + wifiSetResult902 +
                "} " + super.toString();
    }
}
