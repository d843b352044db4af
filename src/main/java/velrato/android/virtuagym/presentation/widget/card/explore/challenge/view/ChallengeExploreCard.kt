/*
 * Shows the challenge explore card only when the club offers challenges. shouldShowCard() decides
 * visibility from the club features. initView() only inflates the layout, sets the title and
 * attaches the "show all" bottom action through the shared click dispatcher.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge.view

import android.content.Context
import android.util.AttributeSet
import app.dispatch2.ClickDispatcher
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter.ChallengeExploreCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/** Explore card that invites the user to the club's challenges; "show all" opens their overview. */
class ChallengeExploreCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs) {

    @Inject lateinit var presenter: ChallengeExploreCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun injectDependencies() {
        Injector.viewComponent(this).injectChallengeExploreCard(this)
    }

    /**
     * Returns the club's hasChallenges flag as it is; the card has no other condition for showing.
     */
    override fun shouldShowCard() = clubFeatures.hasChallenges

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_challenge_explore_card, null))
        title = resources.getString(R.string.explore_challenges_card_title)
        // Action 8 of the shared dispatcher logs the click and opens the challenge overview.
        setBottomAction(resources.getString(R.string.show_all), ClickDispatcher(this, 8))
    }
}
