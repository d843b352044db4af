/*
 * Gives the skills card a presenter that holds the bus it listens on and the subscriptions made
 * through it. The card assigns view and adds its subscription, and the callback then drives the
 * View methods.
 */
package velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter

import androidx.lifecycle.Lifecycle
import rx.subscriptions.CompositeSubscription
import velrato.android.coaching.domain.model.coachprofile.CoachSkill
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.screen.coachfinder.coachdetail.presenter.CoachDetailsBus
import javax.inject.Inject

/**
 * Presenter of the coach's skills card: the profile published on the coach details bus fills it
 * (MultiplexedCallback case 12).
 */
class CoachSkillsCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var coachDetailsBus: CoachDetailsBus

    lateinit var view: View
    /**
     * Collects the bus subscriptions that the card adds in initView().
     */
    val subscriptions = CompositeSubscription()

    interface View {
        fun showContentContainer()
        fun updateSkillList(skills: List<CoachSkill>)
        fun hideCard()
    }
}
