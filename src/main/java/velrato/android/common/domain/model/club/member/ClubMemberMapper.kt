/*
 * Converts a club membership, which links a member id to a club id and a user id, between a
 * ClubMember and a row of the club member table. Both directions use ClubMemberTable's column
 * names, so a written row reads back the same.
 */
package velrato.android.common.domain.model.club.member

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.clubmember.ClubMemberTable
import javax.inject.Inject

class ClubMemberMapper @Inject constructor() : Mapper(), Mapper.ContentValuesMapper<ClubMember>, Mapper.CursorMapper<ClubMember> {

    override fun toContentValues(entity: ClubMember): ContentValues {
        val values = ContentValues()
        values.put(ClubMemberTable.COLUMN_MEMBER_ID, entity.memberId)
        values.put(ClubMemberTable.COLUMN_CLUB_ID, entity.clubId)
        values.put(ClubMemberTable.COLUMN_USER_ID, entity.userId)
        return values
    }

    /**
     * Arguments are positional, so they must stay in ClubMember's constructor order.
     */
    override fun fromCursor(cursor: Cursor): ClubMember = ClubMember(
        CursorHelper.getLong(cursor, ClubMemberTable.COLUMN_MEMBER_ID),
        CursorHelper.getLong(cursor, ClubMemberTable.COLUMN_CLUB_ID),
        CursorHelper.getLong(cursor, ClubMemberTable.COLUMN_USER_ID))
}
