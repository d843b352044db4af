/*
 * Wraps MemberNoteApi and converts between MemberNote and its JSON form through MemberNoteMapper.
 * send returns only the server's id, so any other field the server sets on the stored note is not
 * read back.
 */
package velrato.android.coaching.domain.api.note.requester

import velrato.android.coaching.domain.api.CoachApiClient
import velrato.android.coaching.domain.api.CoachApiResult
import velrato.android.coaching.domain.model.note.MemberNote
import velrato.android.coaching.domain.model.note.MemberNoteMapper
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/**
 * Downloads and sends the coach's notes on clients; each call throws when the server refuses it or
 * can't be reached.
 */
class MemberNoteApiRequester @Inject constructor() : ApiRequester() {

    @Inject lateinit var memberNoteMapper: MemberNoteMapper
    @Inject lateinit var coachApiClient: CoachApiClient

    /**
     * The user goes in the path and the club as a query, so the list holds one client's notes in
     * one club.
     */
    suspend fun getMemberNotes(userId: Long, clubId: Long): List<MemberNote> =
        memberNoteMapper.mapList(CoachApiResult.resultOf(coachApiClient.memberNoteApi.get(userId, clubId)))

    /** Sends a new note; gives the id the server keeps it under. */
    suspend fun send(memberNote: MemberNote): Long = CoachApiResult.resultOf(
        coachApiClient.memberNoteApi.put(memberNote.userId, memberNoteMapper.toJsonModel(memberNote))
    ).note_id
}
