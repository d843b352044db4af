package velrato.android.virtuagym.domain.cleaner.task.coach.note

import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the coach's stored member notes.
 */
class MemberNoteCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete("member_note", null, null)
}
