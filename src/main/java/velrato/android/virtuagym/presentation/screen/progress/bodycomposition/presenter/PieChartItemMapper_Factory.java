/*
 * Dagger Factory for PieChartItemMapper. It exposes the presenter-side mapper as an injectable
 * type, and the component asks for instances through get().
 */
package velrato.android.virtuagym.presentation.screen.progress.bodycomposition.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PieChartItemMapper_Factory implements Factory<PieChartItemMapper> {
    @Override
    public PieChartItemMapper get() {
        throw null;
    }
}
