/*
 * refresh asks the view to reload its widgets and then stops the refresh indicator right away,
 * without waiting for any result.
 */
package velrato.android.virtuagym.presentation.screen.home.me.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

/** The account tab: the user's header, club and device connections, shown again on a refresh. */
class HomeMePresenter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    /**
     * Must be set before refresh is called, or the lateinit access throws.
     */
    lateinit var view: View

    fun refresh() {
        view.refreshWidgets()
        view.stopRefreshing()
    }

    interface View {
        fun refreshWidgets()
        fun stopRefreshing()
    }
}
