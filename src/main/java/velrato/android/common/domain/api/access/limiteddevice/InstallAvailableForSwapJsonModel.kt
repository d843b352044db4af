package velrato.android.common.domain.api.access.limiteddevice

import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One of the user's signed-in devices that a new device may take the place of.
 */
class InstallAvailableForSwapJsonModel(val id: Long, val deviceName: String) : JsonModel
