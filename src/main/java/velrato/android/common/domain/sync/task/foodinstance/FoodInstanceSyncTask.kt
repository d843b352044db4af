/*
 * Keeps food instances in step between the local database and the server through the hooks of
 * SyncTask. Uploads send each unsynced item as a PUT and then either store the id the server
 * returns or drop the local row. Deletions send a DELETE and then remove the local copy. Downloads
 * either rebuild the table from scratch or merge into it, and both paths end by calling
 * fetchChangesSince. The injected lateinit fields must be set before any hook runs.
 */
package velrato.android.common.domain.sync.task.foodinstance

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.foodinstance.request.FoodInstanceApiRequestDelete
import velrato.android.common.domain.api.foodinstance.request.FoodInstanceApiRequestPut
import velrato.android.common.domain.api.foodinstance.requestbody.FoodInstanceJsonRequestBody
import velrato.android.common.domain.api.foodinstance.requester.FoodInstanceRequester
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodinstance.operation.DeleteAllFoodInstances
import velrato.android.common.domain.db.foodinstance.operation.InsertFoodInstances
import velrato.android.common.domain.db.foodinstance.sync.FoodInstanceSyncInteractor
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.await
import velrato.android.common.extensions.forEachAsync
import velrato.android.logging.Logger
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

class FoodInstanceSyncTask @Inject constructor() : SyncTask<FoodInstance>() {

    @Inject lateinit var foodInstanceSyncInteractor: FoodInstanceSyncInteractor
    @Inject lateinit var foodInstanceDataMapper: FoodInstanceDataMapper
    @Inject lateinit var requester: FoodInstanceRequester

    override fun runsInParallel() = true

    override fun getInteractor(): SyncableObjectInteractor<FoodInstance> = foodInstanceSyncInteractor

    override suspend fun sendUnsyncedItem(item: FoodInstance) {
        val requestBody = FoodInstanceJsonRequestBody(item)
        val request = FoodInstanceApiRequestPut(requestBody)
        val response = requester.executeApiRequest(request).await()

        // Local state changes only when isNotRetryable() is true; otherwise the item is left as it
        // is and stays unsynced.
        if (response.isNotRetryable()) {
            var remoteId: Long? = null
            // A body that is not JSON, or that lacks "result" or "inst_id", throws JSONException;
            // the error is logged and remoteId stays null.
            try {
                val json = response.body
                val result = JSONObject(json).getJSONObject("result")
                Logger.debug(response.requestUrl, "Request URL")
                Logger.debug(json, "Response JSON")
                remoteId = result.getLong("inst_id")
            } catch (e: JSONException) {
                Logger.error(e)
            }

            // If no id was parsed, the local row is deleted instead of being kept unsynced. For
            // example, {"result":{"inst_id":42}} stores 42, while {"result":{}} deletes the item.
            if (remoteId == null) {
                foodInstanceDataMapper.deleteFoodInstance(item)
            } else {
                foodInstanceDataMapper.setRemoteIdAsync(item, remoteId)
            }
        }
    }

    override suspend fun sendDeletedItem(item: FoodInstance) {
        val request = FoodInstanceApiRequestDelete(item)
        val response = requester.executeApiRequest(request).await()

        // A retryable response keeps the item, so the delete can be sent again later.
        if (response.isNotRetryable()) {
            foodInstanceDataMapper.deleteFoodInstance(item)
        }
    }

    override suspend fun loadPage(page: Int) {
        // A last-modified value of 0 is treated as "never synced" and selects the full reload. The
        // page argument is not used.
        if (foodInstanceSyncInteractor.getLastModified(null) == 0L) {
            downloadFoodInstancesForFirstSync()
        } else {
            downloadFoodInstances()
        }
    }

    suspend fun downloadFoodInstances() {
        val foods = requester.getFoodInstances().await()
        // The timestamp is taken after the list has arrived but before the local writes, and is
        // passed to fetchChangesSince.
        val timeStartedFetching = Timestamp.now()
        foods.forEachAsync { food ->
            if (food.deleted) {
                foodInstanceDataMapper.deleteFoodInstance(food)
            } else {
                foodInstanceDataMapper.insertOrUpdateIfNewerThanLocal(listOf(food))
            }
        }

        fetchChangesSince(timeStartedFetching.getMillis())
    }

    suspend fun downloadFoodInstancesForFirstSync() {
        // First sync, clear DB
        DeleteAllFoodInstances().execute()

        val foods = requester.getFoodInstances().await()
        val timeStartedFetching = Timestamp.now()
        // The table was just emptied, so deleted entries have no local row to remove and are
        // skipped.
        foods.forEachAsync { food ->
            if (!food.deleted) {
                // Only insert non-deleted objects
                InsertFoodInstances(listOf(food)).execute()
            }
        }

        fetchChangesSince(timeStartedFetching.getMillis())
    }
}
