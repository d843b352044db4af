/*
 * Creates a SendFoodPlanSyncTask and fills its fields through SendFoodPlanSyncTask_MembersInjector
 * before returning it.
 */
package velrato.android.common.domain.sync.task.foodplan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SendFoodPlanSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        SendFoodPlanSyncTask task = new SendFoodPlanSyncTask();
        // Injection runs before the return; without it, callers would receive a task on which this
        // method never set sendUnSyncedFoodPlans.
        new SendFoodPlanSyncTask_MembersInjector().injectMembers(task);
        return task;
    }
}
