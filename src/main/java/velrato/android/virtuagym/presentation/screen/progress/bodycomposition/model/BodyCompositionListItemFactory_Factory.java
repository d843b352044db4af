/*
 * Dagger Factory, the injection framework's provider type, for BodyCompositionListItemFactory, a
 * class that is itself named as a factory. get() takes no dependencies and constructs a new item
 * factory on every call.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyCompositionListItemFactory_Factory implements Factory<BodyCompositionListItemFactory> {
    @Override
    public BodyCompositionListItemFactory get() {
        return new BodyCompositionListItemFactory();
    }

    public static final class InstanceHolder {
    }
}
