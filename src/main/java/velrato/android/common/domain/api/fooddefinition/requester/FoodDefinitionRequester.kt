/*
 * Fetches food definitions and builds their request bodies. Every answer goes through the private
 * parse, which reads the result array, builds a FoodDefinitionJsonModel from each object and has
 * foodDefinitionMapper turn it into a FoodDefinition. getUsed gives GetAllByPaginationV0 the
 * functions to request and parse one page, and the helper drives the paging.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.pagination.GetAllByPaginationV0
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestGetClub
import velrato.android.common.domain.api.fooddefinition.request.FoodDefinitionApiRequestGetUsed
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import javax.inject.Inject

class FoodDefinitionRequester @Inject constructor() : ApiRequester() {

    @Inject
    lateinit var foodDefinitionMapper: FoodDefinitionMapper

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The definitions in the "result" list of the answer.
     */
    fun requestFoodDefinitions(request: ApiRequestGet): Single<List<FoodDefinition>> =
        apiClient.execute(request).map { parse(it) }

    /**
     * A club request is an ApiRequestGet, so it goes through the generic fetch unchanged.
     */
    fun getClub(request: FoodDefinitionApiRequestGetClub): Single<List<FoodDefinition>> = requestFoodDefinitions(request)

    /**
     * The definitions that the user used since the last sync, all pages of them.
     */
    fun getUsed(): Single<List<FoodDefinition>> = Single.create(object : GetAllByPaginationV0<FoodDefinition>() {
        // The paging helper calls this with a page number and size; each call sends one
        // FoodDefinitionApiRequestGetUsed.
        override fun requestPage(page: Int, size: Int): Single<ApiResponse> = apiClient.execute(FoodDefinitionApiRequestGetUsed(page, size))

        // parse runs before Single.just is reached, so a parse failure throws from parsePage
        // itself instead of arriving as the Single's error.
        override fun parsePage(response: ApiResponse): Single<List<FoodDefinition>> = Single.just(parse(response))
    })

    fun createJsonRequestBody(foodDefinition: FoodDefinition): FoodDefinitionJsonRequestBody = foodDefinitionMapper.toJsonRequestBody(foodDefinition)

    /**
     * A missing result key or a non-object element throws JSONException; when parse is called
     * inside map, the Single emits it as its error.
     */
    private fun parse(response: ApiResponse): List<FoodDefinition> {
        val result = JSONObject(response.body).getJSONArray("result")
        return (0 until result.length()).map { foodDefinitionMapper.fromJsonModel(FoodDefinitionJsonModel.fromJson(result.getJSONObject(it))) }
    }
}
