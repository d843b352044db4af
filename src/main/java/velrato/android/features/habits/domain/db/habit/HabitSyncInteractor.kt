/*
 * Stores the habit sync time in the sync preferences; HabitsSync reads it to ask for changes and
 * writes it once a sync ends.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * When the user's habits were last synced.
 */
class HabitSyncInteractor @Inject constructor() {

    fun getLastSyncTimestamp(): Timestamp = Timestamp.fromMillis(VelratoAppBase.syncPrefs.getTimestamp(KEY))

    fun setLastSyncTimestamp(timestamp: Timestamp) = VelratoAppBase.syncPrefs.setTimestamp(KEY, timestamp.millis)

    /**
     * Forgets the last sync, so that the next one fetches all the habits.
     */
    fun resetLastSyncTimestamp() = VelratoAppBase.syncPrefs.resetTimestamp(KEY)

    companion object {
        // This is the entry name in the sync preferences; changing it loses the stored time.
        const val KEY = "habit"
    }
}
