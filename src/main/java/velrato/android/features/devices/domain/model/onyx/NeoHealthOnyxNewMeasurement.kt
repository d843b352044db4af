package velrato.android.features.devices.domain.model.onyx

/**
 * A scale reading as it came in, before NeoHealthOnyxMeasurementResponseDecoder decodes its bytes.
 */
class NeoHealthOnyxNewMeasurement(val bytes: ByteArray)
