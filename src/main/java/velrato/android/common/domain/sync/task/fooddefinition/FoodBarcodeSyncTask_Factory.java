/*
 * Builds a FoodBarcodeSyncTask from a barcode interactor with its own FoodBarcodeMapper, a barcode
 * requester using a new API client, a barcode data mapper and a food definition repository.
 */
package velrato.android.common.domain.sync.task.fooddefinition;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.foodbarcode.requester.FoodBarcodeRequester;
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeDataMapper;
import velrato.android.common.domain.db.foodbarcode.FoodBarcodeInteractor;
import velrato.android.common.domain.model.foodbarcode.FoodBarcodeMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FoodBarcodeSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        FoodBarcodeSyncTask task = new FoodBarcodeSyncTask();
        FoodBarcodeInteractor interactor = new FoodBarcodeInteractor();
        interactor.foodBarcodeMapper = new FoodBarcodeMapper();
        task.interactor = interactor;
        FoodBarcodeRequester requester = new FoodBarcodeRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        task.requester = requester;
        task.dataMapper = new FoodBarcodeDataMapper();
        // FoodDefinitionSyncTask_Factory also calls this factory's get. The barcode task therefore
        // receives its own repository, separate from any repository built elsewhere in that parent
        // task.
        task.foodDefinitionRepository = FoodDefinitionSyncTask_Factory.foodDefinitionRepository();
        return task;
    }
}
