/*
 * Clears the whole club member table with ClubMemberDataMapper.deleteAll and hands back that
 * call's Int result unchanged.
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.domain.db.clubmember.ClubMemberDataMapper
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import javax.inject.Inject

/**
 * Removes the user's stored club memberships.
 */
class ClubMemberCleanTask @Inject constructor() {

    @Inject
    lateinit var clubMemberDataMapper: ClubMemberDataMapper

    fun clean(): Int = clubMemberDataMapper.deleteAll(ClubMemberTable.TABLE_NAME)
}
