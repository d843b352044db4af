/*
 * Builds the home screen either from the club's stored home screen settings or from default
 * styling. loadHomeScreen pushes background settings to the view right away, then fetches banners
 * asynchronously and hands them to the view together with a column count. Every banner
 * subscription goes into one composite that is shared across calls, so each reload adds another
 * entry. The view must be assigned before loadHomeScreen or trackScreen runs. A sync-finished
 * action calls loadHomeScreen again after each sync.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.presenter

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.parseColor
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenClubInteractor
import velrato.android.virtuagym.presentation.screen.home.custom.model.CustomHomeScreenDefaultInteractor
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

class CustomHomeScreenPresenter @Inject constructor() : ScreenPresenter() {

    /**
     * Contract the screen implements: background colour, image and overlay setters, content and
     * empty-state switches, and the banner list with its column count.
     */
    interface View {
        val isVisible: Boolean
        fun hideSpinner()
        fun setTitle(title: String)
        fun setBackgroundColor(color: Int)
        fun setBackgroundOverlay(color: Int, opacity: Float)
        fun setBackgroundImage(url: String)
        fun hideDefaultBackground()
        fun showDefaultBackground()
        fun showContent()
        fun showEmptyState()
        fun setItemsPerRow(itemsPerRow: Int)
        fun setItems(homeScreenItems: List<ListItem>)
    }

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var defaultChsInteractor: CustomHomeScreenDefaultInteractor

    @Inject
    lateinit var clubChsInteractor: CustomHomeScreenClubInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /** The banner loads, released when the view is destroyed. */
    val subscriptions = CompositeSubscription()

    /**
     * Lateinit, so loadHomeScreen and trackScreen throw if they run before the view is attached
     * here.
     */
    lateinit var view: View

    fun loadHomeScreen() {
        when {
            // The club branch is chosen only when the club feature flag enables a custom home
            // screen; otherwise the defaults below apply.
            clubFeatures.hasCustomHomescreen -> {
                // A "#" is put in front of the stored hex value. If the key is absent, the string
                // is just "#", and the club's primary colour is what parseColor receives as its
                // argument.
                view.setBackgroundColor(("#" + VelratoAppBase.prefs.getString("primary_club.homescreen_background_color", "")).parseColor(clubChsInteractor.primaryColor.color))

                // The image path is taken only when the stored flag is true; a missing flag counts
                // as false.
                if (VelratoAppBase.prefs.getBoolean("primary_club.use_background_image", false)) {
                    view.setBackgroundImage(VelratoAppBase.prefs.getString("primary_club.background_image", ""))
                    // Unlike the background colour, the overlay colour passes 0 to parseColor
                    // instead of a club colour.
                    val overlayColor = ("#" + VelratoAppBase.prefs.getString("primary_club.background_overlay_color", "")).parseColor(0)
                    val overlayOpacity = VelratoAppBase.prefs.getFloat("primary_club.background_overlay_opacity")
                    view.setBackgroundOverlay(overlayColor, overlayOpacity)
                } else {
                    // With no background image, showDefaultBackground is the last call, so the
                    // default background is the one left requested.
                    view.hideDefaultBackground()
                    view.showDefaultBackground()
                }

                // The subscription is kept in the composite so it is released with the others
                // started by this presenter.
                val subscription = clubChsInteractor.getBanners().applySchedulers().subscribeOnSuccess { banners ->
                    view.setItems(banners)
                    // The column count comes from preferences and is 2 when nothing is stored.
                    val itemsPerRow = VelratoAppBase.prefs.getInt("primary_club.items_per_row", 2)
                    view.setItemsPerRow(itemsPerRow)
                }
                subscriptions.add(subscription)
            }
            else -> {
                // The default branch uses the default primary colour twice, once as the background
                // and once as an overlay at 0.8 opacity, and shows content before the banners
                // arrive.
                view.setBackgroundColor(defaultChsInteractor.primaryColor.color)
                view.showContent()
                view.setBackgroundOverlay(defaultChsInteractor.primaryColor.color, 0.8f)

                val subscription = defaultChsInteractor.getBanners().applySchedulers().subscribeOnSuccess { banners ->
                    view.setItems(banners)
                    // Freemium coaching clubs get 2 columns; every other club gets 3.
                    val itemsPerRow = if (clubFeatures.isFreemiumCoaching()) 2 else 3
                    view.setItemsPerRow(itemsPerRow)
                }
                // This joins the same composite as the club branch, so repeated loads keep adding
                // subscriptions until the composite is cleared.
                subscriptions.add(subscription)
            }
        }
    }

    /**
     * Analytics records the screen only while the view reports itself visible, so a call while
     * hidden is dropped.
     */
    fun trackScreen() {
        if (view.isVisible) {
            analyticsInteractor.trackScreen(AnalyticsScreen.HOME_CHS)
        }
    }

    companion object

}
