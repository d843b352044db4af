/*
 * Rewrites each habit's row in one database transaction, which its base class runs.
 */
package velrato.android.features.habits.domain.db.habit.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.habits.domain.db.habit.HabitTable
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitMapper

/**
 * Stores the habits over their rows (by local id); gives the count stored.
 */
class UpdateHabits(private val habits: List<Habit>) : AsyncDatabaseTransaction() {

    private val mapper = HabitMapper()

    override fun executeTransaction(): Int = habits.sumOf {
        // Sums the rows each update touched. A habit whose _id row is gone adds 0, so three habits
        // with one gone give 2.
        database.update(HabitTable.TABLE_NAME, mapper.toContentValues(it), equalsClause("_id", it.localId), selectionArgs(it.localId))
    }
}
