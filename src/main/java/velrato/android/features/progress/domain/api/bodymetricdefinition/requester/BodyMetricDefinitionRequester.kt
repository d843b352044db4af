/*
 * Fetches the definitions from the definition endpoint of BodyMetricApi and parses each entry of
 * "result" into a BodyMetricDefinitionJsonModel. It then hands that list to the mapper, which
 * turns it into domain definitions.
 */
package velrato.android.features.progress.domain.api.bodymetricdefinition.requester

import org.json.JSONObject
import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.features.progress.domain.api.bodymetric.BodyMetricApi
import velrato.android.features.progress.domain.api.bodymetricdefinition.jsonmodel.BodyMetricDefinitionJsonModel
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads the body metric definitions; those that can't be mapped are skipped by the mapper.
 */
class BodyMetricDefinitionRequester @Inject constructor() {

    @Inject
    lateinit var bodyMetricDefinitionMapper: BodyMetricDefinitionMapper

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built on the first call, so the injected factory must be set before getAll runs.
     */
    private val api by lazy { monolithRetrofitFactory.buildRetrofit().create(BodyMetricApi::class.java) }

    suspend fun getAll(): List<BodyMetricDefinition> {
        val response = api.getDefinitions()
        val body = response.body()
        // A failed status or a missing body throws IOException before any parsing starts.
        if (!response.isSuccessful || body == null) {
            throw IOException("Body metric definition request failed: ${response.code()}")
        }
        val result = JSONObject(body.string()).getJSONArray("result")
        // One entry that lacks a required key makes fromJson throw, which ends getAll without
        // returning a list.
        val jsonModels = (0 until result.length()).map { BodyMetricDefinitionJsonModel.fromJson(result.getJSONObject(it)) }
        return bodyMetricDefinitionMapper.mapList(jsonModels)
    }
}
