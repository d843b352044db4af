/*
 * Turns a stored club into a switcher row that is primary when its cloudId equals primaryClubId.
 * For example, cloudId 7 with a primary id of 7 is marked.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import velrato.android.common.domain.model.club.Club
import javax.inject.Inject

class ClubSwitcherItemMapper @Inject constructor() {

    fun map(club: Club, primaryClubId: Long) = ClubSwitcherItem(club.cloudId, club.name, club.logoUrl, club.cloudId == primaryClubId)
}
