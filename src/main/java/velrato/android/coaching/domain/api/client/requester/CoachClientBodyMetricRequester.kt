/*
 * Downloads a client's body metrics through its own Retrofit interface and sorts the "result"
 * entries into a BodyMetricRequester.Download. A deleted entry contributes only its remote id; the
 * others become body metrics through BodyMetricMapper.
 */
package velrato.android.coaching.domain.api.client.requester

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.features.progress.domain.api.bodymetric.requester.BodyMetricRequester
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads a client's body metrics for the coach. A failed request throws IOException.
 */
class CoachClientBodyMetricRequester @Inject constructor() {

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    /**
     * Built on the first call from the monolith factory and reused by later calls on this
     * instance.
     */
    private val api by lazy { monolithRetrofitFactory.buildRetrofit().create(CoachClientBodyMetricApi::class.java) }

    /** The client's metrics, deleted ones apart. */
    suspend fun getBodyMetrics(userId: Long): BodyMetricRequester.Download {
        val response = api.get(userId)
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Client body metric request failed: ${response.code()}")
        }
        val result = JSONObject(body.string()).getJSONArray("result")
        val download = BodyMetricRequester.Download()
        for (i in 0 until result.length()) {
            val json = result.getJSONObject(i)
            // optInt gives 0 for a missing key, so {"id":7,"deleted":1} adds 7 to
            // deletedRemoteIds, while {"id":8} is mapped to a metric.
            if (json.optInt("deleted") == 1) {
                // getLong throws a JSONException when a deleted entry has no id.
                download.deletedRemoteIds.add(json.getLong("id"))
            } else {
                download.bodyMetrics.add(bodyMetricMapper.fromJson(json))
            }
        }
        return download
    }

    interface CoachClientBodyMetricApi {

        @GET("coach/client/{user_id}/bodymetric")
        suspend fun get(@Path("user_id") userId: Long): Response<ResponseBody>
    }
}
