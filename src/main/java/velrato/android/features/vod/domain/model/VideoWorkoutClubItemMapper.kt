/*
 * A class with no methods that only holds five injected collaborators: the resource retriever,
 * user details, a duration formatter, an image loader and a calorie calculator. Each is lateinit,
 * so reading one before injection throws UninitializedPropertyAccessException.
 */
package velrato.android.features.vod.domain.model

import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

/**
 * Maps club videos to the items the video workout lists show. Only its injected parts are named
 * by the first commit (the view component sets them); no line says what it maps them to.
 */
class VideoWorkoutClubItemMapper @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var activityCalorieCalculator: ActivityCalorieCalculator
}
