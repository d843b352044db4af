/*
 * Creates the club goal table, keyed by a unique, not-null id and indexed on club_id; upgrades
 * change nothing.
 */
package velrato.android.common.domain.db.clubgoal

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The goals that each club sets its members.
 */
class ClubGoalTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("title")
            .addColumn("type")
            .addColumn("target", DatabaseUtils.TYPE.REAL)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club_goal"
    }
}
