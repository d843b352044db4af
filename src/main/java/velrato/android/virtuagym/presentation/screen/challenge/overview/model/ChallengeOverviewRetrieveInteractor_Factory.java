/*
 * Dagger-generated Factory for ChallengeOverviewRetrieveInteractor, reached by the component
 * through get(), whose empty qualifier and scope metadata mark the binding as unqualified and
 * unscoped.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChallengeOverviewRetrieveInteractor_Factory implements Factory<ChallengeOverviewRetrieveInteractor> {
    @Override
    public final ChallengeOverviewRetrieveInteractor get() {
        throw null;
    }
}
