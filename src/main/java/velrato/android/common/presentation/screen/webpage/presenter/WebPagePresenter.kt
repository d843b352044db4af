/*
 * Gives the in-app web page screen its injected user details, external action handler and
 * analytics, and talks back to the screen through View. The screen must assign view before
 * getPageUrl runs, since reading an unset lateinit property throws; getPageUrl only returns the
 * URL the screen reports.
 */
package velrato.android.common.presentation.screen.webpage.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ExternalActionHandler
import javax.inject.Inject

/** Presenter of the in-app web page: the page to open and where its links go. */
class WebPagePresenter @Inject constructor() {

    lateinit var view: View

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    fun getPageUrl(): String = view.getUrl()

    interface View {
        fun getUrl(): String
        fun loadUrl(url: String)
        fun showProgress()
        fun hideProgress()
        fun finishWithSuccess()
        fun openExternally(url: String)
    }
}
