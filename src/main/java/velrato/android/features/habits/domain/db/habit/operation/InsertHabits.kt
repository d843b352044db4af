/*
 * Inserts habits as one database transaction, which its base class runs.
 */
package velrato.android.features.habits.domain.db.habit.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.habits.domain.db.habit.HabitTable
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitMapper

/**
 * Stores the habits as new rows; gives the count stored.
 */
class InsertHabits(private val habits: List<Habit>) : AsyncDatabaseTransaction() {

    private val mapper = HabitMapper()

    /**
     * insert answers -1 on failure, so only rows really written are counted: three habits with one
     * failing give 2.
     */
    override fun executeTransaction(): Int = habits.count { database.insert(HabitTable.TABLE_NAME, null, mapper.toContentValues(it)) >= 0 }
}
