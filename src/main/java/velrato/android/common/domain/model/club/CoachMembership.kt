package velrato.android.common.domain.model.club

/**
 * A club membership of the user: the member id that the club gives the user in it.
 */
class CoachMembership(val memberId: Long, val clubId: Long)
