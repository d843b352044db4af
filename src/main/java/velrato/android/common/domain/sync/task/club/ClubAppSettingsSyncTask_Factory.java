/*
 * Assembles a ClubAppSettingsSyncTask from three parts: a club repository, a settings requester
 * and a ReplaceClubAppSettings step. The requester combines an API client from
 * FoodDefinitionSyncTask_Factory, a ClubAppSettingsMapper that nests navigation-item and
 * custom-home-screen mappers, and a response parser. The static clubRepository helper is public so
 * ClubSyncTask_Factory can build a repository with the same wiring.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.api.clubsettings.requester.ClubAppSettingsRequester;
import velrato.android.common.domain.api.clubsettings.response.ClubAppSettingsApiResponseParser;
import velrato.android.common.domain.db.club.ClubRepository;
import velrato.android.common.domain.model.club.ClubMapper;
import velrato.android.common.domain.model.club.appsettings.ClubAppSettingsMapper;
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettingsMapper;
import velrato.android.common.domain.model.club.feature.ClubFeatureMapper;
import velrato.android.common.domain.model.club.navigationitem.NavigationItemMapper;
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper;
import velrato.android.common.domain.sync.task.fooddefinition.FoodDefinitionSyncTask_Factory;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ClubAppSettingsSyncTask_Factory implements Factory {
    @Override
    public final Object get() {
        ClubAppSettingsSyncTask task = new ClubAppSettingsSyncTask();
        task.clubRepository = clubRepository();
        ClubAppSettingsRequester requester = new ClubAppSettingsRequester();
        requester.apiClient = FoodDefinitionSyncTask_Factory.apiClient();
        ClubAppSettingsMapper mapper = new ClubAppSettingsMapper();
        mapper.navigationItemMapper = new NavigationItemMapper();
        mapper.customHomeScreenSettingsMapper = new CustomHomeScreenSettingsMapper();
        requester.clubAppSettingsMapper = mapper;
        requester.clubAppSettingsApiResponseParser = new ClubAppSettingsApiResponseParser();
        task.clubAppSettingsRequester = requester;
        // Construction is delegated to ReplaceClubAppSettings_Factory, so any change to that
        // factory's wiring applies here too. The cast relies on its get returning a
        // ReplaceClubAppSettings.
        task.replaceClubAppSettings = (ReplaceClubAppSettings) new ReplaceClubAppSettings_Factory().get();
        return task;
    }

    /**
     * Returns a new ClubRepository with a new ClubMapper and child mappers on every call, so this
     * task and ClubSyncTask each hold their own repository.
     */
    public static ClubRepository clubRepository() {
        ClubRepository repository = new ClubRepository();
        ClubMapper mapper = new ClubMapper();
        mapper.clubFeatureMapper = new ClubFeatureMapper();
        mapper.clubSubscribedContentMapper = new ClubSubscribedContentMapper();
        repository.clubMapper = mapper;
        return repository;
    }
}
