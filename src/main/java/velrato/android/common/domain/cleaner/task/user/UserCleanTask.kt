/*
 * Reads profile.coach_clubs before removeAllWithPrefix wipes every "profile." key and then writes
 * it back, so these three calls have to stay in this order. The delete without a where clause then
 * empties the user table and returns the number of rows it removed.
 */
package velrato.android.common.domain.cleaner.task.user

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.user.UserTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the stored users and the signed-in user's profile settings ("profile." prefs). The coach's
 * clubs stay until the next sign-in sets them: the sign-out opens the coach's or the member's access
 * screen by them, after the session is cleared.
 */
class UserCleanTask @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun clean(): Int {
        val coachClubs = VelratoAppBase.prefs.getString("profile.coach_clubs")
        VelratoAppBase.prefs.removeAllWithPrefix("profile.")
        VelratoAppBase.prefs.putString("profile.coach_clubs", coachClubs)
        return CommonInjector.getApplicationComponent().getDatabase().delete(UserTable.TABLE_NAME, null, null)
    }
}
