/*
 * Reads body metric definitions from the bodymetricdef table on the IO dispatcher, turning each
 * row into a definition with the injected mapper. The two list queries sort by ord ascending. The
 * lookup by type returns the first match or null, and logs a miss. The mapper is set by field
 * injection after construction, so these methods must not run before injection is done.
 */
package velrato.android.features.progress.domain.model.bodymetricdefinition

import android.database.DatabaseUtils

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.logging.Logger

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.extensions.mapToList

class BodyMetricDefinitionRepository @Inject constructor() {

    @Inject
    lateinit var bodyMetricDefinitionMapper: BodyMetricDefinitionMapper

    suspend fun findAllBySearchQuery(search: String?): List<BodyMetricDefinition> {
        return withContext(Dispatchers.IO) {
            // "1" matches every row when there is no search query
            var selection = "1"
            if (search != null) {
                // The search is trimmed, wrapped in % wildcards and quoted by sqlEscapeString, so
                // quotes in it stay part of the pattern; e.g. " leg " becomes name LIKE '%leg%'.
                selection = "name LIKE ${DatabaseUtils.sqlEscapeString("%${search.trim()}%")}"
            }
            val builder = SqlQueryBuilder()
            builder.from("bodymetricdef")
            builder.append(" $selection")
            builder.orderBy("ord ASC")
            val selectOperation = builder.build()
            val cursor = SelectDatabaseOperation(selectOperation).execute()
            cursor.mapToList(bodyMetricDefinitionMapper)
        }
    }

    suspend fun getAll(): List<BodyMetricDefinition> {
        return withContext(Dispatchers.IO) {
            val builder = SqlQueryBuilder()
            builder.from("bodymetricdef")
            builder.orderBy("ord ASC")
            val selectOperation = builder.build()
            val cursor = SelectDatabaseOperation(selectOperation).execute()
            cursor.mapToList(bodyMetricDefinitionMapper)
        }
    }

    suspend fun getByType(type: String): BodyMetricDefinition? {
        return withContext(Dispatchers.IO) {
            val builder = SqlQueryBuilder()
            builder.from("bodymetricdef")
            builder.where("type")
            builder.isEqualTo(type)
            val selectOperation = builder.build()
            val cursor = SelectDatabaseOperation(selectOperation).execute()
            val result: List<BodyMetricDefinition> = cursor.mapToList(bodyMetricDefinitionMapper)
            // If several rows share the type, only the first returned is kept, and no ordering is
            // requested here.
            result.firstOrNull().also {
                if (it == null) {
                    Logger.d("No bodymetric definition found for : $type")
                }
            }
        }
    }
}
