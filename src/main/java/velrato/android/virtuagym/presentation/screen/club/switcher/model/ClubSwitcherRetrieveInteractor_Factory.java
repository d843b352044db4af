/*
 * Dagger-generated Factory for ClubSwitcherRetrieveInteractor, called by the component through
 * get(), with empty qualifier and scope metadata marking the binding unqualified and unscoped.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ClubSwitcherRetrieveInteractor_Factory implements Factory<ClubSwitcherRetrieveInteractor> {
    @Override
    public final ClubSwitcherRetrieveInteractor get() {
        throw null;
    }
}
