/*
 * Defines the SQLite table of on-demand videos, one row per video with a unique, non-null id.
 * club_id is indexed for reading and replacing one club's rows.
 */
package velrato.android.features.vod.domain.db

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The on-demand workout videos that the clubs offer.
 */
class VideoOnDemandVideoTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("title")
            .addColumn("subtitle")
            .addColumn("description")
            .addColumn("thumbnail")
            .addColumn("video_url")
            .addColumn("duration", DatabaseUtils.TYPE.INTEGER)
            .addColumn("calories", DatabaseUtils.TYPE.INTEGER)
            .addColumn("level")
            .addColumn("equipment")
            .addConstrainedColumn("is_pro_only", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    /**
     * No upgrade steps, so the table keeps the layout it was created with in every version.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "video_on_demand_video"
    }
}
