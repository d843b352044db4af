/*
 * Declares the local habit table's columns. _id is the row's own key and id is the server's. The
 * dirty and deleted columns flag rows still to send or rows that were removed.
 */
package velrato.android.features.habits.domain.db.habit

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The habits a user set: a type with a goal value on the chosen days from start_date, and up to
 * when the day and week goals were reported done.
 */
class HabitTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // dirty and deleted default to 0, so a row inserted without them counts as sent and live.
        // user_id is indexed for the per-user queries.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addConstrainedColumn("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn("goal_value", DatabaseUtils.TYPE.REAL)
            .addColumn("days")
            .addColumn("start_date", DatabaseUtils.TYPE.INTEGER)
            .addColumn("day_goal_reported_until", DatabaseUtils.TYPE.INTEGER)
            .addColumn("week_goal_reported_until", DatabaseUtils.TYPE.INTEGER)
            .addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("deleted", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    /**
     * There are no upgrades: whatever the old version, the table stays as created.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "habit"
    }
}
