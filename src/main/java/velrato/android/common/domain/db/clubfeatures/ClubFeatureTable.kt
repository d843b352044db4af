/*
 * Creates the club feature table, with club_id indexed; upgrades change nothing.
 */
package velrato.android.common.domain.db.clubfeatures

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The features of each club, switched on or off.
 */
class ClubFeatureTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("feature")
            .addColumn("enabled", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club_feature"
    }
}
