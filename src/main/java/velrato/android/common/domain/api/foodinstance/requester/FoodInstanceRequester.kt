/*
 * Downloads all food entries with a GET to food/instance, and turns each object of the answer's
 * result array into a FoodInstance through foodInstanceMapper.
 */
package velrato.android.common.domain.api.foodinstance.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import javax.inject.Inject

class FoodInstanceRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    /**
     * All the user's food entries, from the "result" list of food/instance.
     */
    fun getFoodInstances(): Single<List<FoodInstance>> =
        apiClient.execute(object : ApiRequestGet() {
            // Parsing happens inside the Single's map, so a missing result or a non-object element
            // ends the Single with an error instead of giving a partial list.
            override fun buildUrl(): String = "food/instance"
        }).map { response ->
            val result = JSONObject(response.body).getJSONArray("result")
            (0 until result.length()).map { foodInstanceMapper.fromJson(result.getJSONObject(it)) }
        }
}
