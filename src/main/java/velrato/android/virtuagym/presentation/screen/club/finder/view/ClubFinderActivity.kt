/*
 * Sets up the screen's views in onCreate, hands them to the singleton ClubFinderAnimatorHandler,
 * and routes clicks, bus events and state changes to numbered ClubFinderEventCallback events.
 * Clubs load only once the map is ready: the repository is read off the main thread, filtered by
 * the selected services, then showClubs sorts them by distance from the camera target and refills
 * both the list and the map's clusters. Each camera stop runs showClubs again. The list adapter
 * and this activity share clubListItems, and the singletons hold this activity's views until
 * onDestroy clears them.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.maps.android.clustering.ClusterManager
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.club.detail.model.ClubDetailItemMapper
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandler
import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListAdapter
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListCoordinatorLayout
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItem
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListItemClicked
import velrato.android.virtuagym.presentation.screen.club.finder.view.searchDialog.ClubFinderSearchDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The club finder (Navigator.openClubFinder, with the services to filter by in "extra_services"):
 * the stored clubs that offer those services, as markers on a map and as a list over it, nearest
 * to the map's centre first. The search dialog moves the map to a place and filters by services;
 * a club (a list row, or a marker's footer) opens its details. The layout states and their
 * animations are ClubFinderStateHandler's and ClubFinderAnimatorHandler's; ClubFinderEventCallback
 * handles the screen's events.
 */
