/*
 * Creates the activitydef table through the DatabaseUtils builder. The table has a local id
 * column, the remote actdefid that every lookup matches on, and descriptive, flag, ordering and
 * modified-time columns. After the builder creates the table, indexSql adds an index on actdefid.
 */
package velrato.android.activity_core.domain.db.activitydefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

/**
 * The activity definitions (exercises, cardio, video workouts) in the columns that the activity
 * queries read and the database upgrades add.
 */
class ActivityDefinitionTable : DatabaseTable {

    override fun createTable(database: SQLiteDatabase) {
        // actdefid is NOT NULL because reads and upserts find rows by it. The DEFAULT_ZERO flag
        // columns (def_set_type, pro, is_class, readonly, addable, deleted) read as 0 in a row
        // inserted without them.
        DatabaseUtils.createTableBuilder(database, TABLE_NAME)
            .addIdColumn()
            .addConstrainedColumn("actdefid", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumn("club_id", DatabaseUtils.TYPE.INTEGER)
            .addColumn("name").indexed()
            .addColumn("name_safe")
            .addColumn("search")
            .addColumn("activitytype", DatabaseUtils.TYPE.INTEGER)
            .addColumn("content_type", DatabaseUtils.TYPE.INTEGER)
            .addColumn("category")
            .addColumn("thumbnail")
            .addColumn("thumbnail_female")
            .addColumn("still")
            .addColumn("youtube_id")
            .addColumn("external_content_id")
            .addColumn("url_id")
            .addColumn("musc_prim")
            .addColumn("musc_prim_keys")
            .addColumn("musc_sec_keys")
            .addColumn("equipment")
            .addColumn("equipment_keys")
            .addColumn("difficulty", DatabaseUtils.TYPE.INTEGER)
            .addColumn("met", DatabaseUtils.TYPE.REAL)
            .addColumn("gps", DatabaseUtils.TYPE.INTEGER)
            .addColumn("def_duration", DatabaseUtils.TYPE.INTEGER)
            .addColumn("rest_period", DatabaseUtils.TYPE.INTEGER)
            .addConstrainedColumn("def_set_type", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addColumn("def_seconds_in_sets")
            .addColumn("def_rests_after_sets")
            .addConstrainedColumn("pro", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("is_class", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("readonly", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addConstrainedColumn("addable", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO).indexed()
            .addConstrainedColumn("deleted", DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .addColumn("ord", DatabaseUtils.TYPE.INTEGER)
            .addColumn("modified", DatabaseUtils.TYPE.INTEGER).indexed()
            .createTable()
        // Runs after the table exists. With if not exists, running it on a database that already
        // has the index does nothing.
        database.execSQL(indexSql)
    }

    /**
     * No version adds or alters anything here, so upgrades leave the table as created.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    companion object {
        const val TABLE_NAME = "activitydef"

        /**
         * Serves the actdefid = ? lookups in the repository and the data mapper.
         */
        const val indexSql = "create index if not exists activitydef_actdefid_idx on activitydef (actdefid);"
    }
}
