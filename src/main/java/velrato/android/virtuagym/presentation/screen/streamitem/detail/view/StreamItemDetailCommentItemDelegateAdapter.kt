/*
 * Shows one comment of a stream item's detail as a list row, acting as the delegate for its view
 * type. createViewHolder inflates the comment layout, and bindViewHolder casts the holder and item
 * and hands the comment to the holder's bind. Each holder injects its dependencies from the view's
 * component when it is built. A tap on the avatar publishes the bound comment's user id on the
 * static StreamItemDetailBus.userClicks subject.
 */
package velrato.android.virtuagym.presentation.screen.streamitem.detail.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.reporting.BlockUserInteractor
import velrato.android.virtuagym.domain.reporting.ReportPresenter
import velrato.android.virtuagym.presentation.screen.streamitem.detail.StreamItemDetailBus
import velrato.android.virtuagym.presentation.screen.streamitem.detail.model.StreamItemComment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** A comment: author picture and name (the user's own in the accent colour) and text. */
class StreamItemDetailCommentItemDelegateAdapter : ViewTypeDelegateAdapter {

    /**
     * The holder keeps the bound comment in item, so the avatar click, set up once in init,
     * reports the comment this recycled row shows now.
     */
    class StreamItemDetailCommentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var bus: StreamItemDetailBus

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var userDetails: UserDetails

        @Inject
        lateinit var clubFeatures: ClubFeatures

        @Inject
        lateinit var accentColor: AccentColor

        @Inject
        lateinit var blockUserInteractor: BlockUserInteractor

        @Inject
        lateinit var reportPresenter: ReportPresenter

        lateinit var item: StreamItemComment

        /**
         * Injection runs first because bind reads userDetails, accentColor and imageLoader. The
         * click listener reads item only when tapped, so a tap is valid only after bind has run.
         */
        init {
            Injector.viewComponent(view).inject(this)
            itemView.findViewById<ImageView>(R.id.avatar).setOnClickListener { StreamItemDetailBus.userClicks.onNext(item.userId) }
        }

        fun bind(comment: StreamItemComment) {
            item = comment
            val name = itemView.findViewById<TextView>(R.id.name)
            name.text = comment.userName
            // The user id is widened to Long to match comment.userId. Only the signed-in user's
            // own comments get the accent colour.
            if (comment.userId == userDetails.getUserId().toLong()) name.setTextColor(accentColor.color)
            itemView.findViewById<TextView>(R.id.text).text = comment.text
            val avatar = itemView.findViewById<ImageView>(R.id.avatar)
            // The placeholder is set before loading so a recycled row never keeps the last
            // comment's picture. It stays when getImageUrl returns null.
            avatar.setImageResource(R.drawable.ic_person)
            imageLoader.getImageUrl(comment.avatar, ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
                imageLoader.builder(it).into(avatar)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        StreamItemDetailCommentItemViewHolder(parent.inflate(R.layout.view_holder_stream_item_comment, false))

    /**
     * Both casts assume only comment items of this view type are routed here; any other item or
     * holder throws ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemDetailCommentItemViewHolder).bind(item as StreamItemComment)
    }
}
