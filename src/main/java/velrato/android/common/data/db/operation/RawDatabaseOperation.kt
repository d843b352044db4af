/*
 * Wraps SQLiteDatabase.rawQuery; the arguments bind to the ? marks in order and may be null when
 * the SQL has none.
 */
package velrato.android.common.data.db.operation

import android.database.Cursor

/**
 * Runs a complete SQL query string and returns its rows; the caller reads and closes the cursor.
 */
class RawDatabaseOperation(private val sql: String, private val arguments: Array<String>? = null) : AsyncDatabaseOperation<Cursor>() {

    override fun execute(): Cursor = database.rawQuery(sql, arguments)
}
