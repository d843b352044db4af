/*
 * Holds one coach profile, with derived values the screens use for its display name and its
 * contact options. Each derived value is computed again from the stored fields on every read.
 */
package velrato.android.coaching.domain.model.coachprofile

import velrato.android.common.domain.model.gender.Gender
import java.io.Serializable

/** A coach's professional profile as members see it in the coach finder. */
data class CoachProfile(
    val profileId: Long,
    val userId: Long,
    val firstName: String,
    val lastName: String,
    val city: String?,
    val image: String?,
    val gender: Gender?,
    val country: String?,
    val phoneNumber: String?,
    val email: String?,
    val bio: String?,
    val websiteUrl: String?,
    val websiteTitle: String?,
    val websiteEnabled: Boolean,
    val skills: List<CoachSkill>,
    val products: List<CoachProfileProduct>
) : Serializable {

    val id: Long get() = profileId

    /**
     * Joins the names and trims the result, so first name "A" with an empty last name gives "A"
     * rather than "A ", and two empty names give "".
     */
    val name: String get() = "$firstName $lastName".trim()

    /** The profile's action button opens the website, labelled with its title. */
    val actionLinkUrl: String? get() = websiteUrl

    val actionLinkLabel: String? get() = websiteTitle

    /**
     * Whitespace-only counts as blank, so " " means no phone.
     */
    val hasPhone: Boolean get() = !phoneNumber.isNullOrBlank()

    val hasEmail: Boolean get() = !email.isNullOrBlank()

    /**
     * A URL alone isn't enough; websiteEnabled must be set as well.
     */
    val hasWebsite: Boolean get() = websiteEnabled && !websiteUrl.isNullOrBlank()

    /**
     * False only when phone, email and website are all absent.
     */
    val hasAnyContactInformation: Boolean get() = hasPhone || hasEmail || hasWebsite
}
