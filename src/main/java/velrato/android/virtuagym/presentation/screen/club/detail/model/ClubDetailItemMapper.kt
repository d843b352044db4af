/*
 * Builds a ClubDetailItem from a Club's cloudId and name; showClubFinderButton keeps its default
 * of true.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.model

import velrato.android.common.domain.model.club.Club
import javax.inject.Inject

/** The club detail screen's item for a club, by its id and name. */
class ClubDetailItemMapper @Inject constructor() {

    fun fromClub(club: Club) = ClubDetailItem(club.cloudId, club.name)
}
