package velrato.android.common.domain.db.clubmember

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.member.ClubMemberMapper
import javax.inject.Inject

class ClubMemberRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubMemberMapper: ClubMemberMapper
}
