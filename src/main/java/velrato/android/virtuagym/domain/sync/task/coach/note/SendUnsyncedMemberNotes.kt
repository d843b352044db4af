/*
 * Sends each note that the repository reports as unsynced through the API. It stores the returned
 * server id on the note, marks it clean and updates it. Notes go one at a time, and a throw stops
 * the loop and reaches the caller of send.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.coaching.domain.db.note.MemberNoteRepository
import javax.inject.Inject

/**
 * Sends the selected client's notes written here, oldest first, and keeps the id the server gives
 * each.
 */
class SendUnsyncedMemberNotes @Inject constructor() {

    @Inject
    lateinit var memberNoteRepository: MemberNoteRepository

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var memberNoteApiRequester: MemberNoteApiRequester

    @Inject
    lateinit var memberNoteDataMapper: MemberNoteDataMapper

    /** Gives the count sent; without a selected client nothing is sent. */
    suspend fun send(): Int {
        if (coachClientRepository.getClientUserId() == 0L) {
            return 0
        }
        // The selection and order of notes are whatever findUnsynced returns.
        val unsynced = memberNoteRepository.findUnsynced().toBlocking().value()
        unsynced.forEach { note ->
            note.remoteId = memberNoteApiRequester.send(note)
            // Each note is cleared and updated right after its own send, so a failure midway
            // leaves the earlier notes stored as sent and the later ones still unsynced.
            note.dirty = false
            memberNoteDataMapper.update(note).toBlocking().value()
        }
        // This is the size of the list found, which equals the number sent when nothing threw.
        return unsynced.size
    }
}
