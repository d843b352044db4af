package velrato.android.coaching.domain.db.note

import rx.Single
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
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
                item.localId = database.insertOrThrow("member_note", null, memberNoteMapper.toContentValues(item))
                return 1
            }
        }.execute()
    }
}
