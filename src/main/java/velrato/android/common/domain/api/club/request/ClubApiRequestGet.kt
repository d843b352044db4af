/*
 * A GET request for a single club, named only by the id placed in its path.
 */
package velrato.android.common.domain.api.club.request

import velrato.android.common.data.api.request.ApiRequestGet

/**
 * One club, at club/<id>.
 */
class ClubApiRequestGet(val clubId: Long) : ApiRequestGet() {

    override fun buildUrl() = "club/$clubId"
}
