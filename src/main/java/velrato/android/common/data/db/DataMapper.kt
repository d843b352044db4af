package velrato.android.common.data.db

/**
 * Base of the classes that write entities to the database: builds the where clause and arguments
 * that match one column.
 */
abstract class DataMapper {

    fun whereClause(column: String, value: Any?): String = "$column = ?"

    fun whereArgs(vararg values: Any?): Array<String> = values.map { it.toString() }.toTypedArray()
}
