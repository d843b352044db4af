/*
 * Gathers, by field injection, what the logging screen works with: a body metric factory and data
 * mapper, the repositories for metrics and their definitions, and the user details. It holds no
 * state or logic of its own, and every field is lateinit, so reading one before injection throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.features.progress.presentation.screen.log.model

import velrato.android.common.domain.UserDetails
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricDataMapper
import velrato.android.features.progress.domain.db.bodymetric.BodyMetricRepository
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import javax.inject.Inject

/** What the logging screen reads and writes: the metric's definition, the day's value, new metrics. */
class ProgressLoggingInteractor @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory

    @Inject
    lateinit var bodyMetricDataMapper: BodyMetricDataMapper

    @Inject
    lateinit var bodyMetricRepository: BodyMetricRepository

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var userDetails: UserDetails
}
