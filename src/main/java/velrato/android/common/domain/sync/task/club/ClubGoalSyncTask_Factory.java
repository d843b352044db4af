package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory that the generated component calls to obtain a ClubGoalSyncTask each time one is
 * requested.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubGoalSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        throw null;
    }
}
