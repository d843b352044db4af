/*
 * Writes food instances into the local store through operation objects, turning models into column
 * values with the injected mapper. Server copies pass through insertOrUpdateIfNewerThanLocal,
 * which looks each one up by remote id and copies the local id across. It then writes only when
 * the incoming updatedAt is strictly later, inserting new rows and updating existing ones by
 * remote id. Before either write, the instance is linked to its food definition, which is found by
 * the definition's remote id. All three lateinit fields must be injected before any method runs,
 * or access throws.
 */
package velrato.android.common.domain.db.foodinstance

import android.content.ContentValues
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.data.db.DataMapper
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository
import velrato.android.common.domain.db.foodinstance.operation.DeleteFoodInstancesByRemoteId
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances
import velrato.android.common.domain.db.foodinstance.operation.UpdateFoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import velrato.android.common.extensions.forEachSuspend
import velrato.android.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FoodInstanceDataMapper @Inject constructor() : DataMapper() {
    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    @Inject
    lateinit var foodInstanceRepository: FoodInstanceRepository

    @Inject
    lateinit var foodDefinitionRepository: FoodDefinitionRepository

    suspend fun deleteFoodInstance(foodInstance: FoodInstance) {
        DeleteFoodInstancesByRemoteId(listOf(foodInstance)).execute()
    }

    /**
     * Matches the row by its local _id, stores the server id and resets dirty to 0; a non-positive
     * id is only logged, and the update still runs.
     */
    suspend fun setRemoteIdAsync(foodInstance: FoodInstance, remoteId: Long) = withContext(Dispatchers.IO) {
        if (remoteId <= 0) {
            Logger.logException(Throwable("Invalid food instance remote id : " + remoteId))
        }
        val values = ContentValues()
        values.put("inst_id", remoteId)
        values.put("dirty", 0)

        return@withContext UpdateFoodInstance(
            values, whereClause(
                "_id",
                foodInstance.localId
            ),
            whereArgs(foodInstance.localId)).execute()
    }

    /**
     * Overwrites every mapped column of the row whose _id equals localId.
     */
    suspend fun updateByLocalIdAsync(foodInstance: FoodInstance) = withContext(Dispatchers.IO) {
        val values = foodInstanceMapper.toContentValues(foodInstance)
        return@withContext UpdateFoodInstance(
            values, whereClause(
                "_id",
                foodInstance.localId
            ),
            whereArgs(foodInstance.localId)).execute()
    }

    /**
     * Matches on inst_id rather than _id, so remoteId must already hold the server id.
     */
    suspend fun updateByRemoteIdAsync(foodInstance: FoodInstance) = withContext(Dispatchers.IO) {
        val values = foodInstanceMapper.toContentValues(foodInstance)
        return@withContext UpdateFoodInstance(
            values,
            whereClause(
                "inst_id",
                foodInstance.remoteId
            ),
            whereArgs(foodInstance.remoteId)
        ).execute()
    }

    fun insertOrUpdateIfNewerThanLocal(foodInstances: List<FoodInstance>) {
        foodInstances.forEachSuspend { foodInstance ->
            val localfoodInstance = foodInstanceRepository.findByRemoteIdAsync(foodInstance.remoteId)

            if (localfoodInstance != null) {
                // Carries the existing row's local id onto the incoming instance before it is
                // written.
                foodInstance.localId = localfoodInstance.localId
            }
            // For example, incoming 2000 ms against local 1500 ms is written; equal timestamps are
            // skipped, so the local row wins ties.
            if (localfoodInstance == null || foodInstance.updatedAt.getMillis() > localfoodInstance.updatedAt.getMillis()) {
                if (localfoodInstance == null) {
                    val updatedFoodInstance = linkFoodInstanceToFoodDefinition(foodInstance)
                    InsertFoodInstances(
                        listOf(
                            updatedFoodInstance
                        )
                    ).execute()
                } else {
                    val updatedFoodInstance = linkFoodInstanceToFoodDefinition(foodInstance)
                    updateByRemoteIdAsync(updatedFoodInstance)
                }
            }
        }
    }

    /**
     * Mutates and returns the same instance. The definition remote id must be non-null, and a
     * found definition must have a local id, or !! throws.
     */
    private suspend fun linkFoodInstanceToFoodDefinition(foodInstance: FoodInstance): FoodInstance {
        val definition = foodDefinitionRepository.findByRemoteIdAsync(foodInstance.foodDefinitionRemoteId!!)
        if (definition != null) {
            foodInstance.foodDefinitionRemoteId = definition.remoteId
            foodInstance.foodDefinitionLocalId = definition.localId!!
        } else {
            // When no definition matches, the fields stay as they were, and the caller still
            // inserts or updates the instance after these logs.
            Logger.logValue(foodInstance.remoteId.toString(), "Food Instance remote id")
            Logger.logValue(foodInstance.foodDefinitionRemoteId, "Food Definition remote id")
            Logger.logException(Throwable("Food Definition not found exception"))
        }
        return foodInstance
    }
}
