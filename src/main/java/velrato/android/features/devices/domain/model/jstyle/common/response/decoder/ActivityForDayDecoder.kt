package velrato.android.features.devices.domain.model.jstyle.common.response.decoder

/**
 * Decodes a device's totals of one day into an ActivityForDay; each device model has its own.
 */
abstract class ActivityForDayDecoder : DataPacketDecoder()
