/*
 * Dagger-generated Factory for ClubSwitcherItemRepository; the component requests it through
 * get(), and its empty metadata annotations record no qualifier and no scope.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubSwitcherItemRepository_Factory implements Factory<ClubSwitcherItemRepository> {
    @Override
    public final ClubSwitcherItemRepository get() {
        throw null;
    }
}
