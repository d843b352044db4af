/*
 * Finds the primary club's own Android app and opens its store page. The card uses
 * getClubWithApp() to decide its visibility and content, and onGetAppClicked() for its button.
 */
package velrato.android.virtuagym.presentation.widget.card.fitnessapp.presenter

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/** The fitness app card's presenter: the primary club's own app, opened in the store. */
class FitnessAppCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var clubRepository: ClubRepository
    @Inject lateinit var primaryColor: PrimaryColor

    /** The primary club when it has an app of its own, else null. */
    fun getClubWithApp(): Club? = clubRepository.getPrimaryClub()?.takeIf { it.androidAppId.isNotEmpty() }

    fun onGetAppClicked() {
        getClubWithApp()?.let { navigator.openExternalUrl("market://details?id=" + it.androidAppId) }
    }
}
