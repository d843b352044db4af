/*
 * Reads food instance rows from SQLite and turns each row into a FoodInstance through the injected
 * mapper. Each lookup builds a query with SqlQueryBuilder, runs it through SelectDatabaseOperation
 * on Dispatchers.IO, and maps the resulting Cursor. Every query skips rows whose deleted flag is
 * not 0. The lookups match on the local id, on the remote id, on the newest eaten row, or on the
 * eaten rows of one eattime within one day.
 */
package velrato.android.common.domain.db.foodinstance

import android.database.Cursor
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.extensions.mapToList
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class FoodInstanceRepository @Inject constructor() {
    /**
     * Set by field injection after construction; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    suspend fun findByLocalIdAsync(localId: Long): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            where(FoodInstanceTable.COLUMN_ID)
            // Matches the local "_id" column, which is separate from the remote "inst_id" used by
            // findByRemoteIdAsync.
            isEqualTo(localId)
            and(FoodInstanceTable.COLUMN_DELETED)
            isEqualTo(0)
            limit(1)
        }.build()
        // The cast throws ClassCastException if execute returns anything other than a Cursor.
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        // If no row matches, the mapped list is empty and the function returns null.
        cursor.mapToList(foodInstanceMapper).firstOrNull()
    }

    suspend fun findByRemoteIdAsync(remoteId: Long): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            where(FoodInstanceTable.COLUMN_REMOTE_ID)
            isEqualTo(remoteId)
            and(FoodInstanceTable.COLUMN_DELETED)
            isEqualTo(0)
            limit(1)
        }.build()
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        cursor.mapToList(foodInstanceMapper).firstOrNull()
    }

    suspend fun findFoodInstanceFromDayLastTracked(): FoodInstance? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from(FoodInstanceTable.TABLE_NAME)
            where(FoodInstanceTable.COLUMN_EATEN)
            isEqualTo(1)
            and(FoodInstanceTable.COLUMN_DELETED)
            isEqualTo(0)
            // Sorting newest first and then limiting to 1 row yields the latest eaten, non-deleted
            // entry, or null if there are none.
            orderBy("${FoodInstanceTable.COLUMN_TIMESTAMP} DESC")
            limit(1)
        }.build()
        val cursor = SelectDatabaseOperation(query).execute() as Cursor
        cursor.mapToList(foodInstanceMapper).firstOrNull()
    }

    suspend fun findFoodInstancesForEattimeOnDay(timestamp: Timestamp, eattime: Int): List<FoodInstance> =
        withContext(Dispatchers.IO) {
            val query = SqlQueryBuilder().apply {
                from(FoodInstanceTable.TABLE_NAME)
                where(FoodInstanceTable.COLUMN_TIMESTAMP)
                // Upper bound is strict, so a row stored exactly at nextDay's seconds is excluded.
                // The value is converted to Int and then to a string for compare.
                compare("<", timestamp.nextDay().getSeconds().toInt().toString())
                and(FoodInstanceTable.COLUMN_TIMESTAMP)
                // Lower bound is inclusive from 00:00:00 of the given day, so an entry stored
                // exactly at midnight is counted.
                atLeast(timestamp.withTime(0, 0, 0).getSeconds().toInt())
                and(FoodInstanceTable.COLUMN_DELETED)
                isEqualTo(0)
                and(FoodInstanceTable.COLUMN_EATTIME)
                isEqualTo(eattime)
                and(FoodInstanceTable.COLUMN_EATEN)
                isEqualTo(1)
                orderBy("${FoodInstanceTable.COLUMN_TIMESTAMP} DESC")
            }.build()
            val cursor = SelectDatabaseOperation(query).execute() as Cursor
            // Returns every match, newest first, or an empty list when nothing matches.
            cursor.mapToList(foodInstanceMapper)
        }
}
