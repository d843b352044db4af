/*
 * Dagger-generated Factory for ChallengeUpdatesRetrieveInteractor, exposed to the component
 * through get(), with empty metadata annotations showing that the binding carries no qualifier and
 * no scope.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.updates.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChallengeUpdatesRetrieveInteractor_Factory implements Factory<ChallengeUpdatesRetrieveInteractor> {
    @Override
    public final ChallengeUpdatesRetrieveInteractor get() {
        throw null;
    }
}
