/*
 * Creates the subscribed content table, one row per club and content item, with club_id indexed;
 * upgrades change nothing.
 */
package velrato.android.common.domain.db.clubsubscribedcontent

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The content that each club has subscribed to.
 */
class ClubSubscribedContentTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("content_type")
            .addColumn("content_id", DatabaseUtils.TYPE.INTEGER)
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club_subscribed_content"
    }
}
