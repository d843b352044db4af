/*
 * Builds the gender picker's list from a club feature flag and the user's stored gender, always in
 * the order MALE, FEMALE, OTHER, PREFER_NOT_TO_SAY, UNKNOWN.
 */
package velrato.android.common.domain.model.gender

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption

/**
 * The genders a user may pick. OTHER and PREFER_NOT_TO_SAY are offered when the club enables the
 * additional gender options, or else only the one the user has now, so a stored value stays
 * selectable. showNoData adds UNKNOWN for "no data".
 */
class GenderRepository(private val clubFeatures: ClubFeatures, private val userDetails: UserDetails) {

    fun getGenders(showNoData: Boolean): List<Gender> {
        val genders = mutableListOf(Gender.MALE, Gender.FEMALE)
        val additionalOptions = clubFeatures.isFeatureEnabled(ClubFeatureOption.ADDITIONAL_GENDER_OPTIONS)
        val currentGender = userDetails.getGender()
        for (gender in listOf(Gender.OTHER, Gender.PREFER_NOT_TO_SAY)) {
            // Example: with the feature off and a stored gender of PREFER_NOT_TO_SAY, the list is
            // MALE, FEMALE, PREFER_NOT_TO_SAY, and UNKNOWN follows when showNoData is true.
            if (additionalOptions || currentGender == gender) {
                genders.add(gender)
            }
        }
        if (showNoData) {
            genders.add(Gender.UNKNOWN)
        }
        return genders
    }
}
