/*
 * Card view that shows or hides itself according to the activate-client presenter. loadData asks
 * the presenter, which calls showCard or hideCard back. The bottom action runs case 8 of the
 * multiplexed callback on the presenter with a null argument, and pause cancels the presenter's
 * running coroutines.
 */
package velrato.android.virtuagym.presentation.widget.card.coach.activateclient

import android.content.Context
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.cancelChildren
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Card on a client's page that invites the coach to activate the client.
 */
class ActivateCoachClientCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ActivateCoachClientCardPresenter.View {

    @Inject lateinit var presenter: ActivateCoachClientCardPresenter

    override fun injectDependencies() {
        Injector.viewComponent(this).injectActivateCoachClientCard(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_activate_coach_client_card, null))
        title = resources.getString(R.string.activate_client_card_title)
        presenter.view = this
        setBottomAction(resources.getString(R.string.activate_client_card_action)) { MultiplexedCallback(presenter, 8).call(null) }
    }

    override fun loadData() {
        presenter.loadData()
    }

    /** The screen pauses: a client lookup still running is dropped; resume() loads again. */
    fun pause() {
        // cancelChildren cancels the launched jobs but leaves the scope's own job active, so a
        // later loadData can still launch.
        presenter.presenterScope.coroutineContext.cancelChildren()
    }

    override fun showCard() {
        // The whole card is shown or hidden, title and bottom action included, not only its
        // content.
        visibility = View.VISIBLE
    }

    override fun hideCard() {
        visibility = View.GONE
    }
}
