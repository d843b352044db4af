/*
 * Builds a ReplaceClubAppSettings with fresh data mappers for custom home screen settings,
 * navigation items and club prefs, without touching the application component.
 */
package velrato.android.common.domain.sync.task.club;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper;
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper;
import velrato.android.common.domain.prefs.ClubPrefsDataMapper;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ReplaceClubAppSettings_Factory implements Factory {
    @Override
    public final Object get() {
        ReplaceClubAppSettings settings = new ReplaceClubAppSettings();
        settings.customHomeScreenSettingsDataMapper = new CustomHomeScreenSettingsDataMapper();
        settings.navigationItemDataMapper = new NavigationItemDataMapper();
        // Constructed directly here, whereas DownloadClubs_Factory takes its ClubPrefsDataMapper
        // from the application component.
        settings.clubPrefsDataMapper = new ClubPrefsDataMapper();
        return settings;
    }
}
