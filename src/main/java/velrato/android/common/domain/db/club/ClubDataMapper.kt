/*
 * Stores clubs through ReplaceClubs, then copies the primary club's details into the prefs.
 */
package velrato.android.common.domain.db.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.club.operation.ReplaceClubs
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.prefs.IClubPrefsDataMapper
import javax.inject.Inject

class ClubDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var clubPrefsDataMapper: IClubPrefsDataMapper

    /**
     * Stores the user's clubs in place of the stored ones, and the primary club's details in the prefs.
     */
    fun replaceClubs(clubs: List<Club>): Int {
        val count = ReplaceClubs(clubs).execute()
        // The prefs are written only when a club in the list has the primary club's cloud id;
        // otherwise this method leaves them untouched.
        clubs.firstOrNull { it.cloudId == VelratoAppBase.prefs.getPrimaryClubId() }?.let { clubPrefsDataMapper.putPrimaryClub(it) }
        return count
    }
}