class ClubFinderActivity : BaseActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var clubDetailItemMapper: ClubDetailItemMapper

    @Inject
    lateinit var clubRepository: ClubRepository

    /**
     * Only used here to receive row taps; all bus instances share the companion subjects, so
     * events sent through any of them arrive here.
     */
    @Inject
    lateinit var clubFinderBus: ClubFinderBus

    /**
     * Set in onMapReady; showClubs reads it, so it must not run before the map is ready.
     */
    lateinit var googleMap: GoogleMap

    /**
     * Null until the map is ready; showClubs skips the markers while it is null.
     */
    var clusterManager: ClusterManager<ClubFinderListItem>? = null

    /**
     * Made in onCreate and released in onDestroy, so its back stack listener does not outlive the
     * screen.
     */
    var backStackHandler: FragmentBackStackHandler? = null

    /** The clubs shown: the stored clubs that offer the services searched for. */
    val clubs = ArrayList<Club>()

    /** The list's rows, nearest to the map's centre first. */
    val clubListItems = ArrayList<ClubFinderListItem>()

    /** The map's markers: the shown clubs that have a location. */
    val clusterItems = ArrayList<ClubFinderListItem>()

    /**
     * Every club from the repository, unfiltered; the search dialog gets it so it can filter again
     * with other services.
     */
    private var storedClubs: List<Club> = emptyList()
    /**
     * The services a club must offer, filled from the intent extra; a LinkedHashSet keeps their
     * order and drops duplicates. A missing extra leaves it empty.
     */
    private val selectedServices = LinkedHashSet<String>()
    /**
     * The club whose footer is up; a footer tap opens it and clearSelection resets it.
     */
    private var selectedItem: ClubFinderListItem? = null
    /**
     * Gathers the bus, state and loading subscriptions so onDestroy ends them together.
     */
    private val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.obtain(this).inject(this)
        setContentView(R.layout.activity_club_finder)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.club_finder_title)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        intent.getStringArrayListExtra("extra_services")?.let { selectedServices.addAll(it) }

        // The singleton outlives this activity, so it gets this screen's views here and onDestroy
        // clears them again.
        ClubFinderAnimatorHandler.getInstance().apply {
            activity = this@ClubFinderActivity
            listLayout = findViewById<ClubFinderListCoordinatorLayout>(R.id.club_finder_list_layout).apply {
                peekHeight = resources.getDimensionPixelSize(R.dimen.club_finder_list_peek_height)
            }
            footerContainer = findViewById<ClubFinderFooterContainer>(R.id.club_finder_no_clubs_footer)
            clubFooterContainer = findViewById<ClubFinderFooterContainer>(R.id.club_finder_club_footer)
            fabContainer = findViewById<ClubFinderFabContainer>(R.id.club_finder_fab_container)
        }
        // The singleton keeps its state from any earlier screen, so a new screen starts at state
        // 2, the list over the map.
        ClubFinderStateHandler.getInstance().changeState(2)
        // When Back pops the handler's entry, event 3 of the callback runs.
        backStackHandler = FragmentBackStackHandler(supportFragmentManager) { ClubFinderEventCallback(this, 3).call(Unit) }

        findViewById<RecyclerView>(R.id.club_finder_list).apply {
            layoutManager = LinearLayoutManager(this@ClubFinderActivity)
            // The adapter gets the same clubListItems object, which showClubs refills in place
            // before notifyDataSetChanged.
            adapter = ClubFinderListAdapter(clubListItems)
        }
        // Row taps arrive as list positions; getOrNull drops a position that no longer exists
        // after the list was refilled.
        subscriptions.add(clubFinderBus.subscribeClubClicked(Action1 { position ->
            clubListItems.getOrNull(position)?.let { ClubFinderEventCallback(this, 2).call(ClubFinderListItemClicked(it)) }
        }))
        // Every later state change goes to event 5; the subject does not replay, so the
        // changeState(2) above is not received.
        subscriptions.add(ClubFinderStateHandler.getInstance().subscribeStateChanges(ClubFinderEventCallback(this, 5)))

        findViewById<View>(R.id.club_finder_toggle).setOnClickListener { ClubFinderEventCallback(this, 0).call(Unit) }
        findViewById<View>(R.id.club_finder_search).setOnClickListener {
            // The dialog gets the unfiltered clubs and the same selectedServices set object, and
            // its result goes to event 4.
            ClubFinderSearchDialog(this, storedClubs, selectedServices, ClubFinderEventCallback(this, 4)).show()
        }
        findViewById<View>(R.id.club_finder_no_clubs_close).setOnClickListener { ClubFinderEventCallback(this, 1).call(Unit) }
        findViewById<View>(R.id.club_finder_club_footer).setOnClickListener {
            // With no club selected, a footer tap does nothing.
            selectedItem?.let { ClubFinderEventCallback(this, 2).call(ClubFinderListItemClicked(it)) }
        }
        // onMapReady follows asynchronously, and club loading starts only there, so googleMap is
        // set before showClubs reads it.
        findViewById<MapView>(R.id.club_finder_map).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // The ClusterManager groups nearby markers; it must be the map's marker click listener for
        // clicks on its items to reach it.
        val clusterManager = ClusterManager<ClubFinderListItem>(this, googleMap)
        clusterManager.setOnClusterItemClickListener { item ->
            selectClub(item)
            // Returning true consumes the click, so the map's default marker handling does not run
            // as well.
            true
        }
        this.clusterManager = clusterManager
        googleMap.setOnMarkerClickListener(clusterManager)
        // Camera stops come to this activity, whose showClubs re-clusters the markers itself.
        googleMap.setOnCameraIdleListener(this)
        // The repository is read on an IO thread and the result handled on the main thread; a
        // failure is only printed, and the screen stays empty.
        subscriptions.add(Single.fromCallable { clubRepository.getClubs() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onClubsLoaded(it) }, { it.printStackTrace() }))
    }

    private fun onClubsLoaded(stored: List<Club>) {
        storedClubs = stored
        // Only clubs that pass the service filter are shown; storedClubs keeps all of them for
        // later searches.
        clubs.addAll(ClubFinderSearchDialog.filter(stored, selectedServices))
        showClubs()
        // Once laid out, the list comes up over the map, or the "no clubs" footer if there are none.
        findViewById<View>(R.id.club_finder_list).post(ClubFinderUiActionRunnable(this, ClubFinderAnimatorHandler.getInstance(), 0))
    }

    /** The map has moved: the clubs are shown again, nearest to its new centre first. */
    override fun onCameraIdle() = showClubs()

    private fun showClubs() {
        // The camera target is the point that distances are measured from.
        val centre = googleMap.cameraTarget
        // One reused buffer receives each result of Location.distanceBetween, which writes metres
        // into index 0.
        val distance = FloatArray(1)
        // Clubs without latLng sort last through Float.MAX_VALUE, and sortedBy is stable, so they
        // keep their order; e.g. clubs 2 km and 500 m from the centre plus one without a location
        // come out as 500 m, 2 km, then the one without.
        val items = clubs.map { ClubFinderListItem(it) }.sortedBy { item ->
            item.club.latLng?.let {
                Location.distanceBetween(centre.latitude, centre.longitude, it.first, it.second, distance)
                distance[0]
            } ?: Float.MAX_VALUE
        }
        clubListItems.clear()
        clubListItems.addAll(items)
        findViewById<RecyclerView>(R.id.club_finder_list).adapter?.notifyDataSetChanged()
        clusterItems.clear()
        // Only clubs with a location become markers, in the same sorted order.
        clusterItems.addAll(items.filter { it.club.latLng != null })
        // clearItems before addItems keeps markers from doubling on each camera stop.
        clusterManager?.apply {
            clearItems()
            addItems(clusterItems)
            cluster()
        }
    }

    /** A marker tapped: its club shows in the club footer, which comes up with the buttons above it. */
    private fun selectClub(item: ClubFinderListItem) {
        selectedItem = item
        findViewById<TextView>(R.id.club_finder_club_name).text = item.club.name
        findViewById<TextView>(R.id.club_finder_club_address).text = item.club.formattedAddress
        val animatorHandler = ClubFinderAnimatorHandler.getInstance()
        // The !! needs onCreate to have set these views on the singleton and onDestroy not to have
        // cleared them yet.
        val clubFooter = animatorHandler.clubFooterContainer!!
        AnimatorSet().apply {
            duration = 400
            // The buttons rise by the footer's measured height while the footer slides up, both
            // over 400 ms, and state 4 is set when the set ends.
            playTogether(clubFooter.slideUpAnimator, animatorHandler.fabContainer!!.createSlideUpAnimator(clubFooter.measuredHeight))
            addListener(ClubFinderAnimatorHandler.StateChangeListener(4))
            start()
        }
    }

    /** No club is selected any more; the club footer is left empty. */
    fun clearSelection() {
        // Only the texts and the selection are reset; the footer's position is left to the
        // animations.
        selectedItem = null
        findViewById<TextView>(R.id.club_finder_club_name).text = ""
        findViewById<TextView>(R.id.club_finder_club_address).text = ""
    }

    /** The list fades in while it moves up. */
    fun createListAnimator(): Animator = ObjectAnimator.ofFloat(findViewById(R.id.club_finder_list), View.ALPHA, 0f, 1f)

    /**
     * Shows a short toast and leaves the map and list as they were.
     */
    fun onLocationNotFound() {
        Toast.makeText(this, R.string.club_finder_location_not_found, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        // Subscriptions end first so no bus event or loading result reaches a destroyed screen;
        // then the back stack listener and the singleton's view references are dropped, since the
        // singleton would otherwise keep this activity alive.
        subscriptions.unsubscribe()
        backStackHandler?.release()
        ClubFinderAnimatorHandler.getInstance().clear()
        super.onDestroy()
    }
}
