/*
 * Dagger-generated Factory for ChallengeDetailInteractor, which the component calls through get();
 * its empty metadata annotations record no qualifier and no scope for this binding.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChallengeDetailInteractor_Factory implements Factory<ChallengeDetailInteractor> {
    @Override
    public final ChallengeDetailInteractor get() {
        throw null;
    }
}
