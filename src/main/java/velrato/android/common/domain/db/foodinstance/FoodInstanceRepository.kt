package velrato.android.common.domain.db.foodinstance

import android.database.Cursor
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.extensions.ExtensionsUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class FoodInstanceRepository @Inject constructor() {
    @Inject
    lateinit var mapper: FoodInstanceMapper

    /**
     * Rows flagged deleted are excluded, so a soft-deleted local id yields null, the same as an
     * unknown id.
     */
    suspend fun findByLocalIdAsync(localId: Long): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            column(FoodInstanceTable.COLUMN_ID)
            equalTo(localId)
            and(FoodInstanceTable.COLUMN_DELETED)
            equalTo(0)
            limit(1)
        }.build()
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        cursor.mapCursor(mapper).firstOrNull()
    }

    /**
     * Matches on the remote id column, which is UNIQUE, so at most one live row can match.
     */
    suspend fun findByRemoteIdAsync(remoteId: Long): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            column(FoodInstanceTable.COLUMN_REMOTE_ID)
            equalTo(remoteId)
            and(FoodInstanceTable.COLUMN_DELETED)
            equalTo(0)
            limit(1)
        }.build()
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        cursor.mapCursor(mapper).firstOrNull()
    }

    /**
     * Only eaten rows count. Ordering by timestamp descending makes the single row the most
     * recently dated one, not the most recently edited.
     */
    suspend fun findFoodInstanceFromDayLastTracked(): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            column(FoodInstanceTable.COLUMN_EATEN)
            equalTo(1)
            and(FoodInstanceTable.COLUMN_DELETED)
            equalTo(0)
            orderBy("${FoodInstanceTable.COLUMN_TIMESTAMP} DESC")
            limit(1)
        }.build()
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        cursor.mapCursor(mapper).firstOrNull()
    }

    /**
     * The window is half-open, [midnight of the given day, start of the next day), compared in
     * whole seconds. A 14:30 timestamp covers 00:00:00 up to but excluding the next 00:00:00.
     */
    suspend fun findFoodInstancesForEattimeOnDay(timestamp: Timestamp, eattime: Int): List<FoodInstance> =
        withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder().apply {
                from(FoodInstanceTable.TABLE_NAME)
                column(FoodInstanceTable.COLUMN_TIMESTAMP)
                // The upper bound is exclusive, so an entry stamped exactly at the next midnight
                // belongs to the following day.
                compare("<", timestamp.nextDay().toSeconds().toInt().toString())
                and(FoodInstanceTable.COLUMN_TIMESTAMP)
                atLeast(timestamp.withTime(0, 0, 0).toSeconds().toInt())
                and(FoodInstanceTable.COLUMN_DELETED)
                equalTo(0)
                and(FoodInstanceTable.COLUMN_EATTIME)
                equalTo(eattime)
                and(FoodInstanceTable.COLUMN_EATEN)
                equalTo(1)
                // Results come newest first within the day.
                orderBy("${FoodInstanceTable.COLUMN_TIMESTAMP} DESC")
                limit(1)
            }.build()
            val cursor = SelectDatabaseOperation(query).execute() as Cursor
            cursor.mapCursor(mapper)
        }
}
