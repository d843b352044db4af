/*
 * Shows the club class schedule in the base web-view fragment, loading an autologin URL built from
 * classesLink, an optional week path from the date picker, and an optional event_type query
 * parameter. The toolbar shows a schedule or staff-schedule title and a date-picker item that
 * opens a month-calendar bottom sheet. Picking a date updates specificDate and selectedDate and
 * reloads the page. Link, dates, event type, club id and domain are saved in onSaveInstanceState
 * and restored in onCreateView, so they survive recreation. Screen tracking follows
 * analyticsPending, which is set on tab selection or reload and cleared on unselect; staff
 * schedules are never tracked.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.workout.detail.model.MultiplexedCallback
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import rx.subscriptions.CompositeSubscription
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

class ClubWebSchedule : WebViewFragment(), BottomNavigationItem.BottomNavItemView {

    override val layoutId: Int
        get() = R.layout.schedule_webview

    var domain: String? = null

    /**
     * Selects the staff-schedule title and turns off screen tracking.
     */
    var staffSchedule = false

    var analyticsPending = false

    // If true, shows a Home Up-button in the toolbar.
    var showHomeUp = false

    /**
     * Read in onCreateOptionsMenu to switch the toolbar to the big title style.
     */
    var largeTitle = false

    /**
     * Added to the URL as the event_type query parameter when it is non-empty.
     */
    var eventType: String? = null
    /**
     * Day the calendar opens on; null opens it on today.
     */
    var selectedDate: Timestamp? = null
    /**
     * Path segment of the form "/week/yyyy-MM-dd", placed before the query string of classesLink.
     */
    var specificDate: String? = null

    @Inject
    lateinit var fragmentBackStackHandlerBus: FragmentBackStackHandlerBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var autologinUrlGenerator: AutologinUrlGenerator

    /**
     * Relative classes path with its query string, built from clubId in onCreateView.
     */
    var classesLink: String? = null
    /**
     * Zero means unset; onCreateView then falls back to the user's own club id.
     */
    var clubId = 0L

    lateinit var toolbar: BrandAwareToolbar

    val subscriptions = CompositeSubscription()

    init {
        hasOwnToolbar = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
        // Injection must run first because the bus is read on this line.
        subscriptions.add(fragmentBackStackHandlerBus.subscribe(MultiplexedCallback(this, 1)))
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated straight into the toolbar; this only runs because setupToolbar
        // enables the options menu.
        toolbar.inflateMenu(R.menu.menu_club_events)
        if (largeTitle) {
            toolbar.setTitleTextAppearance(activity, R.style.Widget_Virtuagym_Toolbar_Title_Big)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Restore the state.
        if (savedInstanceState != null) {
            // Restored values replace anything the creator set on the new instance.
            classesLink = savedInstanceState.getString("extra_classes_link")
            specificDate = savedInstanceState.getString("extra_specific_date")
            selectedDate = savedInstanceState.getSerializable("extra_selected_date") as Timestamp?
            eventType = savedInstanceState.getString("extra_event_type")
            clubId = savedInstanceState.getLong("extra_club_id")
            domain = savedInstanceState.getString("extra_domain")
        } else {
            // A non-zero clubId set by the caller takes precedence over the user's club.
            if (clubId == 0L) {
                clubId = userDetails.getClubId()
            }
            // For example, clubId 42 gives "/classes?in_app=1&pref_club=42&single_club=1"; on a
            // fresh start any link set earlier is overwritten.
            classesLink = "/classes?in_app=1&pref_club=$clubId&single_club=1"
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("extra_classes_link", classesLink)
        outState.putString("extra_specific_date", specificDate)
        outState.putSerializable("extra_selected_date", selectedDate)
        outState.putString("extra_event_type", eventType)
        outState.putString("extra_domain", domain)
        outState.putLong("extra_club_id", clubId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.datepicker) {
            val fragment = MonthCalendarBottomSheetFragment.newInstanceAsDatePicker(MonthCalendarSetup(this.selectedDate ?: Timestamp.now())) { date ->
                val simpleFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                specificDate = "/week/${simpleFormat.format(date.toDate())}"
                selectedDate = date
                // The rebuilt URL carries the new week path, so the page opens on the picked week.
                loadUrl(getWebUrl())
            }
            fragment.showBottomSheet(getWebView())
            // Returning true marks the click as handled.
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        val actionBar = (activity as AppCompatActivity).supportActionBar

        if (staffSchedule) {
            actionBar?.setTitle(R.string.staff_schedule)
        } else {
            actionBar?.setTitle(R.string.schedule)
        }

        if (showHomeUp) {
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener {
                activity?.finish()
            }
        }

        // Enables the options menu, so onCreateOptionsMenu adds the date picker.
        setHasOptionsMenu(true)
    }

    override fun onPageLoaded(webView: WebView, url: String) {
        // Plain substring test, so any URL containing "classes/class" matches.
        if (url.contains("classes/class")) {
            // Runs script in the page that passes the value attribute of the element with id
            // class_name to window.INTERFACE.getClassName.
            webView.loadUrl("javascript:window.INTERFACE.getClassName(document.getElementById('class_name').getAttribute('value'));")
        }
    }

    override fun onRefreshRequested() {
    }

    override fun onReady() {
    }

    override fun setActionBarTitle(title: String) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = title
    }

    override fun getWebUrl(): String {
        val classesLink = this.classesLink
        // A null or empty link returns "" without calling the generator.
        if (classesLink == null || classesLink.isEmpty()) {
            Logger.d("Empty classes link for club : $clubId")
            return ""
        }
        var url = classesLink
        if (specificDate != null && specificDate!!.isNotEmpty()) {
            // For example, "/classes?in_app=1" with "/week/D" becomes "/classes/week/D?in_app=1".
            val anchorIndex = classesLink.indexOf('?')
            if (anchorIndex != -1) {
                url = url.substring(0, anchorIndex) + specificDate + url.substring(anchorIndex)
            } else {
                // With no query string, the week path is simply appended.
                url += specificDate
            }
        }
        if (!TextUtils.isEmpty(eventType)) {
            // Appended with '&' and inserted as is, so eventType "x" adds "&event_type=x".
            url += String.format("&event_type=%s", eventType)
        }
        return autologinUrlGenerator.generate(url)
    }

    override fun onTabSelected() {
        analyticsPending = true
        setupToolbar()
        trackScreen()
    }

    override fun onTabUnselected() {
        analyticsPending = false
    }

    override fun onResume() {
        super.onResume()
        trackScreen()
    }

    fun trackScreen() {
        // Staff schedules are never reported, even when analyticsPending is set.
        if (!staffSchedule && analyticsPending) {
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
