/*
 * Reads the coach's membership from the app's shared preferences and never writes to them.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.CoachMembership
import javax.inject.Inject

/**
 * Reads the coach's membership of the primary club: the member and club ids kept under "member.",
 * and the coaching membership type that a purchase writes under "primary_club.coach_app_membership_type".
 */
class CoachMembershipInteractor @Inject constructor() {

    /**
     * Member or club ids that are absent read as 0L.
     */
    fun getMembership(): CoachMembership =
        CoachMembership(VelratoAppBase.prefs.getLong("member.member_id", 0L), VelratoAppBase.prefs.getLong("member.club_id", 0L), getMembershipType())

    /** The stored type; none stored, or an unknown one, is the free membership. */
    fun getMembershipType(): CoachMembership.Type {
        val technicalName = VelratoAppBase.prefs.getString("primary_club.coach_app_membership_type", "")
        // The first enum value whose Android technical name equals the stored string wins, so
        // renaming a technical name makes a value stored under the old name read as FREE.
        return CoachMembership.Type.values().find { it.getAndroidTechnicalName() == technicalName } ?: CoachMembership.Type.FREE
    }
}
