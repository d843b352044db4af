/*
 * Uri.Builder percent-encodes the query text; for example, query "run club", offset 0 and limit 20
 * give user/search?query=run%20club&offset=0&limit=20.
 */
package velrato.android.common.domain.api.usersearch.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet

/**
 * A page of the members whose name holds the query: limit users from the offset-th on.
 */
class UserSearchApiRequestGet(val query: String, val offset: Int, val limit: Int) : ApiRequestGet() {

    override fun buildUrl(): String = Uri.parse("user/search").buildUpon()
        .appendQueryParameter("query", query)
        .appendQueryParameter("offset", offset.toString())
        .appendQueryParameter("limit", limit.toString())
        .build().toString()
}
