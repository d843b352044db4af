package velrato.android.common.domain.model.usercompact

/**
 * Another user as lists of people show them (group members, senders of messages and posts).
 */
class UserCompact(
    val userId: Int,
    val userName: String,
    val avatar: String?
)
