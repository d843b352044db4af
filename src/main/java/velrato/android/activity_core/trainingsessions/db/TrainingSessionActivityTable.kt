/*
 * Creates the training_session_activity_instance link table, with one row per activity instance in
 * a session. upgradeTable does nothing, so createTable is the only place its columns are defined.
 */
package velrato.android.activity_core.trainingsessions.db

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The activity instances of each training session, linked to the session by its guid.
 */
class TrainingSessionActivityTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, "training_session_activity_instance").apply {
            addIdColumn()
            addColumn("training_session_local_id", TYPE.INTEGER)
            // NOT NULL, since the reads and joins in TrainingSessionRepository find links by this
            // guid.
            addConstrainedColumn("training_session_guid", TYPE.TEXT, CONSTRAINT.NOTNULL)
            indexed()
            addColumn("activity_instance_id", TYPE.INTEGER)
        }.createTable()
    }

    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
        // Nothing to migrate for this table
    }
}
