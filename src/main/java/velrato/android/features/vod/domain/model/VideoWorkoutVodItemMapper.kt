/*
 * A class with no methods that only holds three injected collaborators: club features, user
 * details and the resource retriever. All are lateinit and throw if read before injection.
 */
package velrato.android.features.vod.domain.model

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Maps on-demand videos to the items the video workout lists show. Only its injected parts are
 * named by the first commit (the components set them); no line says what it maps them to.
 */
class VideoWorkoutVodItemMapper @Inject constructor() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var resourceRetriever: ResourceRetriever
}
