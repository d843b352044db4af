/*
 * Creates the table of achievement instances; upgrades leave it unchanged.
 */
package velrato.android.features.achievements.domain.db.achievementinstance

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * A user's progress on an achievement definition, with the date it was achieved once it is.
 */
class AchievementInstanceTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // id is NOT NULL and UNIQUE, so a replacing insert with a stored id replaces that row.
        // achievement_definition_id and user_id are indexed for lookups by definition or by user.
        // progress is stored as a real and achieved_date as an integer.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addConstrainedColumn("achievement_definition_id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL).indexed()
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("progress", DatabaseUtils.TYPE.REAL)
            .addColumn("achieved_date", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "achievement_instance"
    }
}
