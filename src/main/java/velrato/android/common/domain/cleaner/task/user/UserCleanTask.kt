package velrato.android.common.domain.cleaner.task.user

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.user.UserTable
import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the stored users and the signed-in user's profile settings ("profile." prefs).
 */
class UserCleanTask @Inject constructor() {

    @Inject
    lateinit var context: Context

    fun clean(): Int {
        VelratoAppBase.prefs.removeAllWithPrefix("profile.")
        return CommonInjector.getApplicationComponent().getDatabase().delete(UserTable.TABLE_NAME, null, null)
    }
}
