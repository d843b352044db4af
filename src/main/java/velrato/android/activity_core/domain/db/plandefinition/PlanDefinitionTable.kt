/*
 * Declares the SQLite schema of the plan table through the shared table builder, with one row per
 * workout plan. Each row holds the remote planid next to the local _id row id. Activities and plan
 * instances point at _id. Readers such as the unused-plan query skip rows with deleted set, so a
 * plan can be flagged deleted and dirty rather than removed at once.
 */
package velrato.android.activity_core.domain.db.plandefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The workout plans (plan definitions): the user's own, the club's and the public ones. planid is
 * the remote id, _id the local one that activities and plan instances refer to before a sync.
 */
class PlanDefinitionTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // planid is indexed because plans are looked up by remote id, as in the planid IN (...)
        // query of the unused-plan repository. The flag columns default to 0, so an insert that
        // omits them stores a plan that is not custom, public, the user's own, dirty or deleted.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addColumn("planid", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("clubid", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("name")
            .addColumn("thumbnail")
            .addColumn("equipment").indexed()
            .addColumn("equipment_keys")
            .addColumn("privacy_setting", DatabaseUtils.TYPE.INTEGER)
            .addColumn("description")
            .addColumn("goal_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("difficulty", DatabaseUtils.TYPE.INTEGER)
            .addColumn("day_names")
            .addColumn("duration", DatabaseUtils.TYPE.INTEGER)
            .addColumn("duration_seconds", DatabaseUtils.TYPE.INTEGER)
            .addColumn("image")
            .addColumn("owner_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("ord", DatabaseUtils.TYPE.INTEGER)
            .addConstrainedColumn("is_custom", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("is_public", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("is_mine", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addColumn("timestamp", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("modified", DatabaseUtils.TYPE.INTEGER).indexed()
            .addColumn("lastused", DatabaseUtils.TYPE.INTEGER).indexed()
            .addConstrainedColumn("dirty", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("deleted", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    /**
     * Makes no change for any version, so the table keeps the layout that createTable gave it.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        /**
         * Other classes build their SQL and inserts from this name, such as InsertPlanDefinitions
         * and the unused-plan subquery.
         */
        const val TABLE_NAME = "plan"
    }
}
