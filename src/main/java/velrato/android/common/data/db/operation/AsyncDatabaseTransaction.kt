/*
 * Base for writes: a subclass puts its statements in executeTransaction, using equalsClause and
 * selectionArgs for single-column matches, and callers then call execute.
 */
package velrato.android.common.data.db.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.injection.CommonInjector

/**
 * A write to the app's database: execute() runs executeTransaction() in one transaction and
 * returns its count of changed rows. A failure rolls the transaction back and is thrown on.
 */
abstract class AsyncDatabaseTransaction {

    val database: SQLiteDatabase by lazy { CommonInjector.getApplicationComponent().getDatabase() }

    abstract fun executeTransaction(): Int

    fun execute(): Int {
        // Unless setTransactionSuccessful has run, endTransaction rolls back. When this runs
        // inside an outer transaction, the outer one is marked as failed too.
        database.beginTransaction()
        try {
            val result = executeTransaction()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    fun equalsClause(column: String, value: Any?): String = "$column = ?"

    fun selectionArgs(vararg values: Any?): Array<String> = values.map { it.toString() }.toTypedArray()
}
