package velrato.android.common.domain.model.club.member

/**
 * The user's member record in a club.
 */
class ClubMember(val memberId: Long, val clubId: Long, val userId: Long)
