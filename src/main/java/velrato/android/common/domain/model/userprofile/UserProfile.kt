package velrato.android.common.domain.model.userprofile

/**
 * A user's profile page.
 */
class UserProfile(
    val userId: Int,
    val userName: String
)
