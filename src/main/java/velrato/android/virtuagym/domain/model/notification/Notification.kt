package velrato.android.virtuagym.domain.model.notification

import velrato.android.common.data.unit.Timestamp

/**
 * A notification of the notification center: its HTML text, the author's image and when it came.
 */
class Notification(
    val id: Long,
    val type: String?,
    val text: String?,
    val authorImageUrl: String?,
    val timeStamp: Timestamp,
    var isRead: Boolean,
    var isSeen: Boolean
) {
    /** The read or seen state is not sent to the server yet. */
    var isDirty: Boolean = false

    /** The app link a tap on the notification opens; null when the server sent none. */
    var deeplink: String? = null
}
