/*
 * Creates a SendUnSyncedFoodPlans and hands it to SendUnSyncedFoodPlans_MembersInjector, which
 * sets its requester and repository before the instance is returned.
 */
package velrato.android.common.domain.sync.task.foodplan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendUnSyncedFoodPlans_Factory implements Factory {
    @Override
    public final Object get() {
        SendUnSyncedFoodPlans instance = new SendUnSyncedFoodPlans();
        new SendUnSyncedFoodPlans_MembersInjector().injectMembers(instance);
        return instance;
    }
}
