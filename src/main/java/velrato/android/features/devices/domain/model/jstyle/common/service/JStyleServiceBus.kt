package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.common.data.RxBus

/**
 * The bus on which a JStyle device's service tells what it receives; each device model has its own.
 */
abstract class JStyleServiceBus : RxBus()
