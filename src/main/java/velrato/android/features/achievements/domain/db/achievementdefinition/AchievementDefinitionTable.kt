/*
 * Creates the table of achievement definitions; upgrades leave it unchanged.
 */
package velrato.android.features.achievements.domain.db.achievementdefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The achievements a user can reach; criterion holds what must be done for it, with its badge image.
 */
class AchievementDefinitionTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // id is NOT NULL and UNIQUE, so a CONFLICT_REPLACE insert with a stored id replaces that
        // row. ord is an integer that the repository sorts by.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("name")
            .addColumn("description")
            .addColumn("criterion")
            .addColumn("ord", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        /**
         * Used by the repository, the clean task and the replace operation.
         */
        const val TABLE_NAME = "achievement_definition"
    }
}
