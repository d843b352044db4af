package velrato.android.features.habits.domain.db.habit

import velrato.android.common.injection.CommonInjector
import javax.inject.Inject

/**
 * Removes the user's stored habits.
 */
class UserHabitCleanTask @Inject constructor() {

    fun clean(): Int = CommonInjector.getApplicationComponent().getDatabase().delete(HabitTable.TABLE_NAME, null, null)
}
