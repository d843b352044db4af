/*
 * Empties the whole on-demand video table through the data mapper, for all clubs at once, and
 * returns the mapper's result.
 */
package velrato.android.features.vod.domain.cleaner

import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import javax.inject.Inject

/**
 * Removes the stored on-demand videos of the clubs.
 */
class VideoOnDemandCleanTask @Inject constructor() {

    @Inject
    lateinit var videoOnDemandDataMapper: VideoOnDemandDataMapper

    fun clean(): Int = videoOnDemandDataMapper.deleteAll(VideoOnDemandVideoTable.TABLE_NAME)
}
