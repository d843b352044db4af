/*
 * Declares an injectable class with an empty companion object; building it needs no dependencies.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import javax.inject.Inject

/** The on-demand videos' filter of the overview; no line of the first commit uses it beyond building it. */
class VideoWorkoutVodFilterInteractor @Inject constructor() {

    companion object
}
