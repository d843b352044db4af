/*
 * Defines the SQLite schema for food instance entries and exposes its table and column names as
 * constants that repositories use to build queries. createTable declares each column through
 * DatabaseUtils.TableBuilder, then creates the table and adds an index on the local food id.
 * Several constant names differ from the stored column names, so queries must use the constants
 * rather than the literal strings.
 */
package velrato.android.common.domain.db.foodinstance

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

@StabilityInferred(parameters = 0)
class FoodInstanceTable : DatabaseTable {

    companion object {
        const val TABLE_NAME = "food_instance"

        const val COLUMN_ID = "_id"

        /**
         * The constant is COLUMN_REMOTE_ID, but the stored column is "inst_id".
         */
        const val COLUMN_REMOTE_ID = "inst_id"
        const val COLUMN_FOOD_REMOTE_ID = "food_id"
        const val COLUMN_FOOD_ID = "local_food_id"
        /**
         * The timestamp is stored in a column named "date". The repository compares it against
         * whole seconds.
         */
        const val COLUMN_TIMESTAMP = "date"
        const val COLUMN_TIMESTAMP_EDIT = "timestamp_edit"
        const val COLUMN_PORTION_REMOTE_ID = "portion_id"
        const val COLUMN_PORTION_ID = "local_portion_id"
        const val COLUMN_AMOUNT = "amount"
        /**
         * Queries treat 1 as eaten; only eaten rows reach the day and last-tracked lookups.
         */
        const val COLUMN_EATEN = "eaten"
        const val COLUMN_EATTIME = "eattime"
        const val COLUMN_WEIGHT = "weight"
        /**
         * Rows are filtered out by every repository query unless this is 0.
         */
        const val COLUMN_DELETED = "deleted"
        const val COLUMN_DIRTY = "dirty"
        const val COLUMN_CLIENT_ID = "client_id"
    }

    /**
     * Does nothing for any old version, so an upgrade leaves this table as it already is.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {}

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, TABLE_NAME).apply {
            addIdColumn()
            // UNIQUE stops two rows from sharing a remote id, although SQLite still allows several
            // rows with a NULL remote id.
            addConstrainedColumn(COLUMN_REMOTE_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
            addColumn(COLUMN_FOOD_REMOTE_ID, DatabaseUtils.TYPE.TEXT)
            addColumn(COLUMN_FOOD_ID, DatabaseUtils.TYPE.INTEGER)
            // NOT NULL means every insert must supply a timestamp, both here and in the edit
            // column below.
            addConstrainedColumn(COLUMN_TIMESTAMP, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(
                COLUMN_TIMESTAMP_EDIT,
                DatabaseUtils.TYPE.INTEGER,
                DatabaseUtils.CONSTRAINT.NOTNULL
            )
            addColumn(COLUMN_PORTION_REMOTE_ID, DatabaseUtils.TYPE.INTEGER)
            addColumn(COLUMN_PORTION_ID, DatabaseUtils.TYPE.INTEGER)
            addConstrainedColumn(COLUMN_AMOUNT, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(COLUMN_EATEN, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(COLUMN_EATTIME, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(COLUMN_WEIGHT, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(COLUMN_DELETED, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addConstrainedColumn(COLUMN_DIRTY, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            addColumn(COLUMN_CLIENT_ID, DatabaseUtils.TYPE.TEXT)

            // The table is created before the index is added, because an index can only be built
            // on a table that already exists.
            createTable()
            DatabaseUtils.addIndexes(db, TABLE_NAME, COLUMN_FOOD_ID)
        }
    }
}
