/*
 * Fills one challenge tile and reports taps on it. The view component injects the image loader and
 * duration formatter when the holder is built. bind stores the challenge and rewrites the name,
 * progress, time left and thumbnail, so a recycled tile shows only its current challenge.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * One challenge tile: thumbnail, name, progress and, for a challenge with an end, the time left.
 */
class ChallengeViewHolder(view: View, private val onClick: (Challenge) -> Unit) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var durationFormatter: DurationFormatter

    private lateinit var challenge: Challenge

    init {
        Injector.viewComponent(view).injectChallengeViewHolder(this)
        // Set once here, but it reads the field that bind last stored, so a tap always reports the
        // challenge now shown; bind has to run before the first tap.
        itemView.setOnClickListener { onClick(challenge) }
    }

    fun bind(challenge: Challenge) {
        this.challenge = challenge
        itemView.findViewById<TextView>(R.id.name).text = challenge.name
        itemView.findViewById<TextView>(R.id.progress).text =
            if (challenge.joined) itemView.resources.getString(R.string.percentage, challenge.progressPercent) else ""
        val timeLeft = itemView.findViewById<TextView>(R.id.time_left)
        // endTimestamp is compared in seconds. With end 10000 and now 9400, 600 seconds are left
        // and get formatted; at now 10200 the difference is negative and the text stays empty.
        val secondsLeft = challenge.endTimestamp - System.currentTimeMillis() / 1000
        timeLeft.text = if (challenge.hasEndTime() && secondsLeft > 0) {
            durationFormatter.format(Duration(secondsLeft, TimeUnit.SECONDS), DurationFormatter.DurationFormat.SHORT, TimeUnit.MINUTES)
        } else ""
        val thumb = itemView.findViewById<ImageView>(R.id.thumb)
        // Clearing first keeps a recycled tile from showing the previous challenge's image while
        // loading, or when no URL comes back.
        thumb.setImageDrawable(null)
        imageLoader.getImageUrl(challenge.thumb, ImageQualityPath.CHALLENGE_THUMB_600_600)?.let {
            imageLoader.builder(it).into(thumb)
        }
    }
}
