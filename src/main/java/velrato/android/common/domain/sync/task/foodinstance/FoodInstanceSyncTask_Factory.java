/*
 * Builds a FoodInstanceSyncTask from three parts: a sync interactor, a food instance data mapper
 * from FoodDefinitionSyncTask_Factory, and a requester with a new API client.
 */
package velrato.android.common.domain.sync.task.foodinstance;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.foodinstance.requester.FoodInstanceRequester;
import velrato.android.common.domain.db.foodinstance.sync.FoodInstanceSyncInteractor;
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoodInstanceSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        FoodInstanceSyncTask task = new FoodInstanceSyncTask();
        FoodInstanceSyncInteractor interactor = new FoodInstanceSyncInteractor();
        interactor.foodInstanceMapper = new FoodInstanceMapper();
        task.foodInstanceSyncInteractor = interactor;
        task.foodInstanceDataMapper = FoodDefinitionSyncTask_Factory.foodInstanceDataMapper();
        FoodInstanceRequester requester = new FoodInstanceRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        // One get call creates four separate FoodInstanceMapper objects: one in the interactor,
        // two inside foodInstanceDataMapper() and this one for the requester.
        requester.foodInstanceMapper = new FoodInstanceMapper();
        task.requester = requester;
        return task;
    }
}
