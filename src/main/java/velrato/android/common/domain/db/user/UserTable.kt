/*
 * Defines the schema of the user_info table through the shared DatabaseUtils table builder. Each
 * column is added with a type and one constraint: a unique integer user id, then non-null display
 * name, avatar and online flag. The online flag is stored as an INTEGER column. upgradeTable does
 * nothing, so database version changes leave this table as created.
 */
package velrato.android.common.domain.db.user

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class UserTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // The builder collects column definitions, and nothing is written to the database until
        // createTable() runs at the end.
        val tableBuilder = DatabaseUtils.createTableBuilder(database, UserTable.TABLE_NAME)

        tableBuilder.addConstrainedColumn(UserTable.COL_USER_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
        // Called right after the user id column is added, before any other column.
        tableBuilder.indexed()
        tableBuilder.addConstrainedColumn(UserTable.COL_DISPLAYNAME, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        tableBuilder.addConstrainedColumn(UserTable.COL_AVATAR, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
        tableBuilder.addConstrainedColumn(UserTable.COL_IS_ONLINE, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
        tableBuilder.createTable()
    }

    /**
     * With an empty body, a version upgrade adds no columns here, so any schema change would need
     * a new table definition or migration.
     */
    override fun upgradeTable(database: SQLiteDatabase, oldVersion: Int) {
        // Empty
    }

    /**
     * The companion's constants hold the table and column names, so queries can use them instead
     * of repeating the literals.
     */
    companion object {
        const val TABLE_NAME = "user_info"
        const val COL_USER_ID = "user_id"
        const val COL_DISPLAYNAME = "user_displayname"
        const val COL_AVATAR = "user_avatar"
        const val COL_IS_ONLINE = "is_online"
    }
}
