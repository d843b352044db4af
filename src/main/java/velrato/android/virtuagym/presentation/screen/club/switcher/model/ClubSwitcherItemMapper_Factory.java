/*
 * Dagger-generated Factory that builds ClubSwitcherItemMapper with its no-argument constructor,
 * taking no dependencies and declaring no qualifier or scope.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubSwitcherItemMapper_Factory implements Factory<ClubSwitcherItemMapper> {
    /**
     * Each call returns a newly constructed mapper, since the factory stores nothing, so injection
     * sites never share one.
     */
    @Override
    public final ClubSwitcherItemMapper get() {
        return new ClubSwitcherItemMapper();
    }

    public static final class InstanceHolder {
    }
}
