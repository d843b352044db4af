/*
 * Dagger-generated, unscoped Factory that builds ClubFinderBus with its no-argument constructor,
 * drawing no dependencies from the graph.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubFinderBus_Factory implements Factory<ClubFinderBus> {
    /**
     * A new bus is created on each call, so two callers of get() receive distinct ClubFinderBus
     * objects rather than a shared one.
     */
    @Override
    public final ClubFinderBus get() {
        return new ClubFinderBus();
    }

    public static final class InstanceHolder {
    }
}
