/*
 * Keeps the user's club memberships in two places. The club member table is rewritten from a
 * User's memberships, and the primary club membership is kept in the prefs under the "member."
 * prefix.
 */
package velrato.android.common.domain.db.clubmember

import rx.Single
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.clubmember.operation.InsertClubMembers
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.user.User
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class ClubMemberInteractor @Inject constructor() {

    @Inject
    lateinit var clubMemberDataMapper: ClubMemberDataMapper

    @Inject
    lateinit var clubMemberRepository: ClubMemberRepository

    /**
     * Replaces the stored member records of the user with the memberships that the user holds now.
     */
    fun replaceClubMembers(user: User): Single<Int> = Single.fromCallable {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // Only this user's rows are removed, matched by user_id, before the new ones go in.
        database.delete(ClubMemberTable.TABLE_NAME, "${ClubMemberTable.COLUMN_USER_ID} = ?", arrayOf(user.userId.toString()))
        // Null memberships give an empty list, leaving the user with no stored rows. Each
        // membership becomes one row carrying the user's id.
        val members = user.clubMemberships.orEmpty().map { ClubMember(it.memberId, it.clubId, user.userId) }
        // The Single emits the count that InsertClubMembers returns, and none of this work runs
        // until the Single is subscribed.
        InsertClubMembers(members).execute()
    }

    /**
     * Keeps the user's membership of the primary club under "member."; none clears it.
     */
    fun setPrimaryClubMember(membership: CoachMembership?) {
        if (membership == null) {
            // Clearing by prefix removes both keys that the else branch writes.
            VelratoAppBase.prefs.removeAllWithPrefix("member.")
        } else {
            VelratoAppBase.prefs.putLong("member.member_id", membership.memberId)
            VelratoAppBase.prefs.putLong("member.club_id", membership.clubId)
        }
    }
}
