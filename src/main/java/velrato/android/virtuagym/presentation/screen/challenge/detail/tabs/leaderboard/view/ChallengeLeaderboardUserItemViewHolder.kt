/*
 * Binds one leaderboard row: rank, display name, score with unit, avatar, and a click that opens
 * that user's profile. The view component supplies the image loader, navigator and current user
 * details when the holder is built, so bind can use them straight away. Each bind rewrites the
 * texts, the activated state and the click listener, so a recycled row keeps none of these from
 * its earlier participant.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.challenge.detail.tabs.leaderboard.model.ChallengeLeaderboardUserItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * One ranked participant of the leaderboard; tapping the row opens the participant's profile.
 */
class ChallengeLeaderboardUserItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    init {
        Injector.viewComponent(view).injectChallengeLeaderboardUserItemViewHolder(this)
    }

    fun bind(item: ChallengeLeaderboardUserItem) {
        itemView.findViewById<TextView>(R.id.rank).text = item.ranking?.toString() ?: "-"
        itemView.findViewById<TextView>(R.id.name).text = item.displayName
        // Trimming drops the trailing space when the unit is empty, e.g. value 12 with unit ""
        // shows "12".
        itemView.findViewById<TextView>(R.id.value).text = "${item.value} ${item.unit}".trim()
        imageLoader.getImageUrl(item.imageId, ImageQualityPath.ACTIVITY_STREAM_THUMB_64_64)?.let {
            imageLoader.builder(it).into(itemView.findViewById<ImageView>(R.id.avatar))
        }
        // The user's own row is marked so it stands out in the list.
        itemView.isActivated = item.userId == userDetails.userId.toLong()
        itemView.setOnClickListener { navigator.openUserProfile(item.userId.toInt()) }
    }
}
