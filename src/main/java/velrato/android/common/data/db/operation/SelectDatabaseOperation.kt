/*
 * Runs an SqlQueryBuilder.SqlQuery through rawQuery, binding its arguments to the ? marks in
 * order; a query made with raw() carries none.
 */
package velrato.android.common.data.db.operation

import android.database.Cursor
import velrato.android.common.data.db.SqlQueryBuilder

/**
 * Runs a query built by SqlQueryBuilder and returns its rows; the caller reads and closes the
 * cursor.
 */
class SelectDatabaseOperation(private val query: SqlQueryBuilder.SqlQuery) : AsyncDatabaseOperation<Cursor>() {

    override fun execute(): Cursor = database.rawQuery(query.sql, query.arguments)
}
