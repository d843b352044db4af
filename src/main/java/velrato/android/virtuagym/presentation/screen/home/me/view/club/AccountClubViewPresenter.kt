/*
 * Each load reads the primary club synchronously from the repository and tells the view to show it
 * or hide itself. The view is nullable, so a load without a view still queries the repository but
 * shows nothing.
 */
package velrato.android.virtuagym.presentation.screen.home.me.view.club

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/** Shows the user's primary club (name and logo) on the account tab; a tap opens the club switcher. */
class AccountClubViewPresenter @Inject constructor() {

    interface View {
        fun showClub(name: String, logoUrl: String?)
        fun hideClub()
    }

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubRepository: ClubRepository

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    var view: View? = null

    fun load() {
        // Runs on the caller's thread. AccountClubView calls it from its init, and the account tab
        // calls it again on refresh.
        val club = clubRepository.getPrimaryClub()
        if (club == null) {
            view?.hideClub()
        } else {
            view?.showClub(club.name, club.logoUrl)
        }
    }
}
