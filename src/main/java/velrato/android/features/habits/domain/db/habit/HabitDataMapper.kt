/*
 * Reads and writes habit rows for the sync. It lists the user's unsent (dirty) rows, settles each
 * row once the server has taken it, and merges the server's habits into the table. Local rows are
 * matched by _id and server habits by the id column. The database is fetched from the application
 * component on every use rather than held.
 */
package velrato.android.features.habits.domain.db.habit

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitMapper
import javax.inject.Inject

/**
 * Writes the user's habits; its callers write new ones through the habit operations.
 */
class HabitDataMapper @Inject constructor() : DataMapper() {

    private val habitMapper = HabitMapper()

    private val database get() = CommonInjector.getApplicationComponent().getDatabase()

    /** The user's habits changed here and not yet sent, deleted ones included. */
    fun getDirtyHabits(userId: Long): List<Habit> =
        database.query(HabitTable.TABLE_NAME, null, "user_id = ? AND dirty = 1", whereArgs(userId), null, null, "_id").use { cursor ->
            val habits = ArrayList<Habit>()
            while (cursor.moveToNext()) {
                habits.add(habitMapper.fromCursor(cursor))
            }
            habits
        }

    /** The sent habit gets the server's id and is no longer dirty; a deleted one is removed. */
    fun markSynced(habit: Habit, cloudId: Long): Int = if (habit.isDeleted) {
        // A deleted habit needs nothing more from the server, so its row goes; the count is the
        // rows removed.
        database.delete(HabitTable.TABLE_NAME, whereClause("_id", habit.localId), whereArgs(habit.localId))
    } else {
        database.update(HabitTable.TABLE_NAME, ContentValues().apply {
            put("id", cloudId)
            put("dirty", 0)
        }, whereClause("_id", habit.localId), whereArgs(habit.localId))
    }

    /**
     * Stores the server's habits over the rows of the same id: a deleted one is removed, a new one
     * added. Gives the count stored or removed.
     */
    fun saveFromServer(habits: List<Habit>): Int {
        // Read once, so every step below runs on the same database object that holds the
        // transaction.
        val database = database
        var count = 0
        database.beginTransaction()
        try {
            // Everything runs in one transaction. An exception midway skips
            // setTransactionSuccessful, so endTransaction rolls back every change made so far.
            habits.forEach { habit ->
                count += if (habit.isDeleted) {
                    database.delete(HabitTable.TABLE_NAME, whereClause("id", habit.cloudId), whereArgs(habit.cloudId))
                } else if (database.update(HabitTable.TABLE_NAME, habitMapper.toContentValues(habit), whereClause("id", habit.cloudId), whereArgs(habit.cloudId)) > 0) {
                    1
                } else {
                    // Update comes first, and insert runs only when no row has this server id. A
                    // failed insert answers -1 and adds nothing to the count.
                    if (database.insert(HabitTable.TABLE_NAME, null, habitMapper.toContentValues(habit)) >= 0) 1 else 0
                }
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return count
    }
}
