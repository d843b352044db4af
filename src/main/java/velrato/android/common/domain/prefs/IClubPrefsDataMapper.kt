/*
 * Lets callers cache the primary club without depending on ClubPrefsDataMapper itself.
 */
package velrato.android.common.domain.prefs

import velrato.android.common.domain.model.club.Club

interface IClubPrefsDataMapper {

    /**
     * Keeps the details of the user's primary club under "primary_club.".
     */
    fun putPrimaryClub(club: Club)
}
