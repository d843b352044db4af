/*
 * Creates the social update table, named socialupdate, where each update is unique by its NOT NULL
 * id.
 */
package velrato.android.common.domain.db.socialupdate

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The updates of the social stream and of the groups; is_message marks a message a user posted.
 */
class SocialUpdateTable : DatabaseTable {

    /**
     * group_id and timestamp get indexes, so lookups by group or by time can use them; is_message
     * defaults to 0, so a row written without it counts as an ordinary update.
     */
    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("group_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("text")
            .addConstrainedColumn("is_message", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER).indexed()
            .createTable()
    }

    /**
     * There are no upgrade steps, so the table keeps the layout it was created with.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "socialupdate"
    }
}
