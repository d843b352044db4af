/*
 * Carries a field-injected BodyMetricFactory and nothing else; because the field is lateinit,
 * injection must set it before any use.
 */
package velrato.android.features.devices.domain.model.jstyle.common.response.model

import velrato.android.features.progress.domain.model.bodymetric.BodyMetricFactory
import javax.inject.Inject

/** Turns a device's DetailedActivityForDay into body metrics through its factory. */
class DetailedActivityForDayMapper @Inject constructor() {

    @Inject
    lateinit var bodyMetricFactory: BodyMetricFactory
}
