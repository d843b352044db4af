/*
 * Declares entry points for views that an adapter or layout inflation builds, so they get their
 * @Inject fields here, such as the holder's image loader.
 */
package velrato.android.features.vod.injection.component

import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget

/** Injects the video workout views: a video's list item and the collection widget. */
interface VideoWorkoutViewComponent {

    fun injectViewHolder(videoWorkoutViewHolder: VideoWorkoutViewHolder)

    fun injectCollectionWidget(videoWorkoutCollectionWidget: VideoWorkoutCollectionWidget)
}
