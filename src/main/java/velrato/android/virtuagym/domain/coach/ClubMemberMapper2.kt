/*
 * An RxJava Func1 that turns the looked-up club member into the Single of the next step picked by
 * action; clubId only enters the error message.
 */
package velrato.android.virtuagym.domain.coach

import rx.Single
import rx.functions.Func1
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter

/**
 * The next step after the club member of [clubId] (or of its super club) was looked up, chosen by [action].
 */
class ClubMemberMapper2(private val presenter: CmaCustomAccessPresenter, private val clubId: Long, private val action: Int) :
    Func1<ClubMember?, Single<ClubMember?>> {

    /**
     * Only action 2 has a step. Any other action throws from call itself, e.g. action 1 for club 5
     * gives "No step 1 for club 5".
     */
    override fun call(member: ClubMember?): Single<ClubMember?> = when (action) {
        // The member found becomes the active club's member; without one the active club stays.
        2 -> if (member != null) presenter.switchClub.switchClub(member).map<ClubMember?> { it } else Single.just<ClubMember?>(null)
        else -> throw IllegalArgumentException("No step $action for club $clubId")
    }
}
