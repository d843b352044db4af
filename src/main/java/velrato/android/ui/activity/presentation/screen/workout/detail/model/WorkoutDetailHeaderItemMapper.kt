/*
 * Holds the resource retriever and duration formatter that the workout detail interactor uses to
 * build header text. Both are field-injected and throw if read before injection.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.presentation.resource.ResourceRetriever
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class WorkoutDetailHeaderItemMapper @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var durationFormatter: DurationFormatter
}
