/*
 * A PUT request whose path alone names the user and the club to link.
 */
package velrato.android.common.domain.api.club.request

import velrato.android.common.data.api.request.ApiRequestPut

/**
 * Makes the user a member of the club, at user/<userId>/club/<clubId>.
 */
class ClubAddApiRequestPut(val userId: Int, val clubId: Long) : ApiRequestPut() {

    override fun buildUrl() = "user/$userId/club/$clubId"
}
