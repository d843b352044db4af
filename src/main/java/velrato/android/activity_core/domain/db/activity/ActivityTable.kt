/*
 * Defines the SQLite schema of the actinst table. The companion holds the column-name constants,
 * one CREATE TABLE statement and five CREATE INDEX statements. createTable builds a new table from
 * these. upgradeTable extends an existing table one column at a time with ALTER TABLE, depending
 * on the old schema version. Other code uses the same constants to read cursors, and
 * buildPlanInstanceFilter turns plan instance ids into a WHERE fragment over these columns.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class ActivityTable : DatabaseTable {

    /**
     * Each branch runs only when oldVersion equals its number exactly, and the numbers all differ,
     * so one call adds the columns of at most one step. For example, 122 adds only
     * original_activity_instance_id, and a version such as 50 adds nothing. None of the added
     * columns is NOT NULL, which SQLite requires for ADD COLUMN without a default on a table that
     * already holds rows.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
        if (oldVersion == 3) {
            // The table name is written out literally here and must match the name used in
            // createTableSql and the index statements.
            DatabaseUtils.tryExecSql(db, "alter table " + "actinst" + " add column " + personalNote + " TEXT")
        }
        // The event id column and its index are added together, because createTable also builds
        // eventIdIndexSql and upgraded tables should carry the same index.
        if (oldVersion == 118) {
            DatabaseUtils.tryExecSql(db, "alter table " + "actinst" + " add column " + eventId + " TEXT")
            DatabaseUtils.tryExecSql(db, eventIdIndexSql)
        }
        if (oldVersion == 122) {
            DatabaseUtils.tryExecSql(db, "alter table " + "actinst" + " add column " + originalActivityInstanceId + " INTEGER")
        }
        if (oldVersion == 136) {
            DatabaseUtils.tryExecSql(db, "alter table " + "actinst" + " add column " + deviceId + " INTEGER")
        }
        if (oldVersion == 138) {
            DatabaseUtils.tryExecSql(db, "alter table " + "actinst" + " add column " + rpe + " INTEGER")
        }
    }

    /**
     * A fresh table already holds every column the upgrade steps add, so createTable and upgradeTable
     * must be kept in step when a column is introduced.
     */
    override fun createTable(db: SQLiteDatabase) {
        // None of these statements uses IF NOT EXISTS, so execSQL throws if the table or any of
        // the indexes already exists. The table is created first because every index statement
        // refers to actinst.
        db.execSQL(createTableSql)
        db.execSQL(actdefidIndexSql)
        db.execSQL(planIdIndexSql)
        db.execSQL(timestampIndexSql)
        db.execSQL(userIdIndexSql)
        db.execSQL(eventIdIndexSql)
    }

    /**
     * Each constant is the actual SQL column name. Renaming one changes the schema for new
     * databases and every query that uses it, while existing tables keep the old name, since no
     * upgrade step renames a column.
     */
    companion object {

        const val activityDefinitionId: String = "actdefid"
        const val userId: String = "user_id"
        const val done: String = "done"
        const val kcal: String = "kcal"
        const val instRestPeriod: String = "inst_rest_period"
        const val instRestAfterExercise: String = "inst_rest_after_exercise"
        const val coachNote: String = "coach_note"
        const val personalNote: String = "personal_note"
        const val externalActivityId: String = "external_activity_id"
        const val externalOrigin: String = "external_origin"
        const val clientId: String = "client_id"
        const val eventId: String = "event_id"
        const val originalActivityInstanceId: String = "original_activity_instance_id"
        const val steps: String = "steps"
        const val duration: String = "duration"
        const val distance: String = "distance"
        const val speed: String = "speed"
        const val setType: String = "set_type"
        const val reps: String = "reps"
        const val secondsInSets: String = "seconds_in_sets"
        const val weights: String = "weights"
        const val restsAfterSets: String = "rests_after_sets"
        const val linkedToNextInOrder: String = "linked_to_next_in_order"
        const val planinstLocalId: String = "planinst_local_id"
        const val planinstId: String = "planinstid"
        const val planDefinitionLocalId: String = "plan_definition_local_id"
        const val planId: String = "planid"
        const val dayId: String = "dayid"
        const val dayName: String = "dayname"
        const val deviceId: String = "device_id"
        const val rpe: String = "rpe"
        const val modified: String = "modified"
        const val timestamp: String = "timestamp"
        const val ord: String = "ord"
        const val dirty: String = "dirty"
        const val deleted: String = "deleted"

        /**
         * Four columns are NOT NULL: actdefid, modified, set_type and linked_to_next_in_order. Any
         * insert that leaves one of them out fails. _id is the autoincrement local key and is
         * separate from actinstid, which has no constant. reps and weights are stored as blobs,
         * while seconds_in_sets and rests_after_sets are text.
         */
        const val createTableSql =
                "create table actinst (" +
                        "_id integer primary key autoincrement," +
                        "actinstid integer," +
                        "$activityDefinitionId integer not null," +
                        "$userId integer," +
                        "$ord integer," +
                        "$done integer," +
                        "$kcal real," +
                        "$coachNote text," +
                        "$personalNote text," +
                        "$dirty integer," +
                        "$deleted integer," +
                        "$timestamp integer," +
                        "$modified integer not null," +
                        "$reps blob," +
                        "$weights blob," +
                        "$secondsInSets text," +
                        "$restsAfterSets text," +
                        "$setType integer not null," +
                        "$distance real," +
                        "$speed real," +
                        "$duration integer," +
                        "$instRestAfterExercise integer," +
                        "$steps integer," +
                        "$planDefinitionLocalId integer," +
                        "$planId integer," +
                        "$planinstId integer,$planinstLocalId integer," +
                        "$dayId integer," +
                        "$externalActivityId text,$externalOrigin text," +
                        "$clientId text," +
                        "$eventId text," +
                        "$deviceId integer," +
                        "$originalActivityInstanceId integer," +
                        "$dayName text," +
                        "$rpe integer," +
                        "$linkedToNextInOrder integer not null);"

        /**
         * Each index covers a single column, and index names must be unique across the whole
         * database schema.
         */
        const val actdefidIndexSql = "create index actinst_actdefid_idx on actinst ($activityDefinitionId);"
        const val planIdIndexSql = "create index actinst_planid_idx on actinst ($planId);"
        const val timestampIndexSql = "create index actinst_timestamp_idx on actinst ($timestamp);"
        const val userIdIndexSql = "create index actinst_user_id_idx on actinst ($userId);"
        const val eventIdIndexSql = "create index actinst_event_id_idx on actinst ($eventId);"

        /**
         * Both ids are concatenated into the SQL as text, and a null id becomes the word null,
         * which the = comparison never matches. The > 0 guard likewise keeps a zero or negative id
         * from matching. For example, planinstLocalId 7 and planinstId null give ((planinstid =
         * null AND planinstid > 0) OR (planinst_local_id = 7 AND planinst_local_id > 0)), so only
         * rows with local id 7 qualify.
         */
        fun buildPlanInstanceFilter(planinstLocalId: Long?, planinstId: Long?): String {
            // Matches either by the remote plan instance id or by the local plan instance id.
            return "((" + ActivityTable.planinstId + " = " + planinstId + " AND " + ActivityTable.planinstId + " > 0) OR " +
                    "(" + ActivityTable.planinstLocalId + " = " + planinstLocalId + " AND " + ActivityTable.planinstLocalId + " > 0))"
        }

    }

}
