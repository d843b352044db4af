/*
 * Builds the relative URL with Uri.Builder, which encodes each path segment and query value; for
 * example, userId 7, offset 20 and limit 10 give user/7/following?offset=20&limit=10.
 */
package velrato.android.common.domain.api.userfollowings.request

import android.net.Uri
import velrato.android.common.data.api.request.ApiRequestGet

/**
 * A page of the users that the user follows: limit users from the offset-th on.
 */
class UserFollowingsApiRequestGet(val userId: Int, val offset: Int, val limit: Int) : ApiRequestGet() {

    override fun buildUrl(): String = Uri.parse("user").buildUpon()
        .appendPath(userId.toString()).appendPath("following")
        .appendQueryParameter("offset", offset.toString())
        .appendQueryParameter("limit", limit.toString())
        .build().toString()
}
