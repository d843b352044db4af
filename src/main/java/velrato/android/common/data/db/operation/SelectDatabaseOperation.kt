package velrato.android.common.data.db.operation

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.injection.CommonInjector

/**
 * Runs a query built by SqlQueryBuilder and returns its rows; the caller reads and closes the
 * cursor.
 */
class SelectDatabaseOperation(private val query: SqlQueryBuilder.SqlQuery) {

    val database: SQLiteDatabase by lazy { CommonInjector.getApplicationComponent().getDatabase() }

    fun execute(): Cursor = database.rawQuery(query.sql, query.arguments)
}
