/*
 * Declares a FrameLayout that takes its colour, presenter, user and club dependencies from the
 * view component. The @JvmOverloads constructor lets layout inflation build it from a context and
 * attributes. The fields are filled only once the widget is passed to the view component's
 * injectCollectionWidget, so nothing may read them before that.
 */
package velrato.android.features.vod.presentation.widget.videocollection.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.features.vod.presentation.widget.videocollection.presenter.VideoWorkoutCollectionPresenter
import javax.inject.Inject

/**
 * The widget of a collection of video workouts, with what the view component gives it. No line of
 * the first commit places or fills it.
 */
open class VideoWorkoutCollectionWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var presenter: VideoWorkoutCollectionPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures
}
