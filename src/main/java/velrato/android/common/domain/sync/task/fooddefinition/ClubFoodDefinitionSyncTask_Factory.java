/*
 * Builds a ClubFoodDefinitionSyncTask from a new sync interactor plus the food definition
 * requester and data mapper. Those two come from the static helpers of
 * FoodDefinitionSyncTask_Factory, so its wiring follows any change made there.
 */
package velrato.android.common.domain.sync.task.fooddefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.db.fooddefinition.sync.ClubFoodDefinitionSyncInteractor;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubFoodDefinitionSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        ClubFoodDefinitionSyncTask task = new ClubFoodDefinitionSyncTask();
        task.clubFoodDefinitionSyncInteractor = new ClubFoodDefinitionSyncInteractor();
        // Each helper call builds a new object tree, so this task shares no requester or mapper
        // with a FoodDefinitionSyncTask.
        task.foodDefinitionRequester = FoodDefinitionSyncTask_Factory.foodDefinitionRequester();
        task.foodDefinitionDataMapper = FoodDefinitionSyncTask_Factory.foodDefinitionDataMapper();
        return task;
    }
}
