/*
 * Tracks the Google Fit connection's state. Availability comes from the injected club features and
 * user details. The last-sync time and the enabled flag live in VelratoAppBase.prefs under
 * "google_fit." keys: onSyncCompletedForDay writes the value that getLastSyncTimestamp reads, and
 * disableConnection clears the flag that isConnectionEnabled reads.
 */
package velrato.android.virtuagym.domain.model.connection.googlefit

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.devices.ExternalConnection
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever

import javax.inject.Inject

class GoogleFit @Inject constructor() : ExternalConnection(), ExternalConnection.Syncable {

    @Inject
    internal lateinit var clubFeatures: ClubFeatures

    @Inject
    internal lateinit var userDetails: UserDetails

    @Inject
    internal lateinit var resourceRetriever: ResourceRetriever

    @Inject
    internal lateinit var permissionChecker: PermissionChecker

    override fun isDisabledForUser(): Boolean {
        // True when the user is not restricted; isConnectionAvailable needs this to be true to
        // allow the connection.
        return !userDetails.isRestrictedUser()
    }

    override fun getLastSyncTimestamp(): Timestamp {
        // Falls back to 0 millis when no sync was ever recorded.
        val lastSyncMillis =
            VelratoAppBase.prefs.getLong("google_fit.last_sync", 0L)
        return Timestamp.fromMillis(lastSyncMillis)
    }

    override fun isConnectionAvailable(): Boolean {
        // Both must hold, so a club without the activity calendar or a restricted user gets false.
        return clubFeatures.hasActivityCalendar && isDisabledForUser()
    }

    /** Whether the user turned the connection on (and it was not turned off since). */
    fun isConnectionEnabled(): Boolean = VelratoAppBase.prefs.getBoolean("google_fit.connection_enabled", false)

    /** Records when the history was last synced; the next sync starts from that day. */
    fun onSyncCompletedForDay(day: Timestamp) {
        VelratoAppBase.prefs.putLong("google_fit.last_sync", day.millis)
    }

    fun disableConnection() {
        VelratoAppBase.prefs.putBoolean("google_fit.connection_enabled", false)
    }
}
