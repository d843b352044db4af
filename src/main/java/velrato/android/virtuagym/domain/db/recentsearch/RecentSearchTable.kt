/*
 * Defines the recent_search table: an id column, a unique non-null query text and that text's
 * timestamp.
 */
package velrato.android.virtuagym.domain.db.recentsearch

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The texts the user searched for, once each, with the time of the latest search.
 */
class RecentSearchTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // query is unique, so a plain insert of a text already stored fails, and
        // UpdateRecentSearch refreshes its timestamp instead.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn("query", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    /**
     * Does nothing at any version, so an existing table keeps its created columns.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "recent_search"
    }
}
