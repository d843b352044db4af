/*
 * Declares the food plan table's name and columns and creates the table. The constants are shared
 * with the food plan queries and operations, so a column renamed here changes for all of them.
 * Each plan row holds a start date, four nutrient values, an edit time and a dirty flag, next to
 * the local _id and the server's plan_id.
 */
package velrato.android.common.domain.db.foodplan

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class FoodPlanTable : DatabaseTable {

    companion object {
        const val TABLE_NAME = "food_plan"

        const val COLUMN_ID = "_id"
        const val COLUMN_REMOTE_ID = "plan_id"
        const val COLUMN_START_DATE = "start_date"
        const val COLUMN_KCAL = "kcal"
        const val COLUMN_PROTEIN = "protein"
        const val COLUMN_CARBS = "carbs"
        const val COLUMN_FAT = "fat"
        const val COLUMN_TIMESTAMP_EDIT = "timestamp_edit"
        const val COLUMN_DIRTY = "dirty"
    }

    /**
     * There are no upgrade steps, so the table keeps the layout it was created with.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, TABLE_NAME).apply {
            addIdColumn()
            // Plans not yet on the server have no remote id; SQLite UNIQUE lets the NULLs coexist.
            addConstrainedColumn(COLUMN_REMOTE_ID, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.UNIQUE)
            // Start date, edit time and dirty flag are NOT NULL with no default, so an insert that
            // leaves any of them out fails.
            addConstrainedColumn(COLUMN_START_DATE, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            // The kcal and macro columns are nullable REAL, so a plan may leave any of them empty.
            addColumn(COLUMN_KCAL, DatabaseUtils.TYPE.REAL)
            addColumn(COLUMN_PROTEIN, DatabaseUtils.TYPE.REAL)
            addColumn(COLUMN_CARBS, DatabaseUtils.TYPE.REAL)
            addColumn(COLUMN_FAT, DatabaseUtils.TYPE.REAL)
            addConstrainedColumn(COLUMN_TIMESTAMP_EDIT, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            // dirty has no default, so every write must set it: 1 for changes not yet sent, which
            // findUnsynced selects, and 0 for rows that DeleteSyncedFoodPlans may remove.
            addConstrainedColumn(COLUMN_DIRTY, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            // createTable runs last, after every column has been added to the builder.
            createTable()
        }
    }
}
