/*
 * Wraps a social update as a list row. The row reads the like state from the update and writes it
 * back there, so a change made through the row also shows in the update. Row identity is the
 * update's id, and equality also compares whether the update is a message, which keeps a social
 * update and a message with the same id apart.
 */
package velrato.android.virtuagym.presentation.widget.stream.model

import velrato.android.common.domain.model.socialupdate.SocialUpdate
import velrato.android.common.presentation.adapter.ListItem

import java.io.Serializable

/**
 * A social update as a row of the stream. Two items are the same row when they show the same
 * update, so a changed copy coming back from the detail screen replaces the row it came from.
 */
class StreamItem(var socialUpdate: SocialUpdate) : ListItem, Serializable {

    /** What the detail screen opens: a social update or a message. */
    enum class Type { SOCIAL_UPDATE, MESSAGE }

    /** The update the row shows (the post of the stream). */
    val post: SocialUpdate
        get() = socialUpdate

    /**
     * Reads and writes through to the wrapped update; there is no separate copy.
     */
    var isLiked: Boolean
        get() = socialUpdate.isLiked
        set(value) {
            socialUpdate.isLiked = value
        }

    /** [LIKE_STATE_LIKED] or [LIKE_STATE_NOT_LIKED]. */
    fun getLikeState(): Int = if (isLiked) LIKE_STATE_LIKED else LIKE_STATE_NOT_LIKED

    override val uniqueId: Long
        get() = socialUpdate.id

    override fun getViewType(): Int = if (socialUpdate.isMessage) VIEW_TYPE_MESSAGE else VIEW_TYPE_SOCIAL_UPDATE

    /**
     * Replacing socialUpdate keeps the row equal to its old self as long as the id and message
     * flag stay the same.
     */
    override fun equals(other: Any?): Boolean =
        other is StreamItem && other.socialUpdate.id == socialUpdate.id && other.socialUpdate.isMessage == socialUpdate.isMessage

    /**
     * Hashing only the id stays consistent with equals, since equal items always share an id.
     */
    override fun hashCode(): Int = socialUpdate.id.hashCode()

    companion object {
        const val LIKE_STATE_NOT_LIKED = 0
        const val LIKE_STATE_LIKED = 1
        const val VIEW_TYPE_SOCIAL_UPDATE = 0
        const val VIEW_TYPE_MESSAGE = 1
    }
}
