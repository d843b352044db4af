/*
 * Creates the navigation item table. No column is unique, so a replayed insert would duplicate
 * rows, which is why NavigationItemDataMapper clears a club's rows before writing its list.
 */
package velrato.android.common.domain.db.navigationitem

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The navigation entries of each club's app.
 */
class NavigationItemTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // club_id carries the index, so selecting or deleting one club's rows can use it instead
        // of scanning the table.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addColumn("id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("title")
            .addColumn("type")
            .addColumn("link")
            .addColumn("position", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "navigation_item"
    }
}
