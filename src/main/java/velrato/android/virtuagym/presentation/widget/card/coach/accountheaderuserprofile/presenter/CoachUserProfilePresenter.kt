/*
 * Reads the signed-in user's name and avatar from the user details and passes both to the view in
 * one call; the view must be set before loadData. Both values are passed on as nullable.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.accountheaderuserprofile.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.home.me.view.profile.ProfilePickerBus
import javax.inject.Inject

/**
 * Presenter of the coach's account header: the signed-in coach's picture and name; tapping the
 * picture asks for the profile picker (ClickDispatcher action 3).
 */
class CoachUserProfilePresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var profilePickerBus: ProfilePickerBus
    @Inject lateinit var userDetails: UserDetails

    lateinit var view: View

    fun loadData() {
        // Nothing is cached: each loadData reads the current details again, so a changed name or
        // avatar shows on the next load.
        view.showUser(userDetails.getUsername(), userDetails.getAvatar())
    }

    interface View {
        fun showUser(name: String?, avatar: String?)
    }
}
