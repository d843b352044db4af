/*
 * Reads the primary club id once per call and maps every club from ClubRepository in the order it
 * gives them. The work blocks the caller's thread.
 */
package velrato.android.virtuagym.presentation.screen.club.switcher.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.club.ClubRepository
import javax.inject.Inject

/** The stored clubs of the user as switcher rows, the primary club marked. */
class ClubSwitcherItemRepository @Inject constructor() {

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var mapper: ClubSwitcherItemMapper

    fun getItems(): List<ClubSwitcherItem> {
        val primaryClubId = VelratoAppBase.prefs.getPrimaryClubId()
        return clubRepository.getClubs().map { mapper.map(it, primaryClubId) }
    }
}
