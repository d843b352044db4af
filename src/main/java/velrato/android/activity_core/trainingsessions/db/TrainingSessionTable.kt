/*
 * Creates the SQLite table of training sessions through DatabaseUtils.TableBuilder, with one row
 * per session guid. The heart rates, GPS start point, GPS path and pauses are TEXT columns that
 * hold the JSON text the model keeps. The timestamps are INTEGER columns.
 */
package velrato.android.activity_core.trainingsessions.db

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The training sessions, one row per guid, with the columns TrainingSessionMapper reads and writes.
 */
class TrainingSessionTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, "training_session").apply {
            addIdColumn()
            // UNIQUE makes SQLite refuse a second row with the same guid, so a guid names exactly
            // one stored session.
            addConstrainedColumn("guid", TYPE.TEXT, CONSTRAINT.NOTNULL, CONSTRAINT.UNIQUE)
            addColumn("user_id", TYPE.INTEGER)
            addConstrainedColumn("perform_date", TYPE.TEXT, CONSTRAINT.NOTNULL)
            addColumn("heart_rate", TYPE.TEXT)
            // NOT NULL makes every row say whether it is waiting to be sent; the sync selects the
            // rows with dirty = 1.
            addConstrainedColumn("dirty", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("timestamp_hr_started", TYPE.INTEGER)
            addConstrainedColumn("timestamp_created", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("timestamp_started", TYPE.INTEGER)
            addConstrainedColumn("timestamp_updated", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("timestamp_deleted", TYPE.INTEGER)
            addColumn("timestamp_completed", TYPE.INTEGER)
            addColumn("gps_start_point", TYPE.TEXT)
            addColumn("gps_relative_path", TYPE.TEXT)
            addColumn("pauses", TYPE.TEXT)
        }.createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
        // Nothing to migrate for this table
    }
}
