/*
 * Injects a SendUnSyncedFoodPlans with two things: a plan requester built by
 * FoodPlanSyncTask_Factory, and a new FoodPlanRepository that carries its own FoodPlanMapper.
 */
package velrato.android.common.domain.sync.task.foodplan;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import velrato.android.common.domain.db.foodplan.FoodPlanRepository;
import velrato.android.common.domain.model.foodplan.FoodPlanMapper;

@QualifierMetadata
@DaggerGenerated
public final class SendUnSyncedFoodPlans_MembersInjector implements MembersInjector {
    @Override
    public final void injectMembers(Object instance) {
        // The cast throws ClassCastException for any argument that is not a SendUnSyncedFoodPlans.
        SendUnSyncedFoodPlans plans = (SendUnSyncedFoodPlans) instance;
        plans.foodPlanRequester = FoodPlanSyncTask_Factory.foodPlanRequester();
        // The repository's FoodPlanMapper is a separate object from the one inside the requester,
        // since each is constructed independently.
        FoodPlanRepository repository = new FoodPlanRepository();
        repository.foodPlanMapper = new FoodPlanMapper();
        plans.foodPlanRepository = repository;
    }
}
