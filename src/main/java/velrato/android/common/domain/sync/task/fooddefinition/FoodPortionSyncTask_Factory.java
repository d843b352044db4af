/*
 * Builds a FoodPortionSyncTask from four parts: a portion interactor with its FoodPortionMapper, a
 * portion requester using a new API client, a portion data mapper wrapping a food instance data
 * mapper, and a food definition repository. The shared-shape pieces come from
 * FoodDefinitionSyncTask_Factory helpers.
 */
package velrato.android.common.domain.sync.task.fooddefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.foodportion.requester.FoodPortionRequester;
import velrato.android.common.domain.db.foodportion.FoodPortionDataMapper;
import velrato.android.common.domain.db.foodportion.FoodPortionInteractor;
import velrato.android.common.domain.model.foodportion.FoodPortionMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoodPortionSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        FoodPortionSyncTask task = new FoodPortionSyncTask();
        FoodPortionInteractor interactor = new FoodPortionInteractor();
        interactor.foodPortionMapper = new FoodPortionMapper();
        task.foodPortionInteractor = interactor;
        FoodPortionRequester requester = new FoodPortionRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        task.requester = requester;
        FoodPortionDataMapper dataMapper = new FoodPortionDataMapper();
        // foodInstanceDataMapper() and foodDefinitionRepository() each build their own repository.
        // This task thus holds two FoodDefinitionRepository objects, one inside the data mapper
        // chain and one directly on the task.
        dataMapper.foodInstanceDataMapper = FoodDefinitionSyncTask_Factory.foodInstanceDataMapper();
        task.dataMapper = dataMapper;
        task.foodDefinitionRepository = FoodDefinitionSyncTask_Factory.foodDefinitionRepository();
        return task;
    }
}
