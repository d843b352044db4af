package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService

/**
 * The service holding the link to the Neo Health Go band; NeoHealthGoController's intents drive it.
 */
class NeoHealthGoService : JStyleService()
