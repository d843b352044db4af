/*
 * Creates member_note: _id is the local id that MemberNoteDataMapper updates by, note_id is the
 * server's id, and dirty marks notes not yet sent.
 */
package velrato.android.coaching.domain.db.note

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The coach's notes on clients, by client user and club; created is in seconds.
 */
class MemberNoteTable : DatabaseTable {

    /**
     * The index on user_id then club_id matches the filter that MemberNoteRepository and
     * deleteSynced put on every read and delete.
     */
    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.createTableBuilder(db, "member_note")
            .addIdColumn()
            .addColumn("note_id", TYPE.INTEGER)
            .addColumn("user_id", TYPE.INTEGER)
            .addColumn("club_id", TYPE.INTEGER)
            .addColumn("text")
            .addColumn("created", TYPE.INTEGER)
            .addColumn("dirty", TYPE.INTEGER)
            .addIndex("user_id", "club_id")
            .createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}
}
