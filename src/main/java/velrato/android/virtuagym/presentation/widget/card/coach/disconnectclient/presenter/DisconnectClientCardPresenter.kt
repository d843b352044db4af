/*
 * Drives a card where a coach ends the link with the selected client. It loads both profile
 * pictures and runs the disconnect, reporting progress and outcome through View. Both methods call
 * view directly and inside presenterScope coroutines, so view must be assigned before either is
 * called.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.disconnectclient.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientDisconnectInteractor
import kotlinx.coroutines.launch
import javax.inject.Inject

class DisconnectClientCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var coachClientDisconnectInteractor: CoachClientDisconnectInteractor
    @Inject lateinit var coachClientRepository: CoachClientRepository

    lateinit var view: View

    fun loadCoachProfilePicture() {
        // The coach's own avatar is shown at once, and the client's picture follows asynchronously
        // from the repository.
        val profilePicture = userDetails.getAvatar()
        view.setCoachProfilePicture(profilePicture)
        presenterScope.launch {
            // If no client is selected, the client picture is left unset. A null picture is passed
            // on as an empty string.
            coachClientRepository.findSelectedAsync()?.let {
                view.setClientProfilePicture(it.picture.orEmpty())
            }
        }
    }

    fun disconnectClientFromMe() {
        presenterScope.launch {
            // Any Throwable from disconnect hides the progress and shows the error, and
            // onDisconnected is not called.
            try {
                view.showProgress()
                coachClientDisconnectInteractor.disconnect()
                view.hideProgress()
                view.onDisconnected()
            } catch (e: Throwable) {
                view.hideProgress()
                view.showDisconnectError()
            }
        }
    }

    interface View {
        fun showDisconnectDialog()
        fun showNetworkRequiredDialog()
        fun onDisconnected()
        fun setClientProfilePicture(profilePicture: String)
        fun setCoachProfilePicture(profilePicture: String)
        fun showProgress()
        fun hideProgress()
        fun showDisconnectError()
    }
}
