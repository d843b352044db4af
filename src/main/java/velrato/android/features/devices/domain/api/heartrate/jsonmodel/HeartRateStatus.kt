/*
 * Each constant carries the exact string sent for it, so renaming a constant leaves the wire value
 * unchanged.
 */
package velrato.android.features.devices.domain.api.heartrate.jsonmodel

/**
 * Connection statuses sent over the heart rate socket in a [StatusMessage].
 */
enum class HeartRateStatus(val value: String) {
    BLUETOOTH_DISCONNECTED("bluetooth_disconnected"),
    DISCONNECTED("disconnected"),
    TRAINING_FINISHED("training_finished")
}
