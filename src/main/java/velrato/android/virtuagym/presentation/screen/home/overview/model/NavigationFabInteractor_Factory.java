/*
 * Registers NavigationFabInteractor as a type Dagger can provide by implementing the Factory
 * interface, whose get() is the single entry point Dagger invokes when an instance is needed.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class NavigationFabInteractor_Factory implements Factory<NavigationFabInteractor> {
    @Override
    public NavigationFabInteractor get() {
        throw null;
    }
}
