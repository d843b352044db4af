/*
 * Saves the primary club through the base mapper and also tracks which club the coach's stored
 * clients belong to. When the primary club changes to a different one, the stored clients of the
 * old club are cleaned out.
 */
package velrato.android.virtuagym.domain.prefs

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.prefs.ClubPrefsDataMapper
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.cleaner.task.coach.CoachClientsCleanTask
import javax.inject.Inject

/**
 * Keeps the primary club's details; a coach's clients belong to the primary club, so those of the
 * club before go when another club becomes the primary one.
 */
class FitnessClubPrefsDataMapper @Inject constructor() : ClubPrefsDataMapper() {

    @Inject
    lateinit var coachClientsCleanTask: CoachClientsCleanTask

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override fun putPrimaryClub(club: Club) {
        super.putPrimaryClub(club)
        // A stored 0 is treated as no club recorded yet, so the very first primary club cleans
        // nothing.
        val clientsClubId = VelratoAppBase.prefs.getLong(KEY_CLIENTS_CLUB_ID)
        // Setting the same club again keeps the clients. If the clients belong to club 5 and club
        // 7 becomes primary, they are cleaned.
        if (clientsClubId != 0L && clientsClubId != club.cloudId) {
            coachClientsCleanTask.clean()
        }
        // The id is written every time, after any clean, so the next change compares against this
        // club.
        VelratoAppBase.prefs.putLong(KEY_CLIENTS_CLUB_ID, club.cloudId)
    }

    companion object {
        const val KEY_CLIENTS_CLUB_ID = "coach.clients_club_id"
    }
}
