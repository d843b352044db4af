/*
 * Wraps the shared video workout retrieval so the explore presenter can fetch the items of one
 * content type through an injectable class.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.model

import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import javax.inject.Inject

/** What the video workout explore widget lists: the stored videos of one content type, by name. */
class VideoWorkoutExploreInteractor @Inject constructor() {

    @Inject lateinit var vodItemMapper: VideoWorkoutVodItemMapper
    @Inject lateinit var clubItemMapper: VideoWorkoutClubItemMapper

    /**
     * Suspends until the items are read; a new VideoWorkoutRetrieveInteractor is built on each
     * call, and its second argument is passed as null.
     */
    suspend fun getItems(contentType: VideoWorkoutContentType): List<VideoWorkoutDetailItem> =
        VideoWorkoutRetrieveInteractor().getItems(contentType, null)
}
