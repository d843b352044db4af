/*
 * Card view for the challenge presenter. After injection it inflates its layout, hands itself to
 * the presenter and asks it for the card title. It then receives the challenges, the empty and
 * content states, and the loading state as callbacks. Each challenge becomes a row view, and a
 * click on a row opens that challenge through the presenter's navigator. The empty and content
 * states only swap the visibility of the container and the empty view, and loading is toggled on
 * its own, so the order of these calls is up to the presenter.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.widget.card.base.BaseCardView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.widget.card.challenge.presenter.ChallengeCardPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Card with the challenges the user takes part in; a row opens the challenge.
 */
class ChallengeCard(context: Context, attrs: AttributeSet) : BaseCardView(context, attrs), ChallengeCardPresenter.View {

    @Inject lateinit var presenter: ChallengeCardPresenter
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    override fun injectDependencies() {
        Injector.viewComponent(this).inject(this)
    }

    override fun initView() {
        setContentView(inflate(context, R.layout.widget_challenge_card, null))
        presenter.view = this
        // The presenter answers through setCardTitle, so the view has to be assigned first, as the
        // line above does.
        presenter.showCardTitle()
    }

    override fun displayChallenges(challenges: List<Challenge>) {
        val container = findView(R.id.challenge_container) as LinearLayout
        // Old rows are removed, so a second delivery replaces the list instead of adding to it;
        // showing or hiding the container is left to showContent and showEmptyState.
        container.removeAllViews()
        challenges.forEach { challenge ->
            val item = ChallengeItemView(context, challenge)
            // The listener captures this row's challenge, so each row opens its own challenge.
            item.setOnClickListener { presenter.navigator.openChallengeDetail(challenge) }
            container.addView(item)
        }
    }

    /**
     * The empty state and the content exclude each other: each of these two methods hides the view
     * that the other one shows.
     */
    override fun showEmptyState() {
        findView(R.id.challenge_container).visibility = View.GONE
        findView(R.id.challenge_empty).visibility = View.VISIBLE
    }

    override fun showContent() {
        findView(R.id.challenge_empty).visibility = View.GONE
        findView(R.id.challenge_container).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findView(R.id.challenge_loading).visibility = View.GONE
    }

    override fun showLoading() {
        findView(R.id.challenge_loading).visibility = View.VISIBLE
    }

    override fun setCardTitle(title: String) {
        this.title = title
    }
}
