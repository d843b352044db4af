/*
 * Wraps food-definition database operations in suspend functions, each building an operation
 * object and calling execute() on it. Bulk writes and the cleanup switch to the IO dispatcher. The
 * sync path finds a local row by remote id through the injected repository and copies its local id
 * onto the incoming definition. It then writes only newer edits. Assigning a remote id also
 * rewrites food_id on food instances linked by local id, with both updates running concurrently.
 */
package velrato.android.common.domain.db.fooddefinition

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.fooddefinition.operation.DeleteFoodDefinitions
import velrato.android.common.domain.db.fooddefinition.operation.DeleteUnusedPlatformFoodDefinitions
import velrato.android.common.domain.db.fooddefinition.operation.InsertOrUpdateFoodDefinitions
import velrato.android.common.domain.db.fooddefinition.operation.SetRemoteDefinitionId
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.extensions.forEachAsync
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class FoodDefinitionDataMapper @Inject constructor() : DataMapper() {

    /**
     * Both lateinit fields are field-injected, and reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    @Inject
    lateinit var foodDefinitionRepository: FoodDefinitionRepository

    suspend fun deleteDefinition(foodDefinition: FoodDefinition) {
        val operation = DeleteFoodDefinitions(listOf(foodDefinition))
        operation.execute()
    }

    suspend fun insertOrUpdateDefinition(foodDefinition: FoodDefinition): Int {
        val operation = InsertOrUpdateFoodDefinitions(listOf(foodDefinition))
        return operation.execute()
    }

    /**
     * Writes every definition without comparing it with a local copy, as the first sync does.
     */
    suspend fun insertOrUpdateAll(foodDefinitions: List<FoodDefinition>): Int = withContext(Dispatchers.IO) {
        InsertOrUpdateFoodDefinitions(foodDefinitions).execute()
    }

    /**
     * Removes the platform's food definitions (owned by no user and no club) that no food instance
     * uses, with their portions and barcodes.
     */
    suspend fun deleteUnusedPlatformFoodDefinitions(): Int = withContext(Dispatchers.IO) {
        DeleteUnusedPlatformFoodDefinitions().execute()
    }

    suspend fun insertOrUpdateIfNewerThanLocal(foodDefinitions: List<FoodDefinition>) {
        withContext(Dispatchers.IO) {
            foodDefinitions.forEachAsync { foodDefinition ->
                val localFoodWithSameRemoteId = foodDefinitionRepository.findByRemoteIdAsync(foodDefinition.remoteId!!)
                localFoodWithSameRemoteId?.let {
                    // The write then carries the existing row's local id instead of the incoming
                    // one.
                    foodDefinition.localId = it.localId
                }

                // The write happens when no local row exists or the incoming edit is strictly
                // later: incoming 2000 ms against local 1500 ms is written, while equal timestamps
                // are skipped.
                if (localFoodWithSameRemoteId == null || foodDefinition.timestampEdit.getMillis() > localFoodWithSameRemoteId.timestampEdit.getMillis()) {
                    insertOrUpdateDefinition(foodDefinition)
                }
            }
        }
    }

    suspend fun setRemoteIdAndClean(foodDefinition: FoodDefinition, newRemoteId: String, idInUrl: String): List<Any?> {
        val result = withContext(Dispatchers.IO) {
            // Both async blocks are children of withContext, so awaitAll returns their results in
            // list order and rethrows if either fails.
            listOf(
                async {
                    val setRemoteIdOperation = SetRemoteDefinitionId(foodDefinition, newRemoteId, idInUrl)
                    setRemoteIdOperation.execute()
                },
                async<Unit> {
                    val values = ContentValues()
                    values.put("food_id", newRemoteId)
                    UpdateFoodInstance(
                        values,
                        foodInstanceDataMapper.whereClause("local_food_id", foodDefinition.localId),
                        foodInstanceDataMapper.whereArgs(foodDefinition.localId)
                    ).execute()
                }
            ).awaitAll()
        }
        return result
    }
}
