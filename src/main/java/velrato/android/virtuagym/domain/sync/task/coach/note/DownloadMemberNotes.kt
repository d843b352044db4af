/*
 * Reads the selected client's user and club ids from CoachClientRepository and fetches that
 * client's notes. It then clears the stored notes that deleteSynced covers and inserts the fetched
 * list.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.coaching.domain.api.note.requester.MemberNoteApiRequester
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import javax.inject.Inject

/**
 * Replaces the selected client's stored notes with the server's, keeping those not sent yet.
 */
class DownloadMemberNotes @Inject constructor() {

    @Inject
    lateinit var memberNoteApiRequester: MemberNoteApiRequester

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var memberNoteDataMapper: MemberNoteDataMapper

    /** Gives the count stored; without a selected client nothing is downloaded. */
    suspend fun download(): Int {
        // An id of 0 means no client is selected.
        val userId = coachClientRepository.getClientUserId()
        if (userId == 0L) {
            return 0
        }
        val clubId = coachClientRepository.getClientClubId()
        // The fetch comes before deleteSynced, so a failed request throws before any stored note
        // is removed.
        val notes = memberNoteApiRequester.getMemberNotes(userId, clubId)
        memberNoteDataMapper.deleteSynced(userId, clubId)
        // insert is blocked on, so its count comes back synchronously to the suspend caller.
        return memberNoteDataMapper.insert(notes).toBlocking().value()
    }
}
