/*
 * Inserts a list of club members one item at a time, with its mapper injected in init, and counts
 * each row written.
 */
package velrato.android.common.domain.db.clubmember.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.club.member.ClubMemberMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class InsertClubMembers(clubMembers: List<ClubMember>) : AsyncDatabaseListTransaction<ClubMember>(clubMembers) {

    @Inject
    lateinit var clubMemberMapper: ClubMemberMapper

    init {
        DaggerDatabaseComponent.builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .build()
            .injectClubMembers(this)
    }

    override fun executeForItem(item: ClubMember): Int {
        // insert returns the new row id, or -1 on failure such as a NOT NULL column left empty.
        val rowId = database.insert(ClubMemberTable.TABLE_NAME, null, clubMemberMapper.toContentValues(item))
        // Each item adds 1 or 0, so a failed row lowers the count rather than throwing.
        return if (rowId > 0) 1 else 0
    }
}
