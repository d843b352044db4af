/*
 * Holds the challenge explore card's collaborators: the item interactor for user and challenge
 * data, the navigator and the analytics interactor. All are field-injected after the @Inject
 * constructor runs, and the presenter keeps no view reference.
 */
package velrato.android.virtuagym.presentation.widget.card.explore.challenge.presenter

import androidx.lifecycle.Lifecycle
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.card.explore.challenge.ChallengeExploreItemInteractor
import javax.inject.Inject

/** The challenge explore card's presenter; its "show all" (dispatcher action 8) opens the challenge overview. */
class ChallengeExploreCardPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var lifecycle: Lifecycle

    @Inject lateinit var itemInteractor: ChallengeExploreItemInteractor

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
}
