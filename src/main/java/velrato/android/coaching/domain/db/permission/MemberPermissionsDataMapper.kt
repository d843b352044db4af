/*
 * Clears both copies of the member permissions, the prefs string and the member_permission table,
 * in one call.
 */
package velrato.android.coaching.domain.db.permission

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.DataMapper
import javax.inject.Inject

class MemberPermissionsDataMapper @Inject constructor() : DataMapper() {

    /** Removes every stored member permission, from the table and the prefs; gives the count of rows removed. */
    fun deleteAll(): Int {
        VelratoAppBase.prefs.remove(MemberPermissionPrefsDataMapper.PREFS_KEY)
        // Only the table's count is returned; the prefs removal adds nothing to it.
        return deleteAll("member_permission")
    }
}
