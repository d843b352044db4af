package velrato.android.virtuagym.domain.coach

import rx.Single
import rx.functions.Func1
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter

/**
 * Shared step after a club member was looked up for the club [clubId]; [kind] selects what
 * follows on [owner]. Kind 2 (custom access sign-in) makes the found member's club the user's
 * club; without a member the sign-in goes on unchanged.
 */
class ClubMemberMapper2(
    private val owner: Any,
    val clubId: Long,
    private val kind: Int
) : Func1<ClubMember?, Single<ClubMember?>> {

    override fun call(member: ClubMember?): Single<ClubMember?> = when (kind) {
        2 -> member?.let { (owner as CmaCustomAccessPresenter).switchClub.switchClub(it).map<ClubMember?> { switched -> switched } }
            ?: Single.just(null)
        else -> Single.just(member)
    }
}
