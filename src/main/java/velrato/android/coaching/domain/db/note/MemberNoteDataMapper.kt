/*
 * Local writes of MemberNote rows in member_note. insert and update return Singles that write when
 * subscribed and again on each subscription, while deleteSynced runs at once on the calling
 * thread. Rows with dirty = 1 hold notes not yet sent, and deleteSynced keeps them.
 */
package velrato.android.coaching.domain.db.note

import rx.Single
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import javax.inject.Inject

/**
 * Writes the coach's notes on clients.
 */
class MemberNoteDataMapper @Inject constructor() : DataMapper() {

    @Inject
    lateinit var memberNoteMapper: MemberNoteMapper

    /**
     * Stores each note as a new row in one transaction when subscribed; each note takes its row's id
     * as local id. Gives the count stored.
     */
    fun insert(memberNotes: List<MemberNote>): Single<Int> = Single.fromCallable {
        object : AsyncDatabaseListTransaction<MemberNote>(memberNotes) {
            override fun executeForItem(item: MemberNote): Int {
                // insertOrThrow throws on failure instead of returning -1, so localId is only set
                // from a real row id.
                item.localId = database.insertOrThrow("member_note", null, memberNoteMapper.toContentValues(item))
                return 1
            }
        }.execute()
    }

    /** Writes the note over its row when subscribed; gives the count of rows changed. */
    fun update(memberNote: MemberNote): Single<Int> = Single.fromCallable {
        object : AsyncDatabaseTransaction() {
            /**
             * A localId with no row matches nothing, so the result is 0 and nothing is written.
             */
            override fun executeTransaction(): Int = database.update(
                "member_note",
                memberNoteMapper.toContentValues(memberNote),
                equalsClause("_id", memberNote.localId),
                selectionArgs(memberNote.localId)
            )
        }.execute()
    }

    /** Removes the client's notes that hold no unsent change; gives the count removed. */
    fun deleteSynced(userId: Long, clubId: Long): Int = object : AsyncDatabaseTransaction() {
        // The two ? placeholders take userId then clubId; for example, user 7 in club 3 loses only
        // its synced notes in club 3, and keeps its notes in other clubs.
        override fun executeTransaction(): Int =
            database.delete("member_note", "user_id = ? AND club_id = ? AND dirty = 0", selectionArgs(userId, clubId))
    }.execute()
}
