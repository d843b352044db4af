/*
 * Declares the plan_instance schema through the shared table builder. _id is the local id that the
 * other classes query and update by, and plan_inst_id is the server's.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The scheduled runs of a plan (plan instances) from start_date to end_date. The plan is referred
 * to by its remote id, or by its local id while it is not synced yet.
 */
class PlanInstanceTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // plan_inst_id is indexed because the download merge and the sync lists select by it.
        // dirty and deleted default to 0, so a fresh insert counts as synced and live unless the
        // inserted values set them.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("plan_inst_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("user_id", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("remote_plan_definition_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("local_plan_definition_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("start_date", DatabaseUtils.TYPE.INTEGER)
            .addColumn("end_date", DatabaseUtils.TYPE.INTEGER)
            .addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("deleted", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    /**
     * Makes no change for any version, so the table keeps the layout that createTable gave it.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "plan_instance"
    }
}
