/*
 * Builds a DownloadClubEntities object that bundles three club sub-tasks: a banner sync task wired
 * inline, and app-settings and goal sync tasks obtained from their own factories. It also attaches
 * a ClubFeatures built from the application context and user details, the same wiring
 * SyncPermissionInteractor_Factory uses.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.banner.requester.BannerRequester;
import velrato.android.common.domain.api.banner.response.BannerApiResponseParser;
import velrato.android.common.domain.db.banner.BannerDataMapper;
import velrato.android.common.domain.model.banner.BannerMapper;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;
import velrato.android.common.injection.CommonInjector;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadClubEntities_Factory implements Factory {
    @Override
    public final Object get() {
        DownloadClubEntities entities = new DownloadClubEntities();
        // No factory is called for the banner task; its requester, parser, mapper and data mapper
        // are all created inline here.
        ClubBannerSyncTask bannerSyncTask = new ClubBannerSyncTask();
        BannerRequester bannerRequester = new BannerRequester();
        bannerRequester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        bannerRequester.bannerApiResponseParser = new BannerApiResponseParser();
        bannerRequester.bannerMapper = new BannerMapper();
        bannerSyncTask.bannerRequester = bannerRequester;
        bannerSyncTask.bannerDataMapper = new BannerDataMapper();
        entities.clubBannerSyncTask = bannerSyncTask;
        // Each nested factory builds its whole object tree anew, so these tasks share no
        // repository, requester or API client with one another.
        entities.clubAppSettingsSyncTask = (ClubAppSettingsSyncTask) new ClubAppSettingsSyncTask_Factory().get();
        entities.clubGoalSyncTask = (ClubGoalSyncTask) new ClubGoalSyncTask_Factory().get();
        // Built the same way as in SyncPermissionInteractor_Factory, but as a separate instance
        // with its own UserDetails.
        ClubFeatures clubFeatures = new ClubFeatures();
        clubFeatures.context = CommonInjector.getApplicationComponent().getApplicationContext();
        clubFeatures.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        entities.clubFeatures = clubFeatures;
        entities.userDetails = FoodDefinitionSyncTask_Factory.userDetails();
        return entities;
    }
}
