/*
 * Clears the stored habits and the habit sync time, so the next sync starts from scratch. It gives
 * what deleteAll counts for the habit table.
 */
package velrato.android.features.habits.domain.db.habit

import javax.inject.Inject

/**
 * Removes the user's stored habits; the next sign-in fetches them all again.
 */
class UserHabitCleanTask @Inject constructor() {

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var habitSyncInteractor: HabitSyncInteractor

    fun clean(): Int {
        habitSyncInteractor.resetLastSyncTimestamp()
        return habitDataMapper.deleteAll(HabitTable.TABLE_NAME)
    }
}
