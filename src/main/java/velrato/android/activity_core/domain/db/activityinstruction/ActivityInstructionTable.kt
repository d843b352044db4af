/*
 * Creates the instructions table. Its rows point to a definition by the remote actdefid rather
 * than by activitydef's own id, and ord gives each step's place.
 */
package velrato.android.activity_core.domain.db.activityinstruction

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The instruction steps of the activity definitions, in their order.
 */
class ActivityInstructionTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn("actdefid", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL).indexed()
            .addColumn("ord", DatabaseUtils.TYPE.INTEGER)
            .addColumn("text")
            .createTable()
    }

    /**
     * No version changes this table.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "instructions"
    }
}
