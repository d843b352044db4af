/*
 * Drives one stream item row: the caller sets view and streamItem, then taps route through
 * Navigator and the likers button is shown or hidden. For coaches, an item tap logs analytics,
 * then looks up the poster as a local coach client in a coroutine. A found client is stored before
 * the detail screen opens; otherwise the view shows an error. StreamItemBaseCallback calls
 * updateLikersButton after each like or unlike result.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikeInteractor
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.model.StreamItemLikersInteractor

import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

import javax.inject.Inject

class StreamItemBasePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var likeInteractor: StreamItemLikeInteractor
    @Inject lateinit var likersInteractor: StreamItemLikersInteractor
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var coachClientDataMapper: CoachClientDataMapper
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var blockUserInteractor: BlockUserInteractor

    lateinit var view: View
    lateinit var streamItem: StreamItem
    /**
     * Collects every likers text subscription, so they can be cleared together.
     */
    @JvmField val subscriptions = CompositeSubscription()

    fun openStreamItemUserProfile() {
        navigator.openUserProfile(streamItem.post.userId.toInt())
    }

    fun onItemClicked() {
        if (userDetails.isCoach) {
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FEED_ITEM_CLICKED)

            // The repository lookup runs inside presenterScope, so navigation or the error happens
            // after this click handler has returned.
            presenterScope.launch {
                val clientId = streamItem.post.userId

                coachClientRepository.findByLocalUserId(clientId)?.let {
                    // The client is stored first because openCoachClientDetail is given only a
                    // flag, not the client.
                    coachClientDataMapper.storeClient(it)
                    navigator.openCoachClientDetail(false)
                } ?: run {
                    view.showNotCoachClientError()
                }
            }
        } else {
            // Non-coaches go straight to item detail, with no analytics event.
            navigator.openStreamItemDetail(streamItem)
        }
    }

    fun updateLikersButton() {
        // All three checks must pass. For example, a liked item with likeCount 0 hides the button,
        // and a like state equal to the excluded constant hides it even when likes exist.
        val shouldShowLikers = streamItem.isLiked && streamItem.post.likeCount > 0
                && streamItem.getLikeState() != 2147483642
        if (shouldShowLikers) {
            // Each call adds a new subscription rather than replacing an earlier one, so repeated
            // refreshes accumulate in subscriptions.
            subscriptions.add(likersInteractor.getLikersText(streamItem).subscribeOnSuccess {
                view.showLikersLoading()
                view.setLikersText(it)
            })

        } else {
            view.hideLikersButton()
        }
    }

    interface View {
        fun showStreamItemDetails(streamItem: StreamItem)
        fun setLikersText(likersText: String)
        fun hideLoading()
        fun showLikersLoading()
        fun hideLikersButton()
        fun setLikersCount(likersCount: String)
        fun resetLikeState()
        fun resetUnlikeState()
        fun showLikedState(streamItem: StreamItem)
        fun showUnlikedState(streamItem: StreamItem)
        fun showCommentsState(streamItem: StreamItem)
        fun showBlockedState(streamItem: StreamItem)
        fun showNotCoachClientError()
    }
}
