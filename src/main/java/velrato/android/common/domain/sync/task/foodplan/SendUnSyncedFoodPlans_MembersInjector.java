package velrato.android.common.domain.sync.task.foodplan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

/**
 * Fills the injectable fields of a SendUnSyncedFoodPlans that has already been constructed.
 */
@QualifierMetadata
@DaggerGenerated
public final class SendUnSyncedFoodPlans_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object instance) {
        // The cast requires the instance to be a SendUnSyncedFoodPlans; any other type throws
        // ClassCastException.
        SendUnSyncedFoodPlans plans = (SendUnSyncedFoodPlans) instance;
        throw null;
    }
}
