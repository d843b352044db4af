/*
 * Defines the club_event table schema through DatabaseUtils' builder; ClubEventMapper writes and
 * reads its rows, and ClubEventDataMapper replaces them per user_id.
 */
package velrato.android.virtuagym.domain.db.clubevent

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The club's scheduled events (classes) that the user booked, from start to end. The diary reads
 * start next to the activities' timestamps.
 */
class ClubEventTable : DatabaseTable {

    /**
     * id is text and unique over the whole table, not per user, so one event id holds one row at a
     * time; start and end hold seconds, as ClubEventMapper writes them.
     */
    override fun createTable(database: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addConstrainedColumn("id", DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE)
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("actdefid", DatabaseUtils.TYPE.INTEGER)
            .addColumn("title")
            .addColumn("description")
            .addColumn("location")
            .addColumn("start", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("end", DatabaseUtils.TYPE.INTEGER)
            .addColumn("capacity", DatabaseUtils.TYPE.INTEGER)
            .addColumn("spots_left", DatabaseUtils.TYPE.INTEGER)
            .addColumn("external_link")
            .createTable()
    }

    /**
     * Does nothing at any version, so an existing table keeps the columns it was created with.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "club_event"
    }
}
