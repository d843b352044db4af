/*
 * Looks up the coach's selected client and shows the card only when such a client exists and has
 * no user id. Otherwise, including when no client is selected, the card is hidden.
 * openActivateCoachScreen only publishes on the activate-client bus; whatever subscribes there
 * acts on it.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.launch
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import javax.inject.Inject

/**
 * Presenter of the card that asks the coach to activate the selected client: shown while the
 * client has no account of its own; its button goes out on the bus (MultiplexedCallback case 8).
 */
class ActivateCoachClientCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var coachClientRepository: CoachClientRepository
    @Inject lateinit var activateClientBus: ActivateClientBus

    lateinit var view: View

    fun loadData() {
        presenterScope.launch {
            val client = coachClientRepository.findSelectedAsync()
            // Example: a selected client with userId 42 hides the card, while one whose userId is
            // null shows it.
            if (client != null && client.userId == null) view.showCard() else view.hideCard()
        }
    }

    fun openActivateCoachScreen() {
        activateClientBus.publishActivateClient()
    }

    interface View {
        fun showCard()
        fun hideCard()
    }
}
