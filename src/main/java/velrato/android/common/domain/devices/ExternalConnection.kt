/*
 * Base for external data sources. Subclasses override isDisabledForUser, from which
 * isConnectionAvailable gets its answer by default, and implement Syncable or BodyMetricsTrackable
 * to add those abilities.
 */
package velrato.android.common.domain.devices

import velrato.android.common.data.unit.Timestamp

/**
 * A source of the user's data outside the app: a connected service or a Bluetooth device.
 */
abstract class ExternalConnection {

    open fun isDisabledForUser(): Boolean = false

    /**
     * Available exactly when the connection is not disabled, so a subclass with neither method
     * overridden is always available.
     */
    open fun isConnectionAvailable(): Boolean = !isDisabledForUser()

    /**
     * A connection whose data is fetched now and then; tells when that was last done.
     */
    interface Syncable {
        fun getLastSyncTimestamp(): Timestamp
    }

    /**
     * A connection that measures body metrics, named by the technical names of its devices.
     */
    interface BodyMetricsTrackable {
        fun getTechnicalNames(): Array<String>
    }
}
