/*
 * Sets the sendUnSyncedFoodPlans field of a SendFoodPlanSyncTask to a new instance from
 * SendUnSyncedFoodPlans_Factory, which runs its own members injection in turn.
 */
package velrato.android.common.domain.sync.task.foodplan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class SendFoodPlanSyncTask_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object instance) {
        // The cast throws ClassCastException if anything other than a SendFoodPlanSyncTask is
        // passed in.
        SendFoodPlanSyncTask task = (SendFoodPlanSyncTask) instance;
        task.sendUnSyncedFoodPlans = (SendUnSyncedFoodPlans) new SendUnSyncedFoodPlans_Factory().get();
    }
}
