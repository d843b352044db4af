/*
 * Hosts the coach's detail screen for one client: a collapsing header with the client's picture,
 * name, age, gender, goal and pro badge, over a five-tab pager whose tabs are
 * CoachClientPlanFragment, CoachClientPerformanceFragment, LordaVikFragment,
 * CoachClientCoachingFragment and CoachClientAccountFragment. The activity is the passive view for
 * two presenters. CoachClientDetailPresenter loads the client, fills the header, drives the
 * navigation FAB and handles contact and image options. ActivateCoachClientPresenter runs the
 * invitation and activation flow. Presenter subscriptions are started in onResume and cleared in
 * onPause, and finish is routed through the presenter so an open FAB is closed before the screen
 * leaves.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import velrato.android.common.extensions.getStatusBarHeight
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.setTintColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.extensions.applyBottomInsetMargin
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.tab.Tab
import velrato.android.common.presentation.widget.tab.TabPagerAdapter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import velrato.android.virtuagym.presentation.screen.coach.client.detail.model.MessageOption
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.ActivateCoachClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientDetailPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.presentation.widget.weekschedule.model.GalleLioBus
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coach_client_detail.*

class CoachClientDetailActivity : BaseActivity(),
    CoachClientDetailPresenter.View,
    ActivateCoachClientPresenter.View {

    // Tints the activation loading dialog's progress indicator.
    @Inject
    lateinit var accentColor: AccentColor

    // Colours the selected-tab indicator and the icon of the active tab.
    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var dialogFactory: DialogFactory

    // Drives client invitation and activation; its view is assigned at the end of onCreate.
    @Inject
    lateinit var activateClientCoachClientPresenter: ActivateCoachClientPresenter

    companion object {
        /**
         * Toolbar titles indexed by pager position, so the order must match the fragments in
         * onCreate and the icon list. For example, position 2 shows
         * R.string.coach_client_tab_notes.
         */
        val tabTitles = listOf(
            R.string.plan,
            R.string.performance,
            R.string.coach_client_tab_notes,
            R.string.note_type_coaching,
            R.string.account,
        )
    }

    // Created lazily on the first showClientInvitation call and never re-created for the lifetime
    // of this activity.
    lateinit var clientInvitationDialog: CoachClientInvitationDialogFragment

    // Holds the most recent dialog made by showLoadingDialog; null until the first loader is
    // shown.
    var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var presenter: CoachClientDetailPresenter

    // Read by onPrepareOptionsMenu. Once hideContactOption sets it to false, nothing in this class
    // sets it back to true.
    var showContactMenu = true

    // Kept as a field so getSelectedDate can reach the plan fragment at position 0.
    lateinit var tabAdapter: TabPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_coach_client_detail)
        // Injection runs after the layout is set and before any injected field (colours,
        // presenters, image loader) is used below.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)

        // Starts with the title for position 0, because the pager opens on its first page and
        // onPageSelected does not fire for it.
        supportActionBar?.setTitle(tabTitles[0])

        // The toolbar draws under the status bar, so it is padded by the status bar height to keep
        // its content visible.
        toolbar.applyStatusBarPadding()
        displayBackArrow(toolbar)
        // The custom toolbar icon calls the overridden finish, so it first closes an open FAB
        // instead of leaving the screen.
        toolbar_icon.setOnClick {
            finish()
        }
        // Pushes the icon below the status bar. For example, a 24px status bar and an 8px margin
        // give a 32px top margin.
        val iconParams = toolbar_icon.layoutParams as FrameLayout.LayoutParams
        iconParams.topMargin = getStatusBarHeight() + iconParams.topMargin
        toolbar_icon.layoutParams = iconParams

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The tab labels are empty because each tab shows only an icon; the toolbar title carries
        // the text.
        tabAdapter = TabPagerAdapter(supportFragmentManager).apply {
            setTabs(
                arrayListOf(
                    Tab("", CoachClientPlanFragment()),
                    Tab("", CoachClientPerformanceFragment()),
                    Tab("", LordaVikFragment()),
                    Tab("", CoachClientCoachingFragment()),
                    Tab("", CoachClientAccountFragment()),
                ),
            )
        }

        // Stops the pager from saving and restoring its own state.
        this.pager.setSaveEnabled(false)
        this.pager.adapter = tabAdapter
        // Keeps up to three pages on each side alive. From page 0, pages 1 to 3 stay created and
        // page 4 is built only when the user gets near it.
        this.pager.offscreenPageLimit = 3
        this.pager.pageMargin = resources.getDimension(R.dimen.keyline1).toInt()
        this.pager.setPageMarginDrawable(R.color.bg_screen_secondary)

        this.tab_layout.setupWithViewPager(this.pager)
        tab_layout.setSelectedTabIndicatorColor(primaryColor.getColor())

        // Icons are set by index, so this order must match the fragments and tabTitles.
        listOf(
            R.drawable.ic_plan,
            R.drawable.ic_level,
            R.drawable.ic_note,
            R.drawable.ic_stopwatch,
            R.drawable.ic_person,
        ).forEachIndexed { index, icon ->
            tab_layout.getTabAt(index)?.setIcon(icon)
        }

        // Tints the first tab as active and the rest as inactive to match the initial selection.
        // getTabAt returns null past the last tab, and the tint helpers skip null tabs.
        if (tab_layout.tabCount >= 0) {
            for (i in 0..tab_layout.tabCount) {
                if (i == 0) {
                    setTabIconActive(i)
                } else {
                    setTabIconInactive(i)
                }
            }
        }

        // Keeps icon tints in step with the selection. Reselecting the current tab changes
        // nothing.
        tab_layout.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    setTabIconActive(tab.position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    setTabIconInactive(tab.position)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            },
        )

        pager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
                // Runs on every page change. It updates the title, stores the position as the
                // presenter's trackingPage and logs one analytics event for that tab.
                override fun onPageSelected(position: Int) {
                    supportActionBar?.setTitle(tabTitles[position])
                    presenter.apply {
                        trackingPage = position
                        // The FAB is offered only on the plan page and only for an activated
                        // client. Every other page, or an unactivated client, hides it.
                        if (position == 0 && this.userDetails.isCoachClientActivated()) {
                            view.showNavigationFab()
                        } else {
                            view.hideNavigationFab()
                        }

                        updateNavigationFab()

                        // Positions 0 to 3 map to their own events; position 4, and anything
                        // higher, logs the account-tab event.
                        val event = when (trackingPage) {
                            0 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_PLAN_TAB_CLICKED
                            1 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_PERFORMANCE_TAB_CLICKED
                            2 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_NOTES_TAB_CLICKED
                            3 -> AnalyticsEvent.ACTION_CLIENT_DETAIL_COACHING_TAB_CLICKED
                            else -> AnalyticsEvent.ACTION_CLIENT_DETAIL_ACCOUNT_TAB_CLICKED
                        }
                        analyticsInteractor.logEvent(event)
                    }
                }
            },
        )

        client_picture.setOnClickListener { presenter.onClientPictureClicked() }
        client_info.setOnClickListener { presenter.onClientInfoClicked() }

        // Haptic feedback must be enabled on the view for the long-press feedback below to be
        // performed.
        fab_button.isHapticFeedbackEnabled = true

        // Toggles the FAB through the presenter so its open state stays in the presenter's
        // isNavigationFabOpen.
        fab_button.setOnClick {
            findViewById<BrandAwareNavigationFab>(R.id.fab_button).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            presenter.apply {
                if (isNavigationFabOpen) {
                    closeNavigationFab()
                } else {
                    openNavigationFab()
                }
            }
        }

        fab_button.applyBottomInsetMargin()

        // Adds the status bar height to the collapsing header's layout height, in step with the
        // padded toolbar.
        val collapsingParams = collapsing_toolbar.layoutParams
        collapsingParams.height = getStatusBarHeight() + collapsingParams.height

        // The view must be set first, because the calls below go back through presenter.view.
        presenter.apply {
            view = this@CoachClientDetailActivity
            // Builds the FAB entries from feature flags in a fixed order: workouts, video
            // workouts, activities, progress, challenges. With only workouts and progress enabled,
            // the list is [WORKOUTS, PROGRESS]; with nothing enabled, it is empty.
            navigationItems =
                ArrayList<NavigationItem>().apply {
                    if (navigationFabInteractor.getFeatures().isWorkoutsEnabled()) {
                        add(NavigationItem.WORKOUTS)
                    }
                    if (navigationFabInteractor.getFeatures().isVideoWorkoutsEnabled()) {
                        add(NavigationItem.VIDEO_WORKOUT)
                    }
                    if (navigationFabInteractor.getFeatures().isActivitiesEnabled()) {
                        add(NavigationItem.ACTIVITIES)
                    }
                    if (navigationFabInteractor.getFeatures().isProgressEnabled()) {
                        add(NavigationItem.PROGRESS)
                    }
                    if (navigationFabInteractor.getFeatures().isChallengesEnabled()) {
                        add(NavigationItem.CHALLENGES)
                    }
                }

            // An unactivated client gets no FAB and a non-clickable info area; this runs before
            // loadClient.
            if (!userDetails.isCoachClientActivated()) {
                view.hideNavigationFab()
                view.disableClientInfoClick()
            }

            loadClient()
        }

        activateClientCoachClientPresenter.view = this
    }

    // Clears every presenter subscription so nothing reaches the view while paused. onResume adds
    // the bus subscription again, so it is never registered twice.
    override fun onPause() {
        super.onPause()

        presenter.subscriptions.clear()

        activateClientCoachClientPresenter.apply {
            syncSubscriptions.clear()
            subscriptions.clear()
        }
    }

    // Hides or shows the contact item on each menu preparation. hideContactOption and onResume
    // call invalidateOptionsMenu to trigger this.
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_coach_client_contact).isVisible = showContactMenu
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        // Rebuilds the menu so a contact-menu change made while paused is applied.
        invalidateOptionsMenu()

        presenter.apply {
            updateClientInfo()

            // Opens the navigation FAB whenever GalleLioBus emits emptyStateClicked. The
            // subscription lives only until the next onPause.
            subscriptions.add(
                galleLioBus
                    .subscribe(
                        GalleLioBus.emptyStateClicked,
                        { openNavigationFab() },
                    ),
            )

            loadMessageOptions()
            updateNavigationFab()
        }

        activateClientCoachClientPresenter.onViewResumed()
    }

    // Inflates into the toolbar view directly and returns true so the menu is shown.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        toolbar.inflateMenu(R.menu.menu_coach_client)
        return true
    }

    // The contact item is handled here and consumed by returning true. Home triggers back
    // navigation and still passes through to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_coach_client_contact) {
            // User clicked the contact button
            presenter.apply {
                // With no message options loaded, no chooser opens, but the click is still logged
                // below.
                if (messageOptions.size > 0) {
                    view.showContactOptions(messageOptions)
                }

                val event = AnalyticsEvent.ACTION_CLIENT_CONTACT_BUTTON_CLICKED
                analyticsInteractor.logEvent(event)
            }
            true
        } else {
            if (item.itemId == android.R.id.home) {
                onBackPressed()
            }

            super.onOptionsItemSelected(item)
        }
    }

    // The presenter handles the result first. Every fragment held by the activity's fragment
    // manager then receives the same request code, result code and data.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        presenter.onActivityResult(requestCode, resultCode, data)

        // Forward the result to the hosted fragments
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    // Back navigation and the toolbar icon first collapse an open FAB; only a second request, with
    // the FAB closed, asks the view to close the screen.
    override fun finish() {
        presenter.apply {
            if (isNavigationFabOpen) {
                closeNavigationFab()
            } else {
                view.closeScreen()
            }
        }
    }

    // Reads the day selected in the plan tab's calendar. The result is null if that fragment's
    // view has not been created or has no calendar widget.
    override fun getSelectedDate(): Timestamp? {
        val fragment = tabAdapter.getItem(0) as CoachClientPlanFragment
        val calendar = fragment.view?.findViewById<CalendarWidget>(R.id.calendar_widget)
        return calendar?.selectedDay
    }

    // Calls the real Activity.finish, bypassing the FAB check in the override, then plays the
    // slide-out transition.
    override fun closeScreen() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /*
        Invitation dialog management
     */
    override fun showClientInvitation(firstname: String, memberEmail: String) {
        // Creates and attaches the dialog only once. Later calls return immediately, even after
        // dialogClosed has removed the fragment.
        if (!::clientInvitationDialog.isInitialized) {
            val bundle = Bundle().apply {
                // The dialog fragment reads the client's first name and email from these argument
                // keys.
                putString("client_name", firstname)
                putString("client_email", memberEmail)
            }

            clientInvitationDialog = CoachClientInvitationDialogFragment().apply {
                arguments = bundle
            }

            // Commits with state loss allowed so the dialog can still be attached if this runs
            // after the activity state was saved.
            supportFragmentManager.beginTransaction().apply {
                replace(findViewById<FrameLayout>(R.id.client_invitation_holder).id, clientInvitationDialog)
                commitAllowingStateLoss()
            }

            // Bring dialog to front even within all layouts and overlays
            findViewById<FrameLayout>(R.id.client_invitation_holder).bringToFront()

            clientInvitationDialog.setListener(
                (
                    object : CustomDialogFragment.Listener {
                        override fun onPositiveClicked() {
                            // Only the positive button acts; it starts the invitation through the
                            // activation presenter.
                            activateClientCoachClientPresenter.sendInvitation()
                        }

                        override fun onNegativeClicked() {
                        }

                        override fun onNeutralClicked() {
                        }

                        // Closing the dialog removes its fragment from the holder. The field stays
                        // set, which blocks any new invitation in this activity.
                        override fun dialogClosed() {
                            supportFragmentManager.beginTransaction().run {
                                remove(clientInvitationDialog).commitAllowingStateLoss()
                            }
                        }
                    }
                    ),
            )
        }
    }

    override fun showNavigationFab() {
        fab_button.visibility = View.VISIBLE
    }

    override fun hideNavigationFab() {
        fab_button.visibility = View.GONE
    }

    // Installs the FAB entries together with a listener that opens the chosen feature and then
    // closes the FAB.
    override fun showNavigationFabItems(navigationItems: MutableList<NavigationItem>) {
        val listener = object : NavigationFabItemHolder.Listener {
            override fun onItemClicked(item: NavigationItem) {
                presenter.apply {
                    // Uses the day picked on the plan tab, or the current time when none is
                    // available.
                    val optionalDate: Timestamp? = view.getSelectedDate()
                    val date: Timestamp = if (optionalDate == null) {
                        Timestamp.now()
                    } else {
                        optionalDate
                    }

                    when (item) {
                        NavigationItem.WORKOUTS -> {
                            navigator.openWorkoutOverviewForDay(date)
                        }
                        NavigationItem.VIDEO_WORKOUT -> {
                            // Video workouts always open on the club video content type, for the
                            // resolved date.
                            val videoWorkoutOverviewConfig = VideoWorkoutOverviewActivity.Config(VideoWorkoutContentType.CLUB_VIDEO, null, date)
                            navigator.openVideoWorkoutOverview(videoWorkoutOverviewConfig)
                        }
                        NavigationItem.ACTIVITIES -> {
                            // Activities start from the library, allow assigned activities to be
                            // chosen and are dated with the resolved day.
                            val activityFlowConfig = ActivityFlowConfig.Builder().apply {
                                activityDate = date
                                startFromLibrary = true
                                assignedActivitiesSelectable = true
                            }.build()

                            navigator.openActivityBrowser(
                                flowConfig = activityFlowConfig,
                            )
                        }
                        NavigationItem.PROGRESS -> navigator.openProgressOverview(null)
                        NavigationItem.CHALLENGES -> navigator.openChallengeOverview(null)
                        else ->
                            Logger.d("The enum: $item is unknown to the system")
                    }

                    // Runs after every item, including the unknown-item branch that only logs.
                    closeNavigationFab()
                }
            }

            override fun onCloseRequested() {
                presenter.closeNavigationFab()
            }
        }

        // Anchors the FAB to the main layout with an offset of 0.
        fab_button.setRelatedView(main_layout, 0)
        fab_button.setNavigationItems(navigationItems, listener)
    }

    override fun collapseNavigationFab() {
        fab_button.collapse()
    }

    // Shows a non-cancelable loading dialog with the generic loading text.
    override fun showLoader() {
        showLoadingDialog(R.string.loading)
    }

    // Hides the progress_loader view in the layout; it does not touch loadingDialog.
    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.progress_loader).gone()
    }

    override fun disableClientInfoClick() {
        client_info.isClickable = false
    }

    override fun enableClientInfoClick() {
        client_info.isClickable = true
    }

    // Also rebuilds the menu so the hidden item takes effect at once.
    override fun hideContactOption() {
        showContactMenu = false
        invalidateOptionsMenu()
    }

    override fun showGoal(goal: String) {
        findViewById<TextView>(R.id.coach_client_goal).visible()
        findViewById<TextView>(R.id.coach_client_goal).text = goal
    }

    override fun hideGoal() {
        findViewById<TextView>(R.id.coach_client_goal).gone()
    }

    // Reads the launching intent; when the extra is absent, no invitation dialog is requested.
    override fun shouldShowInvitationDialog(): Boolean {
        return intent.getBooleanExtra("show_client_invitation_dialog", false)
    }

    // The throwable is not used; every connection error shows the same no-network message.
    override fun showConnectionError(connectionError: Throwable) {
        dialogFactory.createErrorDialog(R.string.error_no_network_connection).show()
    }

    override fun showNetworkError() {
        dialogFactory.createErrorDialog(R.string.error_action_requires_network).show()
    }

    override fun showNoMemberEmailError() {
        dialogFactory.createErrorDialog(R.string.error_no_member_email).show()
    }

    override fun setName(name: String) {
        findViewById<TextView>(R.id.coach_name).text = name
    }

    override fun setAge(age: String) {
        findViewById<TextView>(R.id.coach_client_age).text = age
    }

    // A gender without a drawable leaves the icon and the age text unchanged. Otherwise the icon
    // is shown and the age text gets a start margin so it does not sit against the icon.
    override fun setGender(gender: Gender) {
        gender.drawableResId?.let {
            findViewById<ImageView>(R.id.coach_client_gender).setImageResource(it)
            findViewById<ImageView>(R.id.coach_client_gender).visible()

            findViewById<TextView>(R.id.coach_client_age).run {
                val params = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = resources.getDimensionPixelSize(R.dimen.content_spacing)
                }
                setLayoutParams(params)
            }
        }
    }

    // Loads the 220x220 profile thumbnail, cropped to a circle, into the header picture.
    override fun setProfileImage(profilePic: String) {
        imageLoader.load(
            profilePic,
            ImageQualityPath.PROFILE_PICTURE_THUMB_220_220,
        ).apply {
            circleCrop()
        }.into(client_picture)
    }

    override fun showActivationLoader() {
        showLoadingDialog(R.string.dialog_coach_client_preparing_activation)
    }

    override fun showEmailSentMessage(memberEmail: String) {
        // Puts the member's email into the localised invitation-sent text.
        val emailSentPopUpMessage = String.format(
            resources.getString(R.string.invite_email_sent_to),
            memberEmail,
        )
        dialogFactory.createMessageDialog(emailSentPopUpMessage)
            .show()
    }

    // Asks the coach to confirm activation. On OK, the activation presenter checks the network and
    // sync state before going on.
    override fun showActivationWarning() {
        val message = resources.getString(R.string.activation_by_coach_warning)

        dialogFactory.createPromptDialog(message).apply {
            listener = (
                object : OkCancelDialog.Listener {
                    override fun onOkClicked(fragment: Dialog?) {
                        activateClientCoachClientPresenter.apply {
                            when {
                                // If there is no network, we do not allow the activation
                                !networkDetector.isConnected() -> view.showNetworkError()
                                // The member already synced, we can process
                                userDetails.getCoachClientRemoteId() != 0L -> generateActivationLink()
                                // Not all member data has been synced to the backend yet
                                // We subscribe to sync status changes and trigger activation when it is ready
                                else -> generateActivationLinkWhenSyncFinished()
                            }
                        }

                        // The prompt is dismissed after whichever branch ran, including the
                        // network-error branch.
                        fragment?.dismiss()
                    }

                    override fun onCancelClicked(fragment: Dialog?) {
                        fragment?.dismiss()
                    }
                }
                )
            show()
        }
    }

    // Both dismiss methods only dismiss the current loadingDialog and do nothing when none has
    // been shown.
    override fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun showProBadge() {
        findViewById<ImageView>(R.id.pro_badge).visible()
        findViewById<ImageView>(R.id.pro_circle).visible()
    }

    // Uses invisible rather than gone so the badge keeps its space in the header.
    override fun hideProBadge() {
        findViewById<ImageView>(R.id.pro_badge).invisible()
        findViewById<ImageView>(R.id.pro_circle).invisible()
    }

    // The choice position is the index in the R.array.image_pick_options array, so the presenter
    // must read positions in that order.
    override fun showImagePicker() {
        val imagePicker = resources.getStringArray(R.array.image_pick_options).toList()
        val names = ArrayList(imagePicker)
        dialogFactory.createChoiceDialog(names, { position -> presenter.onImagePickOptionSelected(position) }, null)
            .show()
    }

    // Creates a new dialog on every call and keeps only the latest in loadingDialog. It is not
    // cancelable, so only a dismiss call closes it.
    fun showLoadingDialog(messageResId: Int) {
        loadingDialog = LoadingDialog(this, messageResId)
        loadingDialog?.apply {
            progressColor = accentColor.getColor()
            setCancelable(false)
            show()
        }
    }

    // The names are built in the same order as messageOptions, so a chosen position maps straight
    // back to its MessageOption.
    override fun showContactOptions(messageOptions: MutableList<MessageOption>) {
        val optionNames = ArrayList<String>().apply {
            messageOptions.forEach {
                val name = resources.getString(it.nameResId)
                add(name)
            }
        }

        dialogFactory.createChoiceDialog(
            optionNames,
            { position -> presenter.onMessageOptionSelected(messageOptions[position]) },
            null,
        ).show()
    }

    // Tints the tab's icon medium grey; a missing tab or icon is skipped.
    fun setTabIconInactive(position: Int) {
        val tab = tab_layout.getTabAt(position)
        val inactiveIconColor = ContextCompat.getColor(this, R.color.medium_grey)

        tab?.icon?.let {
            it.setTintColor(inactiveIconColor)
        }
    }

    // Uses the injected primary colour, the same colour as the selected-tab indicator.
    fun setTabIconActive(position: Int) {
        val tab = tab_layout.getTabAt(position)

        tab?.icon?.let {
            it.setTintColor(primaryColor.getColor())
        }
    }
}
