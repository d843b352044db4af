/*
 * Talks to the body metric endpoints: it downloads metrics split into kept ones and deleted ids,
 * sends a metric and returns its server id, and deletes by server id. Every call goes through
 * body, which turns a failed status or an empty body into IOException. The answer's "result" is
 * then parsed with org.json. The Retrofit service is built on first use, so the injected fields
 * must be set before any call.
 */
package velrato.android.features.progress.domain.api.bodymetric.requester

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import velrato.android.common.data.api.MonolithRetrofitFactory
import velrato.android.features.progress.domain.api.bodymetric.BodyMetricApi
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetric.BodyMetricMapper
import java.io.IOException
import javax.inject.Inject

/**
 * Downloads, sends and deletes the user's body metrics. A failed request throws IOException.
 */
class BodyMetricRequester @Inject constructor() {

    @Inject
    lateinit var bodyMetricMapper: BodyMetricMapper

    @Inject
    lateinit var monolithRetrofitFactory: MonolithRetrofitFactory

    private val api by lazy { monolithRetrofitFactory.buildRetrofit().create(BodyMetricApi::class.java) }

    /** The server's metrics changed after syncFrom (seconds; 0 for all), deleted ones included. */
    suspend fun getBodyMetrics(syncFrom: Long = 0): Download {
        val result = JSONObject(body(api.getAll(syncFrom))).getJSONArray("result")
        val download = Download()
        for (i in 0 until result.length()) {
            val json = result.getJSONObject(i)
            // optInt gives 0 when "deleted" is absent, so only an explicit 1 marks a deletion, and
            // a deleted entry is read only for its id.
            if (json.optInt("deleted") == 1) {
                download.deletedRemoteIds.add(json.getLong("id"))
            } else {
                download.bodyMetrics.add(bodyMetricMapper.fromJson(json))
            }
        }
        return download
    }

    /** Sends a new or changed metric; gives the server's id of it. */
    suspend fun send(bodyMetric: BodyMetric): Long {
        val body = bodyMetricMapper.toJson(bodyMetric).toString().toRequestBody("application/json".toMediaType())
        // A metric with remoteId 0 was never sent and goes to create; one with remoteId 42 goes to
        // update at bodymetric/42.
        val response = if (bodyMetric.remoteId > 0) api.update(bodyMetric.remoteId, body) else api.create(body)
        return JSONObject(body(response)).getJSONObject("result").getLong("id")
    }

    /** Deletes the metric on the server; a metric the server no longer has counts as deleted. */
    suspend fun delete(bodyMetric: BodyMetric) {
        val response = api.delete(bodyMetric.remoteId)
        // A 404 counts as done; any other status passes through body, which throws when it is not
        // successful.
        if (response.code() != 404) {
            body(response)
        }
    }

    private fun body(response: retrofit2.Response<okhttp3.ResponseBody>): String {
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IOException("Body metric request failed: ${response.code()}")
        }
        return body.string()
    }

    /** The metrics of a download, and the ids of those deleted on the server. */
    class Download {
        val bodyMetrics = ArrayList<BodyMetric>()
        val deletedRemoteIds = ArrayList<Long>()
    }
}
