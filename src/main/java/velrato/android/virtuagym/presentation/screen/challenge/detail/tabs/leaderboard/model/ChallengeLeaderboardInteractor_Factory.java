/*
 * Dagger-generated Factory registered for ChallengeLeaderboardInteractor; with no values in its
 * qualifier and scope metadata, the binding is unqualified and unscoped in the component that
 * calls get().
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ChallengeLeaderboardInteractor_Factory implements Factory<ChallengeLeaderboardInteractor> {
    @Override
    public final ChallengeLeaderboardInteractor get() {
        throw null;
    }
}
