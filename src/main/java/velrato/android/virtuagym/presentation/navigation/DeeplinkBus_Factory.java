/*
 * Dagger-generated, unscoped Factory that creates DeeplinkBus objects for injection, without
 * taking any dependencies from the graph.
 */
package velrato.android.virtuagym.presentation.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class DeeplinkBus_Factory implements Factory<DeeplinkBus> {
    /**
     * Nothing is cached here, so each call to get() yields a separate DeeplinkBus built by its
     * no-argument constructor.
     */
    @Override
    public final DeeplinkBus get() {
        return new DeeplinkBus();
    }

    public static final class InstanceHolder {
    }
}
