package velrato.android.common.domain.model.clubsubscribedcontent

/**
 * Content (such as a plan) that a club has subscribed to, by its type and id.
 */
class SubscribedContent(val clubId: Long, val contentType: String, val contentId: Long)
