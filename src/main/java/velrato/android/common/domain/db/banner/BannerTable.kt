/*
 * Defines the schema of the banner table and gives it no upgrade steps.
 */
package velrato.android.common.domain.db.banner

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class BannerTable() : DatabaseTable {

    /**
     * Empty, so tables-version upgrades leave this table unchanged.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
    }

    override fun createTable(database: SQLiteDatabase) {
        // indexed() on id and on modified creates banner_idx0 and banner_idx1. The UNIQUE
        // constraint also adds an automatic index, whose sql is null.
        DatabaseUtils.createTableBuilder(database, "banner")
                .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE).indexed()
                .addColumn("title")
                .addColumn("image")
                .addColumn("link")
                .addColumn("app_link")
                .addColumn("app_link_data")
                .addColumn("valid_from")
                .addColumn("valid_till")
                .addColumn("club_id")
                .addColumn("target")
                .addColumn("deleted")
                .addColumn("modified").indexed()
                .addColumn("created")
                .createTable()
        // getIndexNames skips the automatic index and counts two, so this index is named
        // banner_idx2 and covers (valid_from,valid_till).
        DatabaseUtils.addIndexes(database, "banner", "valid_from", "valid_till")
    }

}
