/*
 * Task tag for setting a hub's network mode, adding one boolean that selects internal or external
 * mode.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;

public class SetHubNetworkModeTaskTag extends BaseTaskTag {
    public boolean internalOrExternalNetworkMode;
    public SetHubNetworkModeTaskTag() {
        super();
        // Starts false; which mode false stands for is decided by the code that reads the flag.
        this.internalOrExternalNetworkMode = false;
    }

    @Override
    public final String toString() {
        return "SetHubNetworkModeTaskTag{" +
                "internalOrExternalNetworkMode=" + internalOrExternalNetworkMode +
                "} " + super.toString();
    }
}
