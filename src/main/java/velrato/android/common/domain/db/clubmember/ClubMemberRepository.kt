package velrato.android.common.domain.db.clubmember

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.club.member.ClubMemberMapper
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

class ClubMemberRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubMemberMapper: ClubMemberMapper

    /** The user's membership of the club in use, or null when the user isn't a member of it. */
    suspend fun getCurrentClubMember(): ClubMember? = withContext(Dispatchers.IO) {
        CommonInjector.getApplicationComponent().getDatabase().query(
            ClubMemberTable.TABLE_NAME, null,
            "${ClubMemberTable.COLUMN_CLUB_ID} = ? AND ${ClubMemberTable.COLUMN_USER_ID} = ?",
            arrayOf(userDetails.getClubId().toString(), userDetails.getUserId().toString()),
            null, null, null, "1"
        ).use { cursor -> if (cursor.moveToFirst()) clubMemberMapper.fromCursor(cursor) else null }
    }
}
