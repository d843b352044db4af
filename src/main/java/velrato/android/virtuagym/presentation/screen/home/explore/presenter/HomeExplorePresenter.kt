/*
 * Holds the explore tab's collaborators and its swipe-to-refresh step. The fragment must assign
 * view before refresh runs. It also reads searchInteractor, navigator, analyticsInteractor and
 * userDetails directly.
 */
package velrato.android.virtuagym.presentation.screen.home.explore.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class HomeExplorePresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun stopRefreshing()
        fun setSearchHint(text: String)
        fun showSearchBar()
        fun hideSearchBar()
        fun refreshChallenges()
        fun refreshExploreWidgets()
        fun isTabSelected(): Boolean
    }

    lateinit var view: View

    @Inject
    lateinit var searchInteractor: ExploreSearchInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Last positive user id seen on tab selection. It stays null until the first selection, so the
     * first selection never counts as a user change.
     */
    var lastUserId: Int? = null

    fun refresh() {
        presenterScope.launch {
            view.refreshExploreWidgets()
            // Widget reloads are launched without being awaited, so the spinner stops after this
            // fixed pause rather than when loading completes.
            delay(400)
            view.stopRefreshing()
        }
    }

}
