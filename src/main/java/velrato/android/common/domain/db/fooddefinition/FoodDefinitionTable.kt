/*
 * Defines the food_definition schema that FoodDefinitionRepository queries. createTable builds the
 * columns through DatabaseUtils.TableBuilder and then adds an index on searchfield. upgradeTable
 * leaves the table unchanged for every old version.
 */
package velrato.android.common.domain.db.fooddefinition

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

class FoodDefinitionTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, "food_definition").apply {
            addIdColumn()
            // Holds the remote string key used by findByRemoteIdAsync. UNIQUE rejects a second row
            // with the same non-null value, so the lookup finds at most one row.
            addConstrainedColumn("id", TYPE.TEXT, CONSTRAINT.UNIQUE)
            indexed()
            addConstrainedColumn("name", TYPE.TEXT, CONSTRAINT.NOTNULL)
            addColumn("brand", TYPE.TEXT)
            addColumn("description", TYPE.TEXT)
            addConstrainedColumn("searchfield", TYPE.TEXT, CONSTRAINT.NOTNULL)
            addColumn("url_id", TYPE.TEXT)
            indexed()
            addColumn("image", TYPE.TEXT)
            addColumn("group_code", TYPE.INTEGER)
            // findMyMealsAsync selects rows whose type is 1 and whose user_id_owner equals the
            // user's id. NOT NULL guarantees both columns always have a value to compare.
            addConstrainedColumn("type", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addConstrainedColumn("user_id_owner", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("club_ID", TYPE.INTEGER)
            addColumn("db_id", TYPE.INTEGER)
            addConstrainedColumn("is_verified", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addConstrainedColumn("allowed_to_add_or_edit", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("nutrition_values", TYPE.TEXT)
            addConstrainedColumn("kcal", TYPE.REAL, CONSTRAINT.NOTNULL)
            addColumn("meal_products", TYPE.TEXT)
            addColumn("image_bitmap", TYPE.BLOB)
            addConstrainedColumn("dirty", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            // deleted and reported allow NULL, unlike dirty. The repository compares deleted with
            // 0 and tests reported for NULL, so the value stored in each column decides whether a
            // row is found.
            addColumn("deleted", TYPE.INTEGER)
            addColumn("reported", TYPE.INTEGER)
            addConstrainedColumn("timestamp_edit", TYPE.INTEGER, CONSTRAINT.NOTNULL)
        }.createTable()

        // Add indexes for fields we use for searching
        DatabaseUtils.addIndexes(db, "food_definition", "searchfield")
    }

    /**
     * oldVersion is ignored. Columns added above reach only databases that createTable builds from
     * scratch.
     */
    override fun upgradeTable(db: SQLiteDatabase, oldVersion: Int) {
        // Nothing to migrate for this table
    }

    companion object
}
