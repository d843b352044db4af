/*
 * Creates the custom home screen settings table, holding at most one row per club; upgrades change
 * nothing.
 */
package velrato.android.common.domain.db.customhomescreensettings

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The custom home screen of each club that has one.
 */
class CustomHomeScreenSettingsTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("club_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("background_color")
            .addColumn("use_background_image", DatabaseUtils.TYPE.INTEGER)
            .addColumn("background_image")
            .addColumn("background_overlay_color")
            .addColumn("background_overlay_opacity", DatabaseUtils.TYPE.REAL)
            .addColumn("items_per_row", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "custom_home_screen_settings"
    }
}
