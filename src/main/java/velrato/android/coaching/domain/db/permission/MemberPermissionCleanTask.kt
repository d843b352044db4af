/*
 * Gives the number of member_permission rows removed; MemberPermissionsDataMapper.deleteAll clears
 * the prefs copy too.
 */
package velrato.android.coaching.domain.db.permission

import javax.inject.Inject

/**
 * Removes the stored member permissions of the coach.
 */
class MemberPermissionCleanTask @Inject constructor() {

    @Inject
    lateinit var memberPermissionsDataMapper: MemberPermissionsDataMapper

    fun clean(): Int = memberPermissionsDataMapper.deleteAll()
}
