package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus
import javax.inject.Inject

/**
 * The Neo Health Go service's bus.
 */
class NeoHealthGoServiceBus @Inject constructor() : JStyleServiceBus()
