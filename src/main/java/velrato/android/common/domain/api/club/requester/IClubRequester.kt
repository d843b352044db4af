/*
 * Declares the club list fetch that ClubRequester implements, so callers can depend on the
 * interface instead of the class.
 */
package velrato.android.common.domain.api.club.requester

import rx.Single
import velrato.android.common.domain.model.club.Club

interface IClubRequester {

    /**
     * The clubs that the signed-in user belongs to, with their features and subscribed content.
     */
    fun getClubs(): Single<List<Club>>
}
