/*
 * Task tag for switching a hub to scan or connect mode, with no added fields.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;

public class SetHubToScanOrConnectModeTaskTag extends BaseTaskTag {
    @Override
    public final String toString() {
        // The printed mode is the constant text false; no field backs it.
        return "SetHubToScanOrConnectModeTaskTag{" +
                "scanOrConnectMode=false" +
                "} " + super.toString();
    }
}
