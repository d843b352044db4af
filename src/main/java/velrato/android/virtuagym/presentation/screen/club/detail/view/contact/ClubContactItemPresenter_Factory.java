/*
 * Dagger-generated Factory for ClubContactItemPresenter, which the component calls through get();
 * its empty metadata annotations leave the binding unqualified and unscoped.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.contact;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubContactItemPresenter_Factory implements Factory<ClubContactItemPresenter> {
    @Override
    public final ClubContactItemPresenter get() {
        throw null;
    }
}
