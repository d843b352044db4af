/*
 * Shows the admin schedule web page in the base web-view fragment, either as a bottom-navigation
 * tab or, when showToolbar is set, full screen with its own toolbar whose navigation closes the
 * host activity. Screen tracking is gated by analyticsPending: onTabSelected and reloadPage set
 * it, onTabUnselected clears it, and trackScreen reports only while it is set and showToolbar is
 * false. Set showToolbar before the view is created so setupToolbar can use it. The back-stack bus
 * subscription is opened in onCreate and cleared in onDestroy.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class ClubFlexibleSchedule : WebViewFragment(), BottomNavigationItem.BottomNavItemView {

    override val layoutId: Int
        get() = R.layout.flexible_schedule_webview

    /**
     * When false, resumes and selections do not report the screen, so a tab that is not in front
     * is never tracked.
     */
    var analyticsPending = false
    /**
     * When true, trackScreen never reports, and the toolbar branch of setupToolbar runs on view
     * creation and on every tab selection.
     */
    var showToolbar = false

    @Inject
    lateinit var fragmentBackStackHandlerBus: FragmentBackStackHandlerBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    lateinit var toolbar: BrandAwareToolbar

    val subscriptions = CompositeSubscription()

    init {
        // Set in the initializer, so the flag is already true before any lifecycle callback runs.
        hasOwnToolbar = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because the next line reads the injected bus.
        Injector.obtain(this).inject(this)
        // The returned subscription is kept so that onDestroy can clear it.
        subscriptions.add(fragmentBackStackHandlerBus.subscribe(MultiplexedCallback(this, 0)))
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be assigned before setupToolbar reads it when showToolbar is true.
        toolbar = view.findViewById(R.id.toolbar)
        setupToolbar()
    }

    fun setupToolbar() {
        // When false the toolbar keeps the visibility given by the layout.
        if (showToolbar) {
            toolbar.visibility = View.VISIBLE
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener {
                // This finishes the whole host activity rather than popping a fragment.
                activity?.finish()
            }
            setHasOptionsMenu(true)
        }
    }

    override fun onRefreshRequested() {
    }

    override fun hasDatePicker(): Boolean = false

    override fun setActionBarTitle(title: String) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = title
    }

    override fun onReady() {
    }

    override fun getWebUrl(): String {
        // Only the relative path is given here; the generator builds the final URL that is loaded.
        return autologinUrlGenerator.generate("/web-view/schedule/admin")
    }

    override fun onTabSelected() {
        // The flag is set before trackScreen, which would otherwise skip this selection.
        analyticsPending = true
        setupToolbar()
        trackScreen()
    }

    override fun onTabUnselected() {
        analyticsPending = false
    }

    override fun onResume() {
        super.onResume()
        // Reports again on each resume while the tab is still selected.
        trackScreen()
    }

    fun trackScreen() {
        // For example, showToolbar false and analyticsPending true reports SCHEDULE_WEB, while
        // showToolbar true never reports.
        if (!showToolbar && analyticsPending) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    override fun reloadPage() {
        // Only marks tracking as due; the report happens on the next resume or tab selection.
        analyticsPending = true
        getWebView().reload()
    }

    companion object {

        const val defaultValue = 0
    }
}
