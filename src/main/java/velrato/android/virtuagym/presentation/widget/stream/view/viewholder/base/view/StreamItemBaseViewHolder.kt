/*
 * Base for stream rows. It shows a like count, colouring it in the accent colour when the item is
 * liked, and a likers text with a loading indicator, all under the control of an injected
 * StreamItemBasePresenter. Construction injects the dependencies through an overridable hook,
 * registers the holder as the presenter's view and sends row taps to the presenter. bind hands the
 * item to the presenter, draws the like state and asks the presenter to refresh the likers text.
 * The reset methods undo a like or unlike on the post after it has been applied.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.presenter.StreamItemBasePresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Base of the stream's rows: the like count (in the accent colour once liked) and the likers text
 * of a stream item; a tap opens the item (or, for a coach, the poster's client detail).
 */
abstract class StreamItemBaseViewHolder(view: View) : RecyclerView.ViewHolder(view), StreamItemBasePresenter.View {

    @Inject lateinit var deeplinkHandler: DeeplinkHandler
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var streamItemBasePresenter: StreamItemBasePresenter
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var reportPresenter: ReportPresenter

    private val likeCount: TextView = view.findViewById(R.id.like_count)
    private val likersText: TextView = view.findViewById(R.id.likers_text)
    private val likersLoading: View = view.findViewById(R.id.likers_loading)
    /**
     * Captured before any recolouring, so the unliked state always returns to the layout's
     * original text colour.
     */
    private val defaultLikeColor = likeCount.currentTextColor

    init {
        // Must run before the next line, which uses the injected presenter; subclasses override
        // the hook to inject their own fields as well.
        injectDependencies()
        streamItemBasePresenter.view = this
        itemView.setOnClickListener { streamItemBasePresenter.onItemClicked() }
    }

    protected open fun injectDependencies() {
        Injector.viewComponent(itemView).injectStreamItemBaseViewHolder(this)
    }

    open fun bind(streamItem: StreamItem) {
        // The presenter needs the item before updateLikersButton, which works on that item.
        streamItemBasePresenter.streamItem = streamItem
        showStreamItemDetails(streamItem)
        streamItemBasePresenter.updateLikersButton()
    }

    override fun showStreamItemDetails(streamItem: StreamItem) {
        itemView.visibility = View.VISIBLE
        if (streamItem.isLiked) showLikedState(streamItem) else showUnlikedState(streamItem)
    }

    override fun setLikersText(likersText: String) {
        hideLoading()
        this.likersText.text = likersText
        this.likersText.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        likersLoading.visibility = View.GONE
    }

    override fun showLikersLoading() {
        likersLoading.visibility = View.VISIBLE
    }

    override fun hideLikersButton() {
        hideLoading()
        likersText.visibility = View.GONE
    }

    override fun setLikersCount(likersCount: String) {
        likeCount.text = likersCount
    }

    /** A like that failed: the item is not liked after all. */
    override fun resetLikeState() {
        val post = streamItemBasePresenter.streamItem.post
        // Runs only while the post is still marked liked, so a second reset does not subtract
        // again.
        if (post.isLiked) {
            post.isLiked = false
            // The count never goes below zero: a count of 0 stays 0 and a count of 3 becomes 2.
            post.likeCount = maxOf(0, post.likeCount - 1)
        }
    }

    /** An unlike that failed: the item is still liked. */
    override fun resetUnlikeState() {
        val post = streamItemBasePresenter.streamItem.post
        // Runs only while the post is marked unliked, so the count goes up once: 4 becomes 5.
        if (!post.isLiked) {
            post.isLiked = true
            post.likeCount += 1
        }
    }

    override fun showLikedState(streamItem: StreamItem) {
        setLikersCount(streamItem.post.likeCount.toString())
        // The colour depends on the item's isLiked rather than on which method was called, so the
        // liked and unliked methods give the same result for the same item.
        likeCount.setTextColor(if (streamItem.isLiked) accentColor.color else defaultLikeColor)
    }

    override fun showUnlikedState(streamItem: StreamItem) {
        setLikersCount(streamItem.post.likeCount.toString())
        likeCount.setTextColor(if (streamItem.isLiked) accentColor.color else defaultLikeColor)
    }

    override fun showCommentsState(streamItem: StreamItem) {
        showStreamItemDetails(streamItem)
    }

    /** The poster is blocked: the row is hidden. */
    override fun showBlockedState(streamItem: StreamItem) {
        // GONE removes the row's space too; showStreamItemDetails makes it visible again on the
        // next bind.
        itemView.visibility = View.GONE
    }

    override fun showNotCoachClientError() {
        Toast.makeText(itemView.context, R.string.stream_item_not_coach_client, Toast.LENGTH_SHORT).show()
    }
}
