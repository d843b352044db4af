/*
 * Keeps food definitions in step between the local database and the remote API, with the portion
 * and barcode sync tasks listed as its children. On the pull side, loadPage treats a last sync
 * time of zero as a first sync and fetches the base and used lists together. Otherwise it
 * refetches the base list only while the "base_foods_synced" preference is unset, then always
 * merges the used list. On the push side, deleted items are sent as DELETE requests. Unsynced
 * items upload their image bitmap first when they have one, then send a PUT, and handlePutResult
 * writes the returned ids back.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import android.graphics.BitmapFactory
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestDelete
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestGetBase
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestPut
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestPutImage
import velrato.android.common.domain.api.fooddefinition.requester.FoodDefinitionRequester
import velrato.android.common.domain.api.image.ImageUploadApiRequest
import velrato.android.common.domain.api.image.ImageUploadRequester
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionDataMapper
import velrato.android.common.domain.db.fooddefinition.sync.FoodDefinitionSyncInteractor
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class FoodDefinitionSyncTask @Inject constructor(): SyncTask<FoodDefinition>() {

    /**
     * These injected fields are lateinit, so calling any sync method before injection has run
     * throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var foodPortionSyncTask: FoodPortionSyncTask
    @Inject lateinit var foodBarcodeSyncTask: FoodBarcodeSyncTask
    @Inject lateinit var foodDefinitionSyncInteractor: FoodDefinitionSyncInteractor
    @Inject lateinit var requester: FoodDefinitionRequester
    @Inject lateinit var dataMapper: FoodDefinitionDataMapper
    @Inject lateinit var imageUploadRequester: ImageUploadRequester
    @Inject lateinit var userDetails: UserDetails

    override fun getInteractor(): SyncableObjectInteractor<FoodDefinition> = foodDefinitionSyncInteractor
    /**
     * The child tasks are listed in a fixed order: portions first, then barcodes.
     */
    override fun getChildTasks(): List<SyncTask<out SyncableObject>> = listOf(foodPortionSyncTask, foodBarcodeSyncTask)
    override fun runsInParallel() = false

    override suspend fun loadPage(page: Int) {
        // A last sync time of exactly 0L marks the first sync; the page argument plays no part in
        // which path is taken.
        if (foodDefinitionSyncInteractor.getLastSyncTime(null) == 0L) {
            // First sync: fetch base and used food definitions in parallel
            withContext(Dispatchers.IO) {
                Logger.debug("debugInfo", "Starting API request for base food definitions")
                val job1 = async {
                    val url = FoodDefinitionApiRequestGetBase(userDetails.getContentLanguage())
                    requester.requestFoodDefinitions(url).await()
                }
                val job2 = async {
                    requester.getUsed().await()
                }
                // awaitAll fails if either request fails, so neither list is inserted unless both
                // arrive. Flatten merges the two lists into one, so a definition present in both
                // is passed to insertOrUpdateAll twice.
                val foodDefinitions = listOf(job1, job2).awaitAll().flatten()
                Logger.debug("debugInfo", "base food definitions retrieved, starting insert")
                dataMapper.insertOrUpdateAll(foodDefinitions)
                // The flag is written only after insertOrUpdateAll returns, so a failure during
                // the insert leaves it unset. The next non-first sync then fetches the base list
                // again.
                VelratoAppBase.prefs.putBoolean("base_foods_synced", true)
                // The timestamp is taken after the insert, not before the requests were sent.
                fetchChangesSince(Timestamp.now().getMillis())
                Logger.debug("debugInfo", "base food definitions inserted")
            }
        } else {
            // This branch runs when a sync time exists but the base list was never recorded as
            // stored.
            if (!VelratoAppBase.prefs.getBoolean("base_foods_synced", false)) {
                withContext(Dispatchers.IO) {
                    val url = FoodDefinitionApiRequestGetBase(userDetails.getContentLanguage())
                    val definitions = requester.requestFoodDefinitions(url).await()

                    // Unused platform definitions are deleted before the merge. Later definitions
                    // go through insertOrUpdateIfNewerThanLocal, whereas the first sync uses
                    // insertOrUpdateAll.
                    dataMapper.deleteUnusedPlatformFoodDefinitions()
                    dataMapper.insertOrUpdateIfNewerThanLocal(definitions)
                    VelratoAppBase.prefs.putBoolean("base_foods_synced", true)
                }
            }

            // Runs on every non-first sync, whether or not the base list was just refetched.
            retrieveUsedFoodDefinitions()
        }
    }

    override suspend fun sendDeletedItem(syncable: FoodDefinition) {
        sendDeleteAndCleanFoodDefinition(syncable)
    }

    override suspend fun sendUnsyncedItem(foodDefinition: FoodDefinition) {
        // A pending bitmap selects the image upload path; that path sends the PUT itself once the
        // upload response is handled.
        if (foodDefinition.imageBitmap != null) {
            sendImageAndUpdateFoodDefinition(foodDefinition)
        } else {
            sendPutAndUpdateRemoteId(foodDefinition)
        }
    }

    private suspend fun retrieveUsedFoodDefinitions() {
        val usedFoodDefinitions = requester
                .getUsed()
                .await()
        // The time is taken after getUsed returns, but before the results are written locally.
        super.fetchChangesSince(Timestamp.now().getMillis())
        dataMapper.insertOrUpdateIfNewerThanLocal(usedFoodDefinitions)
    }

    private suspend fun sendDeleteAndCleanFoodDefinition(foodDefinition: FoodDefinition) {
        val foodDefinitionDeleteResponse = requester
                .executeApiRequest(FoodDefinitionApiRequestDelete(foodDefinition))
                .await()
        // A retryable response changes nothing locally.
        if (foodDefinitionDeleteResponse.isNotRetryable()) {
            if (foodDefinitionDeleteResponse.isError()) {
                // A non-retryable error restores the existing ids and marks the record clean
                // instead of deleting it. Both remoteId and urlId must be non-null here, or !!
                // throws.
                dataMapper.setRemoteIdAndClean(foodDefinition, foodDefinition.remoteId!!, foodDefinition.urlId!!)
            } else {
                dataMapper.deleteDefinition(foodDefinition)
            }
        }
    }

    private suspend fun sendPutAndUpdateRemoteId(foodDefinition: FoodDefinition) {
        val requestBody = requester.createJsonRequestBody(foodDefinition)
        val response = requester
                .executeApiRequest(FoodDefinitionApiRequestPut(requestBody))
                .await()
        handlePutResult(response, foodDefinition)
    }

    private suspend fun sendImageAndUpdateFoodDefinition(foodDefinition: FoodDefinition) {
        val imageBitmap = foodDefinition.imageBitmap!!
        val bitmap = BitmapFactory.decodeByteArray(imageBitmap, 0, imageBitmap.size)
        val imageUploadResponse = imageUploadRequester
                .executeApiRequest(ImageUploadApiRequest(bitmap))
                .await()
        try {
            // The body must look like {"result":{"filename":...}}. A missing key or a non-JSON
            // body throws JSONException and lands in the catch below.
            val filename = JSONObject(imageUploadResponse.body).getJSONObject("result").getString("filename")
            foodDefinition.image = filename
            foodDefinition.imageBitmap = null
            // The record stays dirty until setRemoteIdAndClean runs in handlePutResult.
            foodDefinition.isDirty = true
            // Editable definitions get a full PUT; others send only the image through
            // FoodDefinitionApiRequestPutImage.
            if (foodDefinition.isAllowedToAddOrEdit) {
                dataMapper.insertOrUpdateDefinition(foodDefinition)
                sendPutAndUpdateRemoteId(foodDefinition)
            } else {
                dataMapper.insertOrUpdateDefinition(foodDefinition)
                val requestBody = requester.createJsonRequestBody(foodDefinition)
                val updatedFoodDefinitionResponse = requester
                        .executeApiRequest(FoodDefinitionApiRequestPutImage(requestBody))
                        .await()
                handlePutResult(updatedFoodDefinitionResponse, foodDefinition)
            }
        } catch (e: JSONException) {
            Logger.error(e)
            // Clearing the bitmap and dirty flag stops the image from being uploaded again. The
            // local record is still saved, and editable definitions are still sent with a PUT.
            foodDefinition.imageBitmap = null
            foodDefinition.isDirty = false
            dataMapper.insertOrUpdateDefinition(foodDefinition)
            if (foodDefinition.isAllowedToAddOrEdit) sendPutAndUpdateRemoteId(foodDefinition)
        }
    }

    private suspend fun handlePutResult(response: ApiResponse, foodDefinition: FoodDefinition) {
        // Only on success are the ids from the response written back through setRemoteIdAndClean.
        if (!response.isSuccessful()) {
            return
        }
        try {
            val responseBody = response.body
            // The result object must contain "id" and "url_id". If either is missing, the error is
            // only logged and the record is not marked clean.
            val objectJson = JSONObject(responseBody).getJSONObject("result")
            Logger.debug(response.requestUrl, "Request URL")
            Logger.debug(responseBody, "Response JSON")
            val id = objectJson.getString("id")
            val urlId = objectJson.getString("url_id")
            dataMapper.setRemoteIdAndClean(foodDefinition, id, urlId)
        } catch (e: JSONException) {
            Logger.error(e)
        }
    }
}
