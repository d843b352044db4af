/*
 * Holds only its injected BodyMetricFactory; the lateinit field throws
 * UninitializedPropertyAccessException if it is read before injection sets it.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import javax.inject.Inject

/** Turns a device's ActivityForDay into body metrics through its factory. */
class ActivityForDayMapper @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory
}
