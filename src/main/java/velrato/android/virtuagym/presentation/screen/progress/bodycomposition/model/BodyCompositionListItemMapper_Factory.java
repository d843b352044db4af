/*
 * Dagger Factory for BodyCompositionListItemMapper. It exposes the mapper as an injectable type
 * whose instances are requested through the Factory interface's get() method.
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BodyCompositionListItemMapper_Factory implements Factory<BodyCompositionListItemMapper> {
    @Override
    public BodyCompositionListItemMapper get() {
        throw null;
    }
}
