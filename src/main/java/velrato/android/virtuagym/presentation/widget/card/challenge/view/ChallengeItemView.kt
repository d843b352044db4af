/*
 * A row for one challenge, built in code. It injects itself, inflates its layout into itself, and
 * fills in the name, the progress text and the thumbnail from the challenge. Injection comes first
 * in init because the image loader is used before init ends.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * One challenge on the challenge card: its picture, name and the user's progress.
 */
class ChallengeItemView(context: Context, val challenge: Challenge) : LinearLayout(context) {

    @Inject lateinit var imageLoader: ImageLoader

    init {
        Injector.viewComponent(this).injectChallengeItemView(this)
        inflate(context, R.layout.view_challenge_card_item, this)
        findViewById<TextView>(R.id.challenge_name).text = challenge.name
        findViewById<TextView>(R.id.challenge_progress).text =
            if (challenge.hasGoal()) "${challenge.formattedValue} (${challenge.progressText})" else challenge.formattedValue
        // No image is requested when the loader returns no URL for the thumbnail, so the image
        // view stays as inflated.
        imageLoader.getImageUrl(challenge.thumb, ImageQualityPath.CHALLENGE_THUMB_600_600)?.let {
            imageLoader.builder(it).into(findViewById<ImageView>(R.id.challenge_image))
        }
    }
}
