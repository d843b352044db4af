/*
 * Creates the body metric table and then an index on its user_id column; upgrades leave the table
 * as it is. createTable builds the columns through the DatabaseUtils builder. Only then does it
 * run the index statement kept in the companion, which must come second because the index names
 * the table.
 */
package velrato.android.common.domain.db.bodymetric

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The body metrics users logged (weight, fat percentage ...), one value of one type at a time.
 * manual tells a value the user entered from one a device or connection measured.
 */
class BodyMetricTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER)
            .addConstrainedColumn("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn("value", DatabaseUtils.TYPE.REAL)
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)
            .putColumn("manual", "INTEGER NOT NULL DEFAULT(1)")
            .addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("deleted", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
        // Runs once, right after the table exists; the statement has no IF NOT EXISTS, so it fails
        // if the index is already there.
        database.execSQL(userIdIndexSql)
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "bodymetrics"

        const val userIdIndexSql = "create index bodymetrics_user_id_idx on bodymetrics (user_id);"
    }
}
