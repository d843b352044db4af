/*
 * A horizontal row built entirely in init. After self-injection it adds a round avatar of the user
 * on the left and a column with two texts on the right. The injected ImageLoader turns the user's
 * avatar into a URL at the 220 by 220 thumbnail quality and loads it with a circle crop.
 */
package velrato.android.features.heartrate.presentation.widget.fitzonepromotion

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Tells of FitZone, the club's screens that show each member's heart rate zone: the user's
 * picture as it appears there, beside FitZone's name and what it is for.
 */
class FitzonePromotionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        // Injection must come first, because the avatar steps below read userDetails and
        // imageLoader.
        Injector.viewComponent(this).injectFitzonePromotionView(this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.keyline1)
        setPadding(padding, padding, padding, padding)

        val avatarSize = resources.getDimensionPixelSize(R.dimen.fitzone_promotion_avatar_size)
        val avatar = ImageView(context)
        addView(avatar, LayoutParams(avatarSize, avatarSize).apply { marginEnd = padding })
        // When no URL comes back, the load is skipped and the image view stays empty while still
        // taking its square size.
        imageLoader.getImageUrl(userDetails.getAvatar(), ImageQualityPath.PROFILE_PICTURE_THUMB_220_220)?.let {
            imageLoader.builder(it).circleCrop().into(avatar)
        }

        addView(LinearLayout(context).apply {
            orientation = VERTICAL
            addView(TextView(context).apply { setText(R.string.fitzone) })
            addView(TextView(context).apply { setText(R.string.fitzone_explentation_short) })
        })
    }
}
