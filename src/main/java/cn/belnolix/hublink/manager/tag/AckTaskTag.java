/*
 * Task tag for acknowledgements that adds no fields, so it differs from the base tag only in its
 * printed name.
 */
package cn.belnolix.hublink.manager.tag;

import cn.belnolix.hublink.manager.base.task.BaseTaskTag;

public class AckTaskTag extends BaseTaskTag{
    @Override
    public final String toString() {
        return "AckTaskTag{" +
                "} " + super.toString();
    }
}
