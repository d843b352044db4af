package velrato.android.common.data.db

import velrato.android.common.injection.CommonInjector

/**
 * Base of the classes that write entities to the database: builds the where clause and arguments
 * that match one column.
 */
abstract class DataMapper {

    fun whereClause(column: String, value: Any?): String = "$column = ?"

    fun whereArgs(vararg values: Any?): Array<String> = values.map { it.toString() }.toTypedArray()

    /** Removes every row of the table; gives the count removed. */
    fun deleteAll(table: String): Int = CommonInjector.getApplicationComponent().getDatabase().delete(table, null, null)
}
