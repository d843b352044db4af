/*
 * Task tag named SetAnt that adds no fields, so it differs from the base tag only in its printed
 * name.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;

public class SetAntTaskTag extends BaseTaskTag {
    @Override
    public final String toString() {
        return "SetAntTaskTag{" +
                "} " + super.toString();
    }
}
