/*
 * Builds a FoodPlanSyncTask from three parts: a DownloadFoodPlans assembled inline around a plan
 * requester, a SendUnSyncedFoodPlans from its factory, and a SyncPermissionInteractor from its
 * factory. The static foodPlanRequester helper is public so SendUnSyncedFoodPlans_MembersInjector
 * can wire a requester the same way.
 */
package velrato.android.common.domain.sync.task.foodplan;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.foodplan.requester.FoodPlanRequester;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor;
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor_Factory;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoodPlanSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        FoodPlanSyncTask task = new FoodPlanSyncTask();
        DownloadFoodPlans downloadPlans = new DownloadFoodPlans();
        downloadPlans.foodPlanRequester = foodPlanRequester();
        task.downloadFoodPlans = downloadPlans;
        // SendUnSyncedFoodPlans_Factory calls foodPlanRequester() again through its members
        // injector, so downloading and sending use two different FoodPlanRequester instances.
        task.sendUnSyncedFoodPlans = (SendUnSyncedFoodPlans) new SendUnSyncedFoodPlans_Factory().get();
        task.syncPermissionInteractor = (SyncPermissionInteractor) new SyncPermissionInteractor_Factory().get();
        return task;
    }

    /**
     * Each call returns a new requester with a new ApiClient and a new FoodPlanMapper.
     */
    public static FoodPlanRequester foodPlanRequester() {
        FoodPlanRequester requester = new FoodPlanRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        requester.foodPlanMapper = new FoodPlanMapper();
        return requester;
    }
}
