/*
 * Writes one club's app settings to the database, and for a single club also to the prefs. It
 * returns the counts reported by the two database replacements.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.customhomescreensettings.CustomHomeScreenSettingsDataMapper
import velrato.android.common.domain.db.navigationitem.NavigationItemDataMapper
import velrato.android.common.domain.model.club.appsettings.ClubAppSettings
import velrato.android.common.domain.prefs.ClubPrefsDataMapper
import javax.inject.Inject

/**
 * Stores a club's custom home screen and navigation in place of the old ones; the primary club's
 * home screen also goes to the prefs that the home screen reads.
 */
class ReplaceClubAppSettings @Inject constructor() {

    @Inject
    lateinit var customHomeScreenSettingsDataMapper: CustomHomeScreenSettingsDataMapper

    @Inject
    lateinit var navigationItemDataMapper: NavigationItemDataMapper

    @Inject
    lateinit var clubPrefsDataMapper: ClubPrefsDataMapper

    fun replace(settings: ClubAppSettings): Int {
        // The result is the sum of the two mapper results: 1 for the home screen settings and 4
        // for the navigation items give 5. The prefs write below adds nothing to it.
        val count = customHomeScreenSettingsDataMapper.replace(settings.clubId, settings.customHomeScreenSettings) +
            navigationItemDataMapper.replace(settings.clubId, settings.navigationItems)
        // The settings are copied to the prefs only when they belong to the club that the prefs
        // hold as primary. Settings of every other club stay in the database only.
        if (settings.clubId == VelratoAppBase.prefs.getPrimaryClubId()) {
            clubPrefsDataMapper.putCustomHomeScreenSettings(settings.customHomeScreenSettings)
        }
        return count
    }
}
