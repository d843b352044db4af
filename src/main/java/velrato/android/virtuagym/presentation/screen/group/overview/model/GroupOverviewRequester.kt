/*
 * Fetches the community's group list with a GET on the "group" path and turns the response into
 * overview rows.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.model

import org.json.JSONArray
import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import javax.inject.Inject

/** The community's groups (all groups of the user's club), for the overview. */
class GroupOverviewRequester @Inject constructor() : ApiRequester() {

    /**
     * The body's "result" array maps in order through GroupOverviewItem.fromJson, and a missing
     * array yields an empty list. A body that isn't a JSON object throws inside map, which fails
     * the Single.
     */
    fun getCommunityGroups(): Single<List<GroupOverviewItem>> = executeRequest(object : ApiRequestGet() {
        override fun buildUrl() = "group"
    }).map { response ->
        val results = JSONObject(response.body).optJSONArray("result") ?: JSONArray()
        (0 until results.length()).map { GroupOverviewItem.fromJson(results.getJSONObject(it)) }
    }
}
