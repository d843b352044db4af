/*
 * Holds an injected item mapper for on-demand videos and nothing else; it performs no insert
 * itself.
 */
package velrato.android.features.vod.domain.db.operation

import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper
import javax.inject.Inject

/**
 * The database operation that stores on-demand videos, as the database operation component builds
 * it. No line of the first commit runs it: the videos are stored by VideoOnDemandDataMapper.
 */
class InsertVideoOnDemandVideos @Inject constructor() {

    @Inject
    lateinit var mapper: VideoWorkoutVodItemMapper
}
