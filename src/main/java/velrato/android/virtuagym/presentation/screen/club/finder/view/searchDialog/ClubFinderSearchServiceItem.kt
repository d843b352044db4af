/*
 * Holds one club service for the search dialog's checklist. The rows read only its service name,
 * which is also the key stored in the selected set.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog

import velrato.android.common.domain.api.club.jsonmodel.ClubServiceJsonModel
import velrato.android.common.domain.url.PlatformUrl
import javax.inject.Inject

/**
 * A service that clubs offer, as the club finder's search lists it to filter the clubs by.
 */
class ClubFinderSearchServiceItem(val service: ClubServiceJsonModel) {

    @Inject
    lateinit var platformUrl: PlatformUrl
}
