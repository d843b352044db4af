package velrato.android.common.domain.model.socialupdate

import java.io.Serializable

/**
 * An update in the social stream: a post (or a message) of a user, with its likes; an update of
 * done activities lists them.
 */
class SocialUpdate(
    var id: Long = 0,
    var userId: Long = 0,
    var likeCount: Int = 0,
    var isLiked: Boolean = false,
    var isMessage: Boolean = false,
    var activities: List<SocialUpdateActivity> = emptyList()
) : Serializable
