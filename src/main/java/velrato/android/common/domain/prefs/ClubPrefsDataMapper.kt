/*
 * Writes the primary club's details into the shared app prefs under the "primary_club." prefix,
 * where other code reads them back. putPrimaryClub also rewrites every "feature." flag.
 * putCustomHomeScreenSettings either writes or removes the same six home screen keys.
 */
package velrato.android.common.domain.prefs

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.customhomescreensettings.CustomHomeScreenSettings
import javax.inject.Inject

/**
 * Open so it can be subclassed; callers such as SwitchClub depend on it through
 * IClubPrefsDataMapper.
 */
open class ClubPrefsDataMapper @Inject constructor() : IClubPrefsDataMapper {

    /** The primary club's logo, language and features (each as "feature." and its key, which ClubFeatures reads). */
    override fun putPrimaryClub(club: Club) {
        VelratoAppBase.prefs.putString("primary_club.logo", club.logoUrl)
        VelratoAppBase.prefs.putString("primary_club.language", club.lang)
        // Old flags are cleared first so that a feature the new club lacks keeps no stale value;
        // for example, a stored feature.x=true with no x in club.features ends up absent.
        VelratoAppBase.prefs.removeAllWithPrefix("feature.")
        // A null feature list leaves no feature keys at all.
        club.features?.forEach { VelratoAppBase.prefs.putBoolean("feature." + it.key, it.isEnabled) }
    }

    /**
     * The primary club's home screen as the home screen reads it; none removes it.
     */
    fun putCustomHomeScreenSettings(settings: CustomHomeScreenSettings?) {
        val prefs = VelratoAppBase.prefs
        if (settings == null) {
            // This removal list must name exactly the keys written below; a key added there but
            // not here would survive a reset.
            listOf("homescreen_background_color", "use_background_image", "background_image", "background_overlay_color",
                "background_overlay_opacity", "items_per_row").forEach { prefs.remove("primary_club.$it") }
            return
        }
        // Each put applies its own edit, so the six values are not written as one atomic change.
        prefs.putString("primary_club.homescreen_background_color", settings.backgroundColor)
        prefs.putBoolean("primary_club.use_background_image", settings.useBackgroundImage)
        prefs.putString("primary_club.background_image", settings.backgroundImage)
        prefs.putString("primary_club.background_overlay_color", settings.backgroundOverlayColor)
        prefs.putFloat("primary_club.background_overlay_opacity", settings.backgroundOverlayOpacity)
        prefs.putInt("primary_club.items_per_row", settings.itemsPerRow)
    }
}
