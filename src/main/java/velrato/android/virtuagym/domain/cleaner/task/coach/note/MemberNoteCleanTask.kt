/*
 * Empties the member_note table through the injected data mapper's deleteAll; clean fails while
 * the mapper is not injected.
 */
package velrato.android.virtuagym.domain.cleaner.task.coach.note

import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import javax.inject.Inject

/**
 * Removes the coach's stored member notes.
 */
class MemberNoteCleanTask @Inject constructor() {

    @Inject
    lateinit var memberNoteDataMapper: MemberNoteDataMapper

    fun clean(): Int = memberNoteDataMapper.deleteAll("member_note")
}
