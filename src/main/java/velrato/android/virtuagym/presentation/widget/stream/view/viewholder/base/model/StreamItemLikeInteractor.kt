/*
 * Groups the requesters used to like stream items, one for messages and one for social updates, so
 * users can pick the requester that fits the item.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model

import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import javax.inject.Inject

/**
 * Holds the requesters for liking a stream item: social updates and messages are liked through
 * their own requester.
 */
class StreamItemLikeInteractor @Inject constructor() {

    @Inject lateinit var messageRequester: MessageRequester
    @Inject lateinit var socialUpdateRequester: SocialUpdateRequester
}
