/*
 * Reads club member records in two ways. getCurrentClubMember fetches the current user's record
 * for the club in use, as a coroutine switched to the IO dispatcher. find returns lists chosen by
 * a query the caller builds, wrapped in an RxJava Single that reads only when subscribed.
 */
package velrato.android.common.domain.db.clubmember

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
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
        // Both ids come from UserDetails and are bound as strings. The limit "1" returns at most
        // one row, so if the membership is stored twice, the first row found is used.
        CommonInjector.getApplicationComponent().getDatabase().query(
            ClubMemberTable.TABLE_NAME, null,
            "${ClubMemberTable.COLUMN_CLUB_ID} = ? AND ${ClubMemberTable.COLUMN_USER_ID} = ?",
            arrayOf(userDetails.getClubId().toString(), userDetails.getUserId().toString()),
            null, null, null, "1"
        ).use { cursor -> if (cursor.moveToFirst()) clubMemberMapper.fromCursor(cursor) else null }
    }

    /** Emits the club members that the query selects from the club member table. */
    fun find(query: SqlQueryBuilder.SqlQuery): Single<List<ClubMember>> = Single.fromCallable {
        val clubMembers = ArrayList<ClubMember>()
        // use closes the cursor once all rows are read, and also when mapping throws.
        SelectDatabaseOperation(query).execute().use { cursor ->
            while (cursor.moveToNext()) {
                clubMembers.add(clubMemberMapper.fromCursor(cursor))
            }
        }
        clubMembers
    }
}
