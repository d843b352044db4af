/*
 * Shared helpers for the classes that write entities: selection text and arguments for a
 * single-column match, a bulk delete, and a replace that swaps a table's matching rows for new
 * ones inside one transaction.
 */
package velrato.android.common.data.db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import velrato.android.common.injection.CommonInjector

/**
 * Base of the classes that write entities to the database: builds the where clause and arguments
 * that match one column.
 */
abstract class DataMapper {

    fun whereClause(column: String, value: Any?): String = "$column = ?"

    /**
     * Each value becomes its toString, so whereArgs(5, "a") gives ["5", "a"].
     */
    fun whereArgs(vararg values: Any?): Array<String> = values.map { it.toString() }.toTypedArray()

    /** Removes every row of the table; gives the count removed. */
    fun deleteAll(table: String): Int = CommonInjector.getApplicationComponent().getDatabase().delete(table, null, null)

    /**
     * In one transaction, removes the rows of the table that match the where clause and inserts the
     * given rows; a row whose key is stored replaces it (or, with CONFLICT_IGNORE, leaves it). Gives
     * the count stored.
     */
    fun replaceRows(table: String, whereClause: String?, whereArgs: Array<String>?, rows: List<ContentValues>, conflict: Int = SQLiteDatabase.CONFLICT_REPLACE): Int {
        val database = CommonInjector.getApplicationComponent().getDatabase()
        // The delete and the inserts share one transaction, so an exception thrown partway undoes
        // the delete as well and leaves the old rows in place.
        database.beginTransaction()
        try {
            // A null where clause deletes every row of the table.
            database.delete(table, whereClause, whereArgs)
            // insertWithOnConflict returns -1 for a row it does not store, and that row is left
            // out of the count; an empty list only deletes and returns 0.
            val count = rows.count { database.insertWithOnConflict(table, null, it, conflict) >= 0 }
            database.setTransactionSuccessful()
            return count
        } finally {
            database.endTransaction()
        }
    }
}
