/*
 * Builds a stream item's likers text. It fetches the likers from the message requester or the
 * social update requester, depending on the item, then counts the likers who are not the current
 * user and chooses a plain string or a plural string.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model

import rx.Single
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.message.requester.MessageRequester
import velrato.android.common.domain.api.socialupdate.requester.SocialUpdateRequester
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Builds the text under a liked stream item that tells who likes it.
 */
class StreamItemLikersInteractor @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var socialUpdateRequester: SocialUpdateRequester
    @Inject lateinit var messageRequester: MessageRequester

    /**
     * Loads the likers of the item (a message or a social update) and gives "You like this", or
     * "You and N others like this" when others like it too.
     */
    fun getLikersText(streamItem: StreamItem): Single<String> {
        val post = streamItem.post
        // The message flag decides which requester is asked; both are asked for the same post id.
        val likers = if (post.isMessage) messageRequester.getLikers(post.id) else socialUpdateRequester.getLikers(post.id)
        return likers.map { users ->
            val others = users.count { it.userId != userDetails.getUserId() }
            if (others == 0) {
                // Also chosen for an empty likers list, since that also gives 0 others.
                resourceRetriever.getString(R.string.stream_likers_only_you)
            } else {
                resourceRetriever.getQuantityString(R.plurals.stream_likers_you_and_others, others, others)
            }
        }
    }
}
