/*
 * Creates the group table, named fitgroup in SQL, through chained builder calls that gather the
 * column definitions until createTable issues them.
 */
package velrato.android.common.domain.db.group

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The groups the user joined or is invited to (pending_invitation 1).
 */
class GroupTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // id is NOT NULL and UNIQUE, so storing a group that is already present fails unless the
        // insert replaces on conflict. pending_invitation is written as raw SQL through putColumn
        // so that it gets NOT NULL with a default of 0, which makes a group count as joined unless
        // 1 is set.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("name")
            .addColumn("description")
            .addColumn("image")
            .addColumn("member_count", DatabaseUtils.TYPE.INTEGER)
            .putColumn("pending_invitation", "INTEGER NOT NULL DEFAULT(0)")
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "fitgroup"
    }
}
