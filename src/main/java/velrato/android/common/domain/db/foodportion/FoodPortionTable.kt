/*
 * Creates the portion table with the table builder. The column names are string literals that must
 * match the ones used in FoodPortionDataMapper, FoodPortionInteractor and DeleteFoodPortion, since
 * none of them share constants.
 */
package velrato.android.common.domain.db.foodportion

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

/**
 * The portions of the food definitions, linked by the definition's local id. portion_id is the
 * server's id, NULL until the portion is sent.
 */
class FoodPortionTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        DatabaseUtils.TableBuilder(db, "food_portion").apply {
            addIdColumn()
            addColumn("portion_id", TYPE.INTEGER)
            addConstrainedColumn("local_food_id", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            // indexed() comes straight after local_food_id, the link to the food definition, so
            // the index goes on that column.
            indexed()
            addColumn("name", TYPE.TEXT)
            addColumn("amount", TYPE.REAL)
            addColumn("weight", TYPE.REAL)
            // dirty defaults to 0, so a row inserted without it counts as clean.
            addConstrainedColumn("dirty", TYPE.INTEGER, CONSTRAINT.DEFAULT_ZERO)
        }.createTable()
    }

    /**
     * There are no upgrade steps, so the table keeps the layout it was created with.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {}
}
