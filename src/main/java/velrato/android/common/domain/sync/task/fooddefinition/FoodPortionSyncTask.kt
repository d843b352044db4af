/*
 * Uploads locally created food portions, each as a PUT request addressed through its food
 * definition, and stores the portion id the server assigns. loadPage is an empty override, so this
 * task fetches nothing. A portion is deleted locally rather than kept when the server rejects it
 * with a client error, or when a success reply cannot be parsed.
 */
package velrato.android.common.domain.sync.task.fooddefinition

import velrato.android.common.domain.api.foodportion.request.FoodPortionApiRequestPut
import velrato.android.common.domain.api.foodportion.requestbody.FoodPortionJsonRequestBody
import velrato.android.common.domain.api.foodportion.requester.FoodPortionRequester
import velrato.android.common.domain.db.fooddefinition.FoodDefinitionRepository
import velrato.android.common.domain.db.foodportion.FoodPortionDataMapper
import velrato.android.common.domain.db.foodportion.FoodPortionInteractor
import velrato.android.common.domain.db.foodportion.operation.DeleteFoodPortion
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor
import velrato.android.common.extensions.await
import velrato.android.logging.Logger
import javax.inject.Inject
import org.json.JSONException
import org.json.JSONObject

class FoodPortionSyncTask @Inject constructor() : SyncTask<FoodPortion>() {

    @Inject
    lateinit var foodPortionInteractor: FoodPortionInteractor
    @Inject
    lateinit var requester: FoodPortionRequester
    @Inject
    lateinit var dataMapper: FoodPortionDataMapper
    @Inject
    lateinit var foodDefinitionRepository: FoodDefinitionRepository

    override fun getInteractor(): SyncableObjectInteractor<FoodPortion> {
        return foodPortionInteractor
    }

    override suspend fun loadPage(page: Int) { }

    override suspend fun sendUnsyncedItem(foodPortion: FoodPortion) {
        val foodDefinition = foodDefinitionRepository.findByLocalIdAsync(foodPortion.localFoodId)
        // No request is sent when the food definition is missing or has a null urlId, and the
        // portion is left unchanged.
        if (foodDefinition?.urlId == null) {
            return
        }

        val requestBody = FoodPortionJsonRequestBody(foodPortion)
        val request = FoodPortionApiRequestPut(requestBody, foodDefinition)

        requester.executeApiRequest(request).await().run {
            when {
                this.isSuccessful() -> {
                    try {
                        // A body such as {"result":{"portion_id":42}} records 42 as the portion's
                        // remote id. A body that is not JSON, or one missing either key, throws
                        // JSONException and leads to the local delete below.
                        val jsonObject = JSONObject(this.body)
                        val portionId = jsonObject.getJSONObject("result").getInt("portion_id")
                        dataMapper.setRemoteId(foodPortion, portionId)

                    } catch (e: JSONException) {
                        Logger.error(e)
                        DeleteFoodPortion(foodPortion).execute()
                    }
                }
                // Client errors delete the portion locally. Server errors and all other outcomes
                // fall to the empty branch and leave it untouched.
                this.isClientError() -> DeleteFoodPortion(foodPortion).execute()
                else -> {}
            }
        }
    }

    override fun runsInParallel(): Boolean {
        return false
    }
}
