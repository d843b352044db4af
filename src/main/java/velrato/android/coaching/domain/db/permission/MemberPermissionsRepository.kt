/*
 * Reads only the prefs string, never the member_permission table.
 */
package velrato.android.coaching.domain.db.permission

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import javax.inject.Inject

/** Answers whether the signed-in coach's member permissions, as the prefs keep them, allow an action. */
class MemberPermissionsRepository @Inject constructor() {

    /**
     * A missing key gives "", which splits to one empty element, so every check is false; a name
     * must match a whole entry, case included.
     */
    fun hasPermission(option: MemberPermissionsOption): Boolean =
        VelratoAppBase.prefs.getString(MemberPermissionPrefsDataMapper.PREFS_KEY, "")
            .split(",").contains(option.name)
}
