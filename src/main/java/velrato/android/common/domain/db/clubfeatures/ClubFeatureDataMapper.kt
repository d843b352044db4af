/*
 * Stores club features through ReplaceClubFeaturesForClubs, then records in the prefs which
 * feature options any club has enabled.
 */
package velrato.android.common.domain.db.clubfeatures

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.clubfeatures.operation.ReplaceClubFeaturesForClubs
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import javax.inject.Inject

class ClubFeatureDataMapper @Inject constructor() : DataMapper() {

    /**
     * Stores the features of the clubs, and under "club_features_enabled_by_any_club" the names of
     * the options that at least one of them has switched on (read by ClubFeatures).
     */
    fun replaceFeatures(clubs: List<Club>): Int {
        val count = ReplaceClubFeaturesForClubs(clubs).execute()
        // A club with null features adds nothing. The keys form a set, so a key enabled by two
        // clubs is kept once.
        val enabledKeys = clubs.flatMap { it.features.orEmpty() }.filter { it.isEnabled }.map { it.key }.toSet()
        // Keys that match no ClubFeatureOption are dropped, and the enum names, not the keys, are
        // what gets stored.
        val enabledOptions = ClubFeatureOption.values().filter { it.key in enabledKeys }.map { it.name }.toSet()
        VelratoAppBase.prefs.putStringSet("club_features_enabled_by_any_club", enabledOptions)
        return count
    }
}
