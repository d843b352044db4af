/*
 * Builds a SyncPermissionInteractor and wires in its user details and a ClubFeatures object,
 * reading contexts from the application component held by CommonInjector.
 */
package velrato.android.common.domain.sync.permissions;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SyncPermissionInteractor_Factory implements Factory {
    @Override
    public final Object get() {
        SyncPermissionInteractor interactor = new SyncPermissionInteractor();
        // Each userDetails() call builds a separate UserDetails, so the interactor and its
        // ClubFeatures end up holding two distinct objects.
        interactor.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        ClubFeatures features = new ClubFeatures();
        // ClubFeatures takes the application context, while each UserDetails is filled from the
        // component's default context instead.
        features.context = CommonInjector.getApplicationComponent().getApplicationContext();
        features.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        interactor.clubFeatures = features;
        return interactor;
    }
}
