/*
 * Writes the comma-joined string that MemberPermissionsRepository splits.
 */
package velrato.android.coaching.domain.db.permission

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import javax.inject.Inject

/**
 * Keeps the signed-in coach's member permissions in the prefs, as a list of option names.
 */
class MemberPermissionPrefsDataMapper @Inject constructor() {

    /** Replaces the stored permissions. */
    fun savePermissions(permissions: List<MemberPermissionsOption>) {
        // Names are joined by commas, so options A and B are stored as "A,B"; an empty list stores
        // an empty string, which grants nothing.
        VelratoAppBase.prefs.putString(PREFS_KEY, permissions.joinToString(",") { it.name })
    }

    companion object {
        const val PREFS_KEY = "member_permissions"
    }
}
