/*
 * Creates the table of body metric definitions, one row per type; upgrades change nothing.
 */
package velrato.android.common.domain.db.bodymetricdefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The body metrics a user can log, one row per type, in the columns that BodyMetricDefinitionMapper
 * reads and writes.
 */
class BodyMetricDefinitionTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn("type", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("name")
            .addColumn("unit_type", DatabaseUtils.TYPE.INTEGER)
            .addColumn("unit_metric")
            .addColumn("unit_imperial")
            .addColumn("ord", DatabaseUtils.TYPE.INTEGER)
            .addColumn("default_value", DatabaseUtils.TYPE.REAL)
            .addColumn("min", DatabaseUtils.TYPE.REAL)
            .addColumn("max", DatabaseUtils.TYPE.REAL)
            .addColumn("increment", DatabaseUtils.TYPE.REAL)
            .addColumn("pro_only", DatabaseUtils.TYPE.INTEGER)
            .addColumn("read_only", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    /**
     * No upgrade steps for any version: the table stays as created.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "bodymetricdef"
    }
}
