/*
 * Declares the entry points that fill the @Inject fields of the video workout screens. The
 * overview activity's onCreate gets this component from the component provider and passes itself
 * in.
 */
package velrato.android.features.vod.injection.component

import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity

/** Injects the video workout screens: the overview and a video's detail. */
interface VideoWorkoutActivityComponent {

    fun injectOverviewActivity(videoWorkoutOverviewActivity: VideoWorkoutOverviewActivity)

    fun injectDetailActivity(videoWorkoutDetailActivity: VideoWorkoutDetailActivity)
}
