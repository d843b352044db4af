package velrato.android.common.domain.model.usercompact

/**
 * The short form of a user that lists of people (group members, likers) show.
 */
class UserCompact(val userId: Int, val userName: String = "", val avatar: String? = null)
