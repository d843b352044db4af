package velrato.android.common.domain.api.access.limiteddevice

import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * The devices offered for a swap when the user has reached the club's device limit.
 */
class LimitedDeviceListJsonModel(val devices: List<InstallAvailableForSwapJsonModel>) : JsonModel
