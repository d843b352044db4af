/*
 * Builds a ClubSyncTask from the DownloadClubs and DownloadClubEntities factories, the
 * clubRepository helper of ClubAppSettingsSyncTask_Factory, a SyncBus and user details.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.sync.SyncBus;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        ClubSyncTask task = new ClubSyncTask();
        task.downloadClubs = (DownloadClubs) new DownloadClubs_Factory().get();
        task.downloadClubEntities = (DownloadClubEntities) new DownloadClubEntities_Factory().get();
        task.clubRepository = ClubAppSettingsSyncTask_Factory.clubRepository();
        // The SyncBus is constructed directly instead of through SyncBus_Factory; either way the
        // task gets a new bus of its own.
        task.syncBus = new SyncBus();
        task.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        return task;
    }
}
