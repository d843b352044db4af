/*
 * Dagger factory for HomePromotionInteractor. get() needs no dependencies and builds the
 * interactor with its no-argument constructor, so every call returns a separate object rather than
 * a cached one.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HomePromotionInteractor_Factory implements Factory<HomePromotionInteractor> {
    @Override
    public HomePromotionInteractor get() {
        return new HomePromotionInteractor();
    }

    public static final class InstanceHolder {
    }
}
