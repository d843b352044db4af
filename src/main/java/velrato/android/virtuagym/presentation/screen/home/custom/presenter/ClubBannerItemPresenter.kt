/*
 * Holds what one club banner cell needs: analytics and deeplink handling are injected, while the
 * view and the banner item are assigned by the caller. The class declares no methods, so all
 * behaviour sits in its collaborators.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import javax.inject.Inject

class ClubBannerItemPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Contract for the banner cell: it exposes its own item, sets title and subtitle texts, and
     * toggles a loading indicator and the banner's visibility.
     */
    interface View {
        val item: ClubBannerItem
        fun setTitle(title: String)
        fun setSubtitle(subtitle: String)
        fun showLoading()
        fun hideLoading()
        fun showBanner()
        fun hideBanner()
    }

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    /**
     * Both are lateinit, so reading view or item before the caller assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var item: ClubBannerItem

}
