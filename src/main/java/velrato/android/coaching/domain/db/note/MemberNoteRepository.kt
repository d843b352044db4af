/*
 * Reads the member_note rows of the client that CoachClientRepository reports as selected, and
 * maps them to MemberNote through MemberNoteMapper. findAllForSelectedClient gives every note,
 * newest first. findUnsynced gives only the notes with dirty = 1, oldest first, so a caller that
 * sends them in list order sends the oldest first.
 */
package velrato.android.coaching.domain.db.note

import com.google.android.gms.internal.mlkit_vision_common.a_2
import rx.Single
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import javax.inject.Inject

/**
 * Reads the coach's notes on the selected client.
 */
class MemberNoteRepository @Inject constructor() : Repository<MemberNote>() {

    @Inject
    lateinit var memberNoteMapper: MemberNoteMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    /** All the selected client's notes, newest first. */
    fun findAllForSelectedClient(): Single<List<MemberNote>> {
        val builder = a_2.e()
        builder.from("member_note")
        builder.where("user_id")
        // The ids are read when the builder is made, so each call follows the current selection.
        builder.isEqualTo(coachClientRepository.getClientUserId())
        builder.and("club_id")
        builder.isEqualTo(coachClientRepository.getClientClubId())
        // created holds seconds, so notes written in the same second may come back in either
        // order.
        builder.orderBy("created DESC")
        return a_2.u(builder.build()).map(MapCursorToEntitiesFunction(memberNoteMapper))
    }

    /** The selected client's notes that the server doesn't have yet, oldest first. */
    fun findUnsynced(): Single<List<MemberNote>> {
        val builder = a_2.e()
        builder.from("member_note")
        builder.where("user_id")
        builder.isEqualTo(coachClientRepository.getClientUserId())
        builder.and("club_id")
        builder.isEqualTo(coachClientRepository.getClientClubId())
        builder.and("dirty")
        // A value of 1 marks a note not yet sent; these are the rows that
        // MemberNoteDataMapper.deleteSynced keeps.
        builder.isEqualTo(1)
        builder.orderBy("created ASC")
        return a_2.u(builder.build()).map(MapCursorToEntitiesFunction(memberNoteMapper))
    }
}
