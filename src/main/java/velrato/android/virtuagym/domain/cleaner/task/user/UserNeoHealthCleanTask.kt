/*
 * Drops every preference whose key starts with "device.neo_health_", so all paired devices go in
 * one call.
 */
package velrato.android.virtuagym.domain.cleaner.task.user

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * Removes the paired NeoHealth devices ("device.neo_health_" prefs).
 */
class UserNeoHealthCleanTask @Inject constructor() {

    fun clean() = VelratoAppBase.prefs.removeAllWithPrefix("device.neo_health_")
}
