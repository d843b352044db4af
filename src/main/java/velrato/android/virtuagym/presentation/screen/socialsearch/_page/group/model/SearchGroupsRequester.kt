package velrato.android.virtuagym.presentation.screen.socialsearch._page.group.model

import org.json.JSONArray
import org.json.JSONObject
import rx.Single
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Searches the community's groups by name, page by page; with [onlyAllowedToPost] only the
 * groups the user may post in ("can_post").
 */
class SearchGroupsRequester @Inject constructor() : ApiRequester() {

    fun searchGroups(searchTerm: String, page: Int, onlyAllowedToPost: Boolean): Single<List<SearchGroupsItem>> =
        executeRequest(object : ApiRequestGet() {
            override fun buildUrl() = "group?page=$page&search=" + URLEncoder.encode(searchTerm, "UTF-8")
        }).flatMap { response ->
            val results = JSONObject(response.body).optJSONArray("result") ?: JSONArray()
            val groups = (0 until results.length()).map { results.getJSONObject(it) }
                .filter { !onlyAllowedToPost || it.optBoolean("can_post") }
                .map { json ->
                    SearchGroupsItem(
                        json.optInt("group_id", json.optInt("id")),
                        json.optString("name"),
                        json.optString("image").takeIf { it.isNotEmpty() && it != "null" }
                    )
                }
            // A page whose groups were all left out goes on to the next, so the list is empty only when no
            // page is left.
            if (groups.isEmpty() && results.length() > 0) searchGroups(searchTerm, page + 1, onlyAllowedToPost) else Single.just(groups)
        }
}
