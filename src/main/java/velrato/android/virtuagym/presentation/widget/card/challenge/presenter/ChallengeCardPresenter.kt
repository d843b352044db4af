/*
 * Builds the challenge card's title and switches the attached View between loading, empty and
 * content states. The lateinit `view` must be assigned before any method runs. showCardTitle sets
 * the plain title and shows loading. showChallenges then replaces the title with a counted one,
 * picks the empty or content state and hides loading.
 */
package velrato.android.virtuagym.presentation.widget.card.challenge.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.challenge.model.ChallengeCardModel
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class ChallengeCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var model: ChallengeCardModel
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var clubFeatures: ClubFeatures

    lateinit var view: View
    val subscriptions = CompositeSubscription()

    fun showChallenges(challenges: List<Challenge>) {
        // The counted title is set before the content state changes, including when the list is
        // empty.
        showChallengeCount(challenges.size)

        if (challenges.isEmpty()) {
            view.showEmptyState()
        } else {
            view.showContent()
            view.displayChallenges(challenges)
        }
        // Loading is hidden in both branches.
        view.hideLoading()
    }

    fun showCardTitle() {
        val title = resourceRetriever.getString(R.string.challenges_card_title)
        view.setCardTitle(title)
        view.showLoading()
    }

    fun showChallengeCount(count: Int) {
        // For a count of 3 the title becomes "<title> (3)". For 0 or less the suffix is empty, but
        // the space is still appended, giving "<title> ".
        val suffix = if (count > 0) "($count)" else ""
        val title = resourceRetriever.getString(R.string.challenges_card_title)
        view.setCardTitle("$title $suffix")
    }

    /**
     * Callbacks the card implements. The presenter drives them, and they are never called before
     * `view` is set.
     */
    interface View {
        fun displayChallenges(challenges: List<Challenge>)
        fun showEmptyState()
        fun showContent()
        fun hideLoading()
        fun showLoading()
        fun setCardTitle(title: String)
    }
}
