/*
 * Shows one video workout: the video is loaded from a Brightcove catalog into the player, the page
 * is laid out around it, and user actions go to VideoWorkoutDetailPresenter, which calls back
 * through the View interface implemented here. Player events on the shared EventEmitter switch
 * between the normal and full-screen layouts, track cast state, refresh the pause overlay and send
 * analytics hits. Heart rate session state from the presenter drives the heart rate box and the
 * club sharing button, and reused bottom sheets collect confirmations, permissions, devices and
 * dates. onCreate must inject before any injected field is read, and must assign eventEmitter
 * before loadVideo or any listener registration. The presenter receives the view last.
 * applyFullScreenLayout records view visibilities in fullScreenHiddenViews, and
 * restoreNormalLayout replays and clears them.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.brightcove.cast.GoogleCastComponent
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Component
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.material.snackbar.Snackbar
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientBottomBar
import velrato.android.coaching.presentation.widget.bottombar.CoachSelectedClientImage
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.setHeightToNavigationBar
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment
import velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.dialog.bluetooth.RequestBluetoothEnabledDialog
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.statuslabel.StatusLabelWidget
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetFragment
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.bottomsheet.FitzoneExplainBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.bottomsheet.FitzonePermissionBottomSheetContent
import velrato.android.features.heartrate.presentation.widget.bottomsheet.FitzonePermissionBottomSheetFragment
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.features.vod.injection.component.VideoWorkoutActivityComponent
import velrato.android.features.vod.presentation.screen.detail.presenter.VideoWorkoutDetailPresenter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.io.Serializable
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min

/**
 * Acts as the presenter's View and as a Brightcove Component. Most methods look views up with
 * findViewById on each call instead of caching them, so they only work after setContentView in
 * onCreate.
 */
class VideoWorkoutDetailActivity :
    BaseActivity(),
    VideoWorkoutDetailPresenter.View,
    Component {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var permissionRequester: PermissionRequester

    /**
     * Taken from the video view in onCreate. Play and full-screen commands are emitted on it,
     * player listeners are registered on it, and it is disabled in onDestroy.
     */
    private lateinit var eventEmitter: EventEmitter

    /**
     * Created but not enabled by startOrientationSensorListener. updatePlayerState enables it and
     * hideHeartRateControls disables it, so both need onCreate to have run first.
     */
    private lateinit var orientationEventListener: OrientationEventListener

    /**
     * Created in onCreate and used only by trackVodEvent to send hits.
     */
    private lateinit var vodGoogleAnalyticsTracker: Tracker

    @Inject
    lateinit var presenter: VideoWorkoutDetailPresenter

    @Inject
    lateinit var networkDetector: NetworkDetector

    /**
     * The unchecked cast throws on first access if the intent has no "extra_flow_data" extra or
     * the extra is not a Config. Every later read returns the same instance, so changes to its var
     * fields persist for the activity's lifetime.
     */
    override val config: Config by lazy {
        intent.getSerializableExtra("extra_flow_data") as Config
    }

    /**
     * True only after showHeartRateBoxRecordingState. The message, connected and reset states set
     * it back to false. applyFullScreenLayout reads it to decide whether the heart rate box moves
     * over the video.
     */
    private var isHeartRateRecording = false

    /**
     * One instance per activity, reused for every showing. Its listener is replaced each time
     * showHeartRateChart runs, so the latest presenter state is captured.
     */
    private var deviceConnectionSheet = DeviceConnectionBottomSheetFragment()
    /**
     * Shown when the active heart rate box is tapped, and fed each new reading by
     * showHeartRateBoxRecordingState, even while it is hidden.
     */
    private var heartRateZoneSheet = HeartRateZoneInfoBottomSheetFragment()
    /**
     * Set up again with texts and listener on every showSnackbar call before it is shown.
     */
    private var confirmationSheet = BottomSheetConfirmationFragment()
    private var fitzoneExplainSheet = FitzoneExplainBottomSheetFragment()
    /**
     * Its listener is assigned in showContentInfo just before the sheet is shown.
     */
    private var fitzonePermissionSheet = FitzonePermissionBottomSheetFragment()

    /** The wait for a connection after a video failed offline, dropped when the screen is destroyed. */
    private var networkWait: ConnectivityManager.NetworkCallback? = null

    /**
     * The order matters: layout, then injection, then the toolbar, the emitter, the video and the
     * listeners, and the presenter last. The presenter may then call any View method.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before injection and every findViewById call below, because the helpers and
        // the presenter callbacks look views up in this layout.
        setContentView(R.layout.activity_video_workout_detail)

        (
            CommonInjector.getComponentProvider().getComponent(
                VideoWorkoutActivityComponent::class,
                this
            ) as VideoWorkoutActivityComponent
            ).injectDetailActivity(this)

        // The same toolbar becomes the action bar, gets the back arrow and gets padding below the
        // status bar, so its content clears the status bar area.
        setSupportActionBar(findViewById<BrandAwareToolbar>(R.id.toolbar))
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
        findViewById<BrandAwareToolbar>(R.id.toolbar).applyStatusBarPadding()

        vodGoogleAnalyticsTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXXX-X")

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).setHeightToNavigationBar()
        // When a coach client is selected, showPlanPrompt shows the client bottom bar in place of
        // this spacer, so the spacer starts gone.
        if (!userDetails.isCoachClientSelected()) {
            findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).visible()
        } else {
            findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).gone()
        }

        // The click emits "play" on eventEmitter. That field is assigned a few lines below, but
        // the lambda only reads it when clicked, after onCreate has finished.
        findViewById<CardView>(R.id.play_button).setOnClickListener {
            eventEmitter.emit("play")
            hidePlayButton()
        }

        findViewById<ClubSharingButton>(R.id.club_sharing_button).setListener(InitClubSharingButtonListener())

        // Must be assigned before loadVideo, because the Catalog builders take this emitter.
        eventEmitter = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).eventEmitter

        // The video is added without autoStart, so the user starts it with the play button. Only
        // the retry in onVideoError loads with autoStart true.
        loadVideo(false)
        // Sizes the player for the normal layout at start. On this first call
        // fullScreenHiddenViews is empty, so no visibility is restored.
        restoreNormalLayout()

        eventEmitter.on("didEnterFullScreen") {
            applyFullScreenLayout()
        }

        eventEmitter.on("didExitFullScreen") {
            restoreNormalLayout()
        }

        // Cast session start and end only flip isCastConnected through setStartButtonVisible.
        // resetView and isPlayerActive read that flag.
        eventEmitter.on("castSessionStarted") {
            setStartButtonVisible(true)
        }

        eventEmitter.on("castSessionEnded") {
            setStartButtonVisible(false)
        }

        // Pause and play both report the current position and then re-evaluate the pause overlay
        // through resetView.
        eventEmitter.on("didPause") {
            trackVodEvent("pause", "", playbackPosition.toLong())
            resetView()
        }

        eventEmitter.on("didPlay") {
            trackVodEvent("play", "", playbackPosition.toLong())
            resetView()
        }

        // Progress events re-check the overlay continuously, so it follows the player even if a
        // play or pause event is missed.
        eventEmitter.on("progress") {
            resetView()
        }

        eventEmitter.on("completed") {
            trackVodEvent("end", "", playbackPosition.toLong())
        }

        eventEmitter.on("stop") {
            trackVodEvent("quit", "", playbackPosition.toLong())
        }

        // A drag on the seek bar and the seek that follows both send "timecontrol", so one seek
        // can produce two hits with different positions.
        eventEmitter.on("seekbarDraggingStart") {
            trackVodEvent("timecontrol", "", playbackPosition.toLong())
        }

        eventEmitter.on("didSeekTo") {
            trackVodEvent("timecontrol", "", playbackPosition.toLong())
        }

        // The cast component is built on the same emitter the listeners above use, with this
        // activity passed to its builder.
        val castComponentBuilder = GoogleCastComponent.Builder(eventEmitter, this)
        castComponentBuilder.c = true
        GoogleCastComponent(castComponentBuilder)

        // Only creates the orientation listener. The presenter enables it later through
        // updatePlayerState.
        startOrientationSensorListener()

        // Called last, so any View callback the presenter makes right away finds the player, the
        // emitter and all listeners ready.
        presenter.onViewCreated(this)
    }

    private var isAutoFullScreenEnabled = true

    private var unusedCounter = 0

    private var pendingFlag = false

    /**
     * The isInitialized guard creates the listener at most once. Once enabled, the first reading
     * other than ORIENTATION_UNKNOWN sets SCREEN_ORIENTATION_SENSOR and disables the listener. So
     * a portrait lock from updatePlayerState lasts only until the device reports an angle, for
     * example 90 degrees.
     */
    private fun startOrientationSensorListener() {
        if (!this::orientationEventListener.isInitialized) {
            orientationEventListener = object : OrientationEventListener(this) {
                override fun onOrientationChanged(orientation: Int) {
                    if (orientation != ORIENTATION_UNKNOWN) {
                        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        disable()
                    }
                }
            }
        }
    }

    /**
     * Binds the screen to the session state first, then asks the presenter to refresh with whether
     * a heart rate device is connected right now.
     */
    override fun onResume() {
        super.onResume()

        // The screen follows the heart rate session (and its club sharing) while the presenter lives.
        presenter.bindSessionState()
        presenter.refreshState(presenter.bluetoothDeviceHeartRateInteractor.isAnyDeviceConnected())
    }

    /**
     * Goes through the presenter's view reference back to showFinishingState here, which pauses
     * the video only if it is playing.
     */
    override fun onPause() {
        super.onPause()

        presenter.view.showFinishingState()
    }

    /**
     * Read by restoreNormalLayout to show the bottom spacer, and by resetView: while locked and
     * casting, the pause overlay stays hidden.
     */
    var isLandscapeLocked: Boolean = false
    /**
     * Together with locationPermissionRequested, this limits each permission request to once per
     * activity instance, even if the presenter asks again.
     */
    private var bluetoothPermissionRequested = false
    private var locationPermissionRequested = false
    private var isCastConnected = false
    /**
     * Maps each view hidden on entering full screen to its visibility before that.
     * rememberVisibility fills it once per full-screen entry, and restoreNormalLayout restores and
     * clears it.
     */
    private val fullScreenHiddenViews = mutableMapOf<View, Int>()

    /**
     * Disabling the emitter stops player callbacks into this destroyed activity. Cancelling the
     * pending network wait stops a later loadVideo retry from touching its views.
     */
    override fun onDestroy() {
        eventEmitter.disable()
        networkWait?.let(networkDetector::cancel)
        super.onDestroy()
    }

    /**
     * The player width is the shorter screen side minus a keyline1 margin on each side, and the
     * height keeps 16:9. For example, with a shorter side of 1080 px and keyline1 of 48 px, width
     * is 984 and height 984 / 16 * 9 = 553.5, truncated to 553.
     */
    @Suppress("DEPRECATION")
    fun restoreNormalLayout() {
        findViewById<View>(R.id.rounded_corners_layout).visible()

        // On API 30 and above the insets controller shows the system bars again. Older versions
        // clear the flags that applyFullScreenLayout set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        findViewById<BrandAwareToolbar>(R.id.toolbar).visible()

        // Using the shorter of width and height gives the portrait-width size even if this runs
        // while the device is still in landscape.
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)

        // Brings the spacer back after full screen had hidden it, unless a coach client is
        // selected and the screen is not landscape locked.
        if ((!userDetails.isCoachClientSelected() || isLandscapeLocked)) {
            findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).visible()
        }

        val minParameter = min(outMetrics.widthPixels, outMetrics.heightPixels)
        val widthInPixels = minParameter.toFloat() - (2 * resources.getDimension(R.dimen.keyline1))
        val heightInPixels = widthInPixels / 16 * 9
        val brightcoveVideoLayoutParams = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).layoutParams as ConstraintLayout.LayoutParams
        brightcoveVideoLayoutParams.height = heightInPixels.toInt()
        brightcoveVideoLayoutParams.width = widthInPixels.toInt()
        brightcoveVideoLayoutParams.setMarginEnd(resources.getDimensionPixelSize(R.dimen.keyline1))
        brightcoveVideoLayoutParams.setMarginStart(resources.getDimensionPixelSize(R.dimen.keyline1))
        brightcoveVideoLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.keyline1_plus_8dp)
        brightcoveVideoLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        brightcoveVideoLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).layoutParams = brightcoveVideoLayoutParams

        // Undoes the dark style applyFullScreenLayout gives the box while recording: light card
        // and primary text color for both the reading and the timer.
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).apply {
            isDarkMode = false
            restoreCardBackground(false)
            findViewById<AppCompatTextView>(R.id.heart_rate_text_value)
                .setTextColor(ContextCompat.getColor(context, R.color.fg_text_primary))
            findViewById<TextView>(R.id.timer_text_value)
                .setTextColor(ContextCompat.getColor(context, R.color.fg_text_primary))
        }

        // Anchors the box below the player again. Clearing topToTop removes the root-top anchor
        // from full screen, because both constraints together would conflict.
        val heartRateLayoutParams = findViewById<HeartRateBoxView>(R.id.heart_rate_box).layoutParams as ConstraintLayout.LayoutParams
        heartRateLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        heartRateLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        heartRateLayoutParams.topToBottom = R.id.brightcove_video_view
        heartRateLayoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET
        heartRateLayoutParams.leftToLeft = R.id.root
        heartRateLayoutParams.topMargin = 16.dpToPx(this)
        heartRateLayoutParams.leftMargin = 0.dpToPx(this)
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).layoutParams = heartRateLayoutParams

        // The club sharing button may have been made invisible in full screen, so it is shown
        // again unconditionally.
        findViewById<ClubSharingButton>(R.id.club_sharing_button).visible()
        findViewById<NestedScrollView>(R.id.scroll_view).visible()
        // Restores the visibilities recorded on entry rather than forcing views visible. A button
        // that was gone before full screen stays gone.
        fullScreenHiddenViews.forEach { (view, visibility) -> view.visibility = visibility }
        fullScreenHiddenViews.clear()
    }

    /**
     * Runs on didEnterFullScreen. It hides the chrome, lets the player fill the screen, and moves
     * the heart rate box onto the video only while recording.
     */
    private fun applyFullScreenLayout() {
        // Lets the sensor rotate the screen freely while in full screen.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        findViewById<View>(R.id.rounded_corners_layout).gone()

        // Hides only the navigation bar. On API 30 and above a swipe shows it briefly; older
        // versions use immersive flags for the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.navigationBars())
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                    )
        }

        findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).gone()
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.transparent)
        findViewById<BrandAwareToolbar>(R.id.toolbar).gone()
        // Must run before the hide calls below so the recorded values are the pre-full-screen
        // states. For example, an action button already gone under NO_BUTTON is recorded as GONE
        // and stays gone after exit.
        rememberVisibility(
            R.id.action_button,
            R.id.plan_fab_button,
            R.id.selected_coach_client_bottom_bar,
            R.id.selected_coach_client_bottom_bar_image,
            R.id.pro_label_top_right
        )
        hideActionButtons()
        hideCoachBottomBar()
        findViewById<ImageView>(R.id.pro_label_top_right).gone()
        // Re-checks the pause overlay for the full-screen state.
        resetView()

        // The player fills its parent with no margins. restoreNormalLayout recomputes width,
        // height and margins on exit.
        val layoutParams = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.setMarginEnd(0)
        layoutParams.setMarginStart(0)
        layoutParams.topMargin = 0
        findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).layoutParams = layoutParams

        // When not recording, the heart rate box keeps its normal constraints and style while the
        // scroll view around it is hidden.
        if (isHeartRateRecording) {
            findViewById<HeartRateBoxView>(R.id.heart_rate_box).also { box ->
                box.isDarkMode = true
                box.restoreCardBackground(true)
                box.findViewById<AppCompatTextView>(R.id.heart_rate_text_value)
                    .setTextColor(ContextCompat.getColor(box.context, com.brightcove.player.R.color.white))
                box.findViewById<TextView>(R.id.timer_text_value)
                    .setTextColor(ContextCompat.getColor(box.context, com.brightcove.player.R.color.white))
            }

            // Pins the box 16 dp in from the top-left corner of the root, over the video.
            // restoreNormalLayout anchors it back below the player.
            val heartRateLayoutParams = findViewById<HeartRateBoxView>(R.id.heart_rate_box).layoutParams as ConstraintLayout.LayoutParams
            heartRateLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            heartRateLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            heartRateLayoutParams.topToTop = R.id.root
            heartRateLayoutParams.leftToLeft = R.id.root
            heartRateLayoutParams.topMargin = 16.dpToPx(this)
            heartRateLayoutParams.leftMargin = 16.dpToPx(this)
            findViewById<HeartRateBoxView>(R.id.heart_rate_box).layoutParams = heartRateLayoutParams

            // INVISIBLE rather than GONE keeps the button's space in the layout while it is
            // hidden.
            findViewById<ClubSharingButton>(R.id.club_sharing_button).apply {
                visibility = View.INVISIBLE
            }
        }
        findViewById<NestedScrollView>(R.id.scroll_view).gone()
    }

    fun hideActionButtons() {
        findViewById<BrandAwareRoundedButton>(R.id.action_button).gone()
        findViewById<BrandAwareFab>(R.id.plan_fab_button).gone()
    }

    fun hideCoachBottomBar() {
        findViewById<CoachSelectedClientBottomBar>(R.id.selected_coach_client_bottom_bar).gone()
        findViewById<CoachSelectedClientImage>(R.id.selected_coach_client_bottom_bar_image).gone()
    }

    /**
     * Returns early when entries already exist, so a second full-screen entry without a restore
     * keeps the first snapshot. Otherwise the already hidden views would be recorded as GONE and
     * stay hidden after exit.
     */
    private fun rememberVisibility(vararg ids: Int) {
        if (fullScreenHiddenViews.isNotEmpty()) return
        ids.forEach { id -> findViewById<View>(id).let { fullScreenHiddenViews[it] = it.visibility } }
    }

    /**
     * The pause overlay is hidden if the player is playing, if it is full screen (the check
     * isPlaybackSupported makes), or if the screen is landscape locked while casting. In every
     * other case the overlay is shown.
     */
    override fun resetView() {
        if (findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).isPlaying || isPlaybackSupported() || (isLandscapeLocked && isCastConnected)) {
            findViewById<ConstraintLayout>(R.id.pause_overlay).gone()
        } else {
            findViewById<ConstraintLayout>(R.id.pause_overlay).visible()
        }
    }

    /**
     * Reports cast connection state only, as set by the cast session listeners through
     * setStartButtonVisible.
     */
    override fun isPlayerActive(): Boolean = isCastConnected

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Both branches end with the play button visible at full alpha and scale. True animates it in
     * with an overshoot over 200 ms inside a delayed transition on screen_container. False sets it
     * at once with no animation.
     */
    override fun setPlayerVisible(visible: Boolean) {
        if (visible) {
            TransitionManager.beginDelayedTransition(
                findViewById<ConstraintLayout>(R.id.screen_container),
                AutoTransition().apply { ordering = TransitionSet.ORDERING_TOGETHER }
            )

            findViewById<CardView>(R.id.play_button).animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(OvershootInterpolator())
                .withStartAction { findViewById<CardView>(R.id.play_button).visibility = View.VISIBLE }
                .setDuration(200)
        } else {
            findViewById<CardView>(R.id.play_button).setAlpha(1.0f)
            findViewById<CardView>(R.id.play_button).setScaleX(1.0f)
            findViewById<CardView>(R.id.play_button).setScaleY(1.0f)
            findViewById<CardView>(R.id.play_button).visible()
        }
    }

    override fun hidePlayButton() {
        findViewById<CardView>(R.id.play_button).gone()
    }

    /**
     * Null when the view is missing or has no current video, for example before the catalog has
     * returned.
     */
    override val videoDuration: Int?
        get() = findViewById<BaseVideoView>(R.id.brightcove_video_view)?.currentVideo?.duration

    override val playbackPosition: Int get() = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).currentPosition

    override fun startPlayback() = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).start()

    /**
     * Returns the player's full-screen flag. resetView and onConfigurationChanged use it as
     * "already full screen".
     */
    override fun isPlaybackSupported(): Boolean = findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).isFullScreen

    /**
     * Pauses only while playing, so a stopped or not yet loaded player is left as it is.
     */
    override fun showFinishingState() {
        if (findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).isPlaying) {
            findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).pause()
        }
    }

    /**
     * Back or finish first leaves full screen. Otherwise, an active recording asks for
     * confirmation; any other non-initial session is stopped and its websocket disconnected before
     * closing; an initial session just closes. The real finish happens in closeScreen.
     */
    override fun finish() {
        if (findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).isFullScreen) {
            eventEmitter.emit("exitFullScreen")
        } else {
            if (presenter.getHeartRateSessionState().bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING) {
                presenter.view.showSnackbar()
            } else if (presenter.getHeartRateSessionState().bluetoothSessionState !=
                HeartRateSessionState.BluetoothSessionState.INITIAL
            ) {
                presenter.stopHeartRateSession()
                presenter.disconnectWebsocket(false)
                presenter.closeScreen()
            } else {
                presenter.closeScreen()
            }
        }
    }

    /**
     * Calls the base finish directly to skip the confirmation logic above, then plays the
     * slide-out animation.
     */
    override fun closeScreen() {
        super.finish()
        overridePendingTransition(
            R.anim.push_in_from_background_right,
            R.anim.push_out_to_right
        )
    }

    /**
     * The toolbar inflates the detail menu while the cast menu goes into the options menu. The
     * cast, delete and copy items are looked up in that options menu.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_vod_details)
        // The cast menu is always inflated, so a cast session can be started from this screen.
        menuInflater.inflate(R.menu.cast_menu, menu)
        CastButtonFactory.a(applicationContext, menu)

        val castButton = menu.findItem(R.id.media_router_menu_item)
        val deleteButton = menu.findItem(R.id.menu_delete_video)
        val copyButton = menu.findItem(R.id.menu_copy_video)

        // A video with an ownerId counts as owned, and only then are delete and copy offered.
        val isOwnedVideo = config.ownerId != null

        castButton.setVisible(true)
        deleteButton.setVisible(isOwnedVideo)
        copyButton.setVisible(isOwnedVideo)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Delete goes to the presenter, and copy opens the duplicate date picker through the
     * presenter's view. The method returns false whichever item was selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_video -> presenter.onMenuDeleteClicked()
            R.id.menu_copy_video -> presenter.view.showDatePickerDialogForDuplicating()
            else -> { }
        }
        return false
    }

    override fun showTitleView() {
        findViewById<BrandAwareImageView>(R.id.category_icon).visible()
    }

    /**
     * Both category views are shown only when a title arrives, so an unset title leaves them in
     * their layout state.
     */
    override fun setVideoTitle(title: String) {
        findViewById<TextView>(R.id.category_text).text = title
        findViewById<TextView>(R.id.category_text).visible()
    }

    override fun showSubtitleContainer() {
        findViewById<BrandAwareImageView>(R.id.instructor_icon).visible()
    }

    override fun setSubtitle(subtitle: String) {
        findViewById<TextView>(R.id.instructor_text).text = subtitle
        findViewById<TextView>(R.id.instructor_text).visible()
    }

    override fun showCaloriesView() {
        findViewById<BrandAwareImageView>(R.id.calories_icon).visible()
    }

    override fun setCaloriesText(calorieText: String) {
        findViewById<TextView>(R.id.calories_text).text = calorieText
        findViewById<TextView>(R.id.calories_text).visible()
    }

    override fun setDescription(description: String) {
        findViewById<TextView>(R.id.description_text).text = description
    }

    /**
     * The icon and the text are both made visible here, unlike the title and subtitle, whose icons
     * are shown by separate calls.
     */
    override fun setEquipment(equipmentText: String) {
        findViewById<BrandAwareImageView>(R.id.equipment_icon).visible()
        findViewById<TextView>(R.id.equipment_text).text = equipmentText
        findViewById<TextView>(R.id.equipment_text).visible()
    }

    /**
     * The name differs, but the value is the thumbnail image URL. A blank URL shows the fallback
     * drawable directly; otherwise the loader center-crops it with the same fallback as
     * placeholder. Either way the overlay is re-checked.
     */
    override fun setVideoUrl(imageUrl: String) {
        if (imageUrl.isNotBlank()) {
            val imageLoaderBuilder = imageLoader.load(imageUrl)
            imageLoaderBuilder.centerCrop()
            imageLoaderBuilder.placeholder(R.drawable.vod_fallback_image)
            imageLoaderBuilder.into(findViewById<ImageView>(R.id.video_thumbnail))
        } else {
            val drawable = AppCompatResources.getDrawable(this, R.drawable.vod_fallback_image)
            findViewById<ImageView>(R.id.video_thumbnail).setImageDrawable(drawable)
        }
        resetView()
    }

    /**
     * Stores the cast state only, without changing any view. resetView picks it up on the next
     * player event.
     */
    override fun setStartButtonVisible(visible: Boolean) {
        isCastConnected = visible
    }

    override fun setVideoName(title: String) {
        findViewById<TextView>(R.id.video_title).text = title
    }

    override fun showDurationText(subtitle: String) {
        findViewById<TextView>(R.id.video_subtitle).text = subtitle
    }

    /**
     * Shows the top-right pro label. applyFullScreenLayout records its visibility and hides it.
     */
    override fun showHeartRateButton() {
        findViewById<ImageView>(R.id.pro_label_top_right).visible()
    }

    override fun hideProLabel() {
        findViewById<ImageView>(R.id.pro_label_top_right).gone()
    }

    /**
     * Replaces the back arrow with a cancel icon on the toolbar.
     */
    override fun showHeartRateView() {
        displayCancel(findViewById<BrandAwareToolbar>(R.id.toolbar))
    }

    /**
     * Explore starts the session services and closes the sheet. Connect opens the device's serial
     * number as the URL when neoHealthBeat is available, and the monitors URL string resource
     * otherwise.
     */
    override fun showHeartRateChart() {
        deviceConnectionSheet.listener = object : DeviceConnectionBottomSheetContent.Listener {
            override fun onExploreRequested() {
                presenter.startSessionServices()
                deviceConnectionSheet.dismiss()
            }

            override fun onConnectDeviceRequested() {
                val url = when {
                    presenter.neoHealthBeat.isAvailable -> {
                        presenter.neoHealthBeat.serialNumber
                    }

                    else -> {
                        presenter.activity.getString(R.string.neo_health_heart_rate_monitors_url)
                    }
                }
                presenter.navigatorExternalDevices.openUrl(url)
            }
        }

        deviceConnectionSheet.showBottomSheet(findViewById<RelativeLayout>(R.id.root))
    }

    /**
     * Sets the user's max heart rate before the connecting message, so later readings have a
     * maximum to compare against.
     */
    override fun showHeartRateBoxMessage(message: String) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).maxHeartRate = userDetails.getMaxHeartRate()
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnecting(message)
        isHeartRateRecording = false
    }

    /**
     * Sets up the record button click, then shows the reading. Recording only starts when the user
     * taps record.
     */
    override fun showHeartRateBoxConnectedState(heartRate: Int) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showConnectedState(
            onRecordClicked = { presenter.startHeartRateSession() }
        )
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(heartRate)
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateRecordButton()
        isHeartRateRecording = false
    }

    /**
     * A tap target to the zone sheet exists only for a positive reading. showHeartRateState passes
     * 0 for a missing reading, which leaves the active box with no zone listener.
     */
    override fun showHeartRateBoxRecordingState(heartRate: Int) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).updateHeartRate(heartRate)

        val zoneListener: ((View) -> Unit)? = if (heartRate > 0) {
            {
                heartRateZoneSheet.show(findViewById<RelativeLayout>(R.id.root))
            }
        } else {
            null
        }
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showActiveState(zoneListener)
        heartRateZoneSheet.updateHeartRate(heartRate)
        isHeartRateRecording = true
    }

    /**
     * Resetting translationY undoes every raiseInfoContainer call made so far.
     */
    override fun hideHeartRateBox() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).gone()
        findViewById<ConstraintLayout>(R.id.info_container).translationY = 0f
    }

    /**
     * Rebuilds the initial box and clears the recording flag, so a later full-screen entry leaves
     * the box in place.
     */
    override fun resetHeartRateBox() {
        showHeartRateBoxInitialState()
        isHeartRateRecording = false
    }

    override fun setHeartRateTime(durationFormatted: String) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).setTimerText(durationFormatted)
    }

    /**
     * A tap starts the session services straight away if a device is already connected; otherwise
     * it opens the device connection sheet.
     */
    override fun showHeartRateBoxInitialState() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).showInitialState(accentColor, false) {
            with(presenter) {
                if (bluetoothDeviceHeartRateInteractor.isAnyDeviceConnected()) {
                    startSessionServices()
                } else {
                    view.showHeartRateChart()
                }
            }
        }
    }

    /**
     * Despite the name, this shows the pro upsell overlay: label, text, dark background and a
     * learn-more button that opens the Fitzone landing page.
     */
    override fun hideHeartRateButton() {
        findViewById<ImageView>(R.id.pro_label_center).visible()
        findViewById<BrandAwareRoundedButton>(R.id.learn_more_pro_button).visible()
        findViewById<TextView>(R.id.pro_text).visible()
        findViewById<View>(R.id.dark_background).visible()
        findViewById<BrandAwareRoundedButton>(R.id.learn_more_pro_button).setOnClickListener {
            presenter.navigatorVideoWorkoutDetail.showFitzoneLandingPage(this)
        }
    }

    /**
     * The callback starts the session services once the request finishes. The flag is set right
     * after the request, so later calls do nothing.
     */
    override fun requestLocationPermission() {
        if (!locationPermissionRequested) {
            permissionRequester.requestPermissions(
                arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
            ) {
                presenter.startSessionServices()
            }

            locationPermissionRequested = true
        }
    }

    /**
     * The three Bluetooth runtime permissions exist only from API 31 (S). On older versions
     * nothing is requested and the flag stays false.
     */
    override fun requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !bluetoothPermissionRequested) {
            permissionRequester.requestPermissions(
                arrayOf(
                    "android.permission.BLUETOOTH_CONNECT",
                    "android.permission.BLUETOOTH_SCAN",
                    "android.permission.BLUETOOTH_ADVERTISE"
                )
            ) { }
            bluetoothPermissionRequested = true
        }
    }

    /**
     * Despite the name, this shows a confirmation bottom sheet. The positive button stops the
     * workout through the presenter; the negative one only dismisses, so recording continues.
     */
    override fun showSnackbar() {
        val listener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveClick() {
                presenter.onStopWorkoutConfirmationOkClicked()
                confirmationSheet.dismiss()
            }

            override fun onNegativeClick() {
                confirmationSheet.dismiss()
            }
        }
        val finishTrainingButtonText = resources.getString(R.string.finish_training)
        // The description string has the finish-training button label formatted into it.
        confirmationSheet.setup(
            resources.getString(R.string.discard_recording),
            resources.getString(R.string.stop_workout_confirmation_description, finishTrainingButtonText),
            resources.getString(R.string.discard_recording_positive),
            resources.getString(R.string.continue_training),
            listener
        )

        confirmationSheet.showBottomSheet(findViewById<ConstraintLayout>(R.id.screen_container))
    }

    /**
     * Locks portrait and stops the orientation listener, so the unlock in
     * startOrientationSensorListener cannot fire.
     */
    override fun hideHeartRateControls() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        orientationEventListener.disable()
    }

    /**
     * Locks to user portrait and then enables the listener. The first known orientation reading
     * releases the lock back to the sensor.
     */
    override fun updatePlayerState() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        orientationEventListener.enable()
    }

    /**
     * The coach client bar takes the bottom area, so the navigation spacer is hidden.
     */
    override fun showPlanPrompt() {
        findViewById<CoachSelectedClientBottomBar>(R.id.selected_coach_client_bottom_bar).visible()
        findViewById<CoachSelectedClientImage>(R.id.selected_coach_client_bottom_bar_image).visible()
        findViewById<AppCompatImageView>(R.id.navigation_bottom_spacing).gone()
    }

    /**
     * Accept marks the session as started, binds the club share state to this view in the
     * presenter's scope, and then starts the Fitzone session. Decline only dismisses.
     */
    override fun showContentInfo() {
        fitzonePermissionSheet.listener = object : FitzonePermissionBottomSheetContent.Listener {
            override fun onAcceptClicked() {
                with(presenter) {
                    hasStarted = true

                    heartRateSessionStateHelper.bindClubShareState(view, presenterScope)

                    startFitZoneSession()
                }
                fitzonePermissionSheet.dismiss()
            }

            override fun onDeclineClicked() {
                fitzonePermissionSheet.dismiss()
            }
        }

        fitzonePermissionSheet.show(findViewById<ConstraintLayout>(R.id.screen_container))
    }

    /**
     * Maps each websocket state to a club sharing button state. Active, disconnected and failed
     * also show a note; connecting and initial change only the button.
     */
    override fun showConnectionState(state: HeartRateSessionState.WebsocketConnectionState) {
        with(presenter) {
            when (state) {
                HeartRateSessionState.WebsocketConnectionState.CONNECTING -> {
                    view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.LOADING)
                }

                HeartRateSessionState.WebsocketConnectionState.ACTIVE -> {
                    view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.CONNECTED)
                    val message = activity.getString(R.string.fitzone_connect_enabled)
                    view.setNote(message)
                }

                HeartRateSessionState.WebsocketConnectionState.DISCONNECTED -> {
                    view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
                    val message = activity.getString(R.string.fitzone_connect_disabled)
                    view.setNote(message)
                }

                HeartRateSessionState.WebsocketConnectionState.FAILED -> {
                    view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
                    val message = activity.getString(R.string.fitzone_connect_failed)
                    view.setNote(message)
                }

                HeartRateSessionState.WebsocketConnectionState.INITIAL -> {
                    view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.DISCONNECTED)
                }
            }
        }
    }

    /**
     * NO_BUTTON hides both buttons and sets no listeners. Other states set label, style and FAB
     * visibility, then rebind both click handlers so the action button reports this call's
     * buttonState.
     */
    override fun setActionButtonState(buttonState: ActionButtonState, timestamp: Timestamp?) {
        if (buttonState == ActionButtonState.NO_BUTTON) {
            hideActionButtons()
        } else {
            when (buttonState) {
                ActionButtonState.PERFORM_WORKOUT -> {
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setText(R.string.start_workout)
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setPrimaryStyle()
                    findViewById<BrandAwareFab>(R.id.plan_fab_button).show()
                }

                ActionButtonState.PLAN_WORKOUT -> {
                    // PLAN_WORKOUT shows the formatted date as the label and needs a non-null
                    // timestamp; a null one throws here.
                    findViewById<TextView>(R.id.action_button).text = dateFormatter.format(this, timestamp!!, null)
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setPrimaryStyle()
                    findViewById<BrandAwareFab>(R.id.plan_fab_button).show()
                }

                ActionButtonState.FINISH_TRAINING -> {
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setText(R.string.finish_training)
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setSecondaryStyle()
                    findViewById<BrandAwareFab>(R.id.plan_fab_button).gone()
                }

                ActionButtonState.SUMMARY -> {
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setText(R.string.training_summary)
                    findViewById<BrandAwareRoundedButton>(R.id.action_button).setPrimaryStyle()
                    findViewById<BrandAwareFab>(R.id.plan_fab_button).gone()
                }

                else -> { }
            }

            findViewById<BrandAwareFab>(R.id.plan_fab_button).onClick {
                presenter.view.showDatePickerDialogForPlanning()
            }

            findViewById<BrandAwareRoundedButton>(R.id.action_button).onClick {
                presenter.onActionButtonClicked(buttonState)
            }
            findViewById<BrandAwareRoundedButton>(R.id.action_button).visible()
        }
    }

    /**
     * Each call lifts the info container by another keyline1, so two calls raise it by twice that.
     * hideHeartRateBox resets it to zero.
     */
    override fun raiseInfoContainer() {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).visible()
        findViewById<ConstraintLayout>(R.id.info_container).translationY -=
            resources.getDimension(R.dimen.keyline1)
    }

    /**
     * Sends hits only for VOD_VIDEO content. The category is always Video, the label is omitted
     * when empty and the value is omitted when it is -1. For example, ("pause", "", 12000) sends
     * action pause with value 12000 and no label.
     */
    override fun trackVodEvent(action: String, label: String, value: Long) {
        if (config.contentType != VideoWorkoutContentType.VOD_VIDEO) {
            return
        }
        HitBuilders.EventBuilder().apply {
            set("&ec", "Video")
            set("&ea", action)
            if (label.isNotEmpty()) {
                set("&el", label)
            }
            if (value != -1L) {
                set("&ev", value.toString())
            }
        }.build().also { eventMap ->
            Logger.d("VOD Google analytics: $eventMap")
            vodGoogleAnalyticsTracker.send(eventMap)
        }
    }

    /**
     * The second argument of setState is always true here.
     */
    override fun setClubSharingState(buttonState: ClubSharingButton.ClubSharingButtonState) {
        findViewById<ClubSharingButton>(R.id.club_sharing_button).setState(buttonState, true)
    }

    /**
     * Shows the note as the title of the confirmation view.
     */
    override fun setNote(note: String) {
        findViewById<ConfirmationView>(R.id.confirmation_view).apply {
            setTitle(note)
            show()
        }
    }

    /**
     * The calendar opens on the config's plan date, or today if none. A picked day is handed to
     * the presenter to plan and exit.
     */
    override fun showDatePickerDialogForPlanning() {
        val dateForCalendar = config.planDate ?: Timestamp.now()
        MonthCalendarBottomSheetFragment.newInstanceAsDatePicker(MonthCalendarSetup(dateForCalendar)) {
            presenter.planOnDayAndExit(it)
        }.showBottomSheet(findViewById<RelativeLayout>(R.id.root))
    }

    /**
     * Same picker as for planning, but the chosen day copies the video instead.
     */
    override fun showDatePickerDialogForDuplicating() {
        val dateForCalendar = config.planDate ?: Timestamp.now()
        MonthCalendarBottomSheetFragment.newInstanceAsDatePicker(MonthCalendarSetup(dateForCalendar)) {
            presenter.copyToDayAndExit(it)
        }.showBottomSheet(findViewById<RelativeLayout>(R.id.root))
    }

    /**
     * The player is made invisible rather than gone, so the layout keeps its space while the
     * not-available text shows.
     */
    override fun showEmptyState() {
        findViewById<TextView>(R.id.not_available_text).visible()
        findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).invisible()
        findViewById<TextView>(R.id.video_title).text = resources.getString(R.string.video_workout)
    }

    /**
     * Club videos are looked up by ID and VOD videos by reference ID, both from videoId. Any other
     * content type loads nothing. Success adds the video to the player and failure goes to
     * onVideoError.
     */
    fun loadVideo(autoStart: Boolean) {
        when (config.contentType) {
            VideoWorkoutContentType.CLUB_VIDEO -> {
                // Club videos always use the production account and policy below.
                val accountId = resources.getString(R.string.production_workout_video_player_account)
                val policyKey = resources.getString(R.string.production_workout_video_player_policy)
                val catalog = Catalog.Builder(eventEmitter, accountId)
                    .setPolicy(policyKey)
                    .build()
                // The lookup is asynchronous; the VideoListener callbacks run when the catalog
                // answers.
                catalog.findVideoByID(config.videoId.toString(), object : VideoListener() {
                    override fun onVideo(video: Video?) {
                        addVideoToPlayer(video, autoStart)
                    }

                    override fun onError(errors: List<CatalogError>) {
                        onVideoError(errors)
                    }
                })
            }

            VideoWorkoutContentType.VOD_VIDEO -> {
                // VOD videos use their own account and policy strings instead of the production
                // ones above.
                val catalog = Catalog.Builder(eventEmitter, resources.getString(R.string.vod_player_account))
                    .setPolicy(resources.getString(R.string.vod_player_policy))
                    .build()
                catalog.findVideoByReferenceID(config.videoId.toString(), object : VideoListener() {
                    override fun onVideo(video: Video?) {
                        addVideoToPlayer(video, autoStart)
                    }

                    override fun onError(errors: List<CatalogError>) {
                        onVideoError(errors)
                    }
                })
            }

            else -> { }
        }
    }

    /**
     * Adds the video to the player and starts playback only when autoStart is set.
     */
    fun addVideoToPlayer(video: Video?, autoStart: Boolean) {
        findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).add(video)
        if (autoStart) {
            findViewById<BrightcoveExoPlayerVideoView>(R.id.brightcove_video_view).start()
        }
    }

    /**
     * The loader is hidden first, whatever the outcome. Each error is logged and tracked, with its
     * message falling back to the catalog error code when empty. Then offline shows a snackbar and
     * waits for the network; online shows the empty state.
     */
    fun onVideoError(errors: List<CatalogError>) {
        findViewById<BrandAwareLoader>(R.id.loader).gone()

        for (error in errors) {
            val errorMessage = if (error.message.isNotEmpty()) error.message else error.catalogErrorCode
            val errorData = String.format(
                Locale.getDefault(),
                "Brightcove Player Error: video: %s, %s, %s",
                presenter.view.config.videoId,
                error.errorCode,
                errorMessage
            )
            Logger.error(errorMessage)
            // The video ID is sent as the event value and the formatted error text as the label.
            presenter.view.trackVodEvent(AnalyticsEvent.VOD_VIDEO_ERROR.technicalName, errorData, presenter.view.config.videoId)
        }

        when {
            // show error if there is no network
            !networkDetector.isConnected() -> {
                Snackbar.make(
                    findViewById<View>(R.id.root),
                    resources.getString(R.string.error_video_no_network),
                    Snackbar.LENGTH_SHORT
                ).show()
                // Retries with autoStart once the network returns, in one wait for all failures.
                // Posting to the UI thread keeps the view work on the main thread.
                networkWait?.let(networkDetector::cancel)
                // Only the latest wait is kept, since the previous one is cancelled just above.
                // The retry loads with autoStart true, so the video plays as soon as the
                // connection returns.
                networkWait = networkDetector.onNetworkAvailable {
                    runOnUiThread {
                        loadVideo(true)
                    }
                }
            }
            else -> {
                showEmptyState()
            }
        }
    }

    // Wave 6b (R7): the heart rate box follows the session service's state.
    override fun showHeartRateState(state: HeartRateSessionState) {
        // Initial, pending-record and recording each have their own box state, with a missing
        // reading shown as 0. Any other state shows the connecting message with the device's
        // display name, or an empty one without a device.
        when (state.bluetoothSessionState) {
            HeartRateSessionState.BluetoothSessionState.INITIAL -> showHeartRateBoxInitialState()
            HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD -> showHeartRateBoxConnectedState(state.heartRate ?: 0)
            HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING -> showHeartRateBoxRecordingState(state.heartRate ?: 0)
            else -> showHeartRateBoxMessage(state.bluetoothDevice?.getDisplayName().orEmpty())
        }
        // The club sharing button and the note are updated on every session state, after the box.
        showConnectionState(state.websocketConnectionState)
    }

    override fun showHeartRateViews() = raiseInfoContainer()

    // The presenter's other requests, answered with the screen's own parts.
    override fun stopVideoAndAnimateExit() {
        // Pauses and then closes through closeScreen, skipping finish's session checks.
        showFinishingState()
        closeScreen()
    }

    /**
     * Both entrance requests only pause the video if it is playing.
     */
    override fun pauseVideoAndAnimateEntrance() = showFinishingState()

    override fun stopVideoAndAnimateEntrance() = showFinishingState()

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).visible()
    }

    /**
     * GONE rather than INVISIBLE, so the info container below moves up when the box is hidden.
     */
    override fun setHeartRateButtonVisible(visible: Boolean) {
        findViewById<HeartRateBoxView>(R.id.heart_rate_box).visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hidePlayerControls() = hidePlayButton()

    override fun hideActionButton() = hideActionButtons()

    override fun showHeartRateNotConnected() = setNote(getString(R.string.fitzone_connect_disabled))

    override fun showError() = showEmptyState()

    override fun showInactiveState() = showPastState()

    override fun hideHeartRateViews() = hideHeartRateBox()

    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).gone()
    }

    override fun showHeartRateConnected() {
        fitzoneExplainSheet.show(findViewById<ConstraintLayout>(R.id.screen_container))
    }

    override fun showWorkoutCompleted() {
        findViewById<StatusLabelWidget>(R.id.status_label).apply {
            setStatusColor(StatusLabelWidget.StatusColor.POSITIVE)
            labelText = resources.getString(R.string.training_completed_title)
            iconRes = R.drawable.ic_check
            updateLabel()
        }
    }

    override fun showBluetoothEnableDialog() {
        val bluetoothDialog = RequestBluetoothEnabledDialog(this)
        bluetoothDialog.show()
    }

    override fun showPastState() {
        findViewById<StatusLabelWidget>(R.id.status_label).apply {
            setStatusColor(StatusLabelWidget.StatusColor.NEUTRAL)
            labelText = resources.getString(R.string.video_workout_not_playable_on_day)
            iconRes = null
            updateLabel()
        }
    }

    override fun showBackArrow() {
        displayBackArrow(findViewById<BrandAwareToolbar>(R.id.toolbar))
    }

    override fun updateViews() {
        invalidateOptionsMenu()
    }

    /**
     * Posts to the UI thread so it can be called from any thread. updateViews rebuilds the menu,
     * so the owned-video items reflect the loaded config.
     */
    override fun updateUiAfterLoad() {
        runOnUiThread {
            hideLoader()
            showTitleView()
            showHeartRateView()
            showCaloriesView()
            showSubtitleContainer()
            updateViews()
        }
    }

    /**
     * Returns the original intent with RESULT_OK, then goes through finish, which in full screen
     * only leaves full screen.
     */
    override fun showPlannedSuccess() {
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Only request code 14 with data and RESULT_OK is handled here, handing the unchecked users
     * list to the presenter. Every other result goes to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            14 -> if (data != null && resultCode == RESULT_OK) {
                @Suppress("UNCHECKED_CAST")
                presenter.onUsersSelected(data.getSerializableExtra("extra_selected_users") as List<UserWeight>)
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * In landscape, outside full screen and with auto full screen enabled, this asks the player to
     * enter full screen. The full-screen background follows landscape and portrait; any other
     * orientation value leaves it unchanged.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        if (isLandscape && !isPlaybackSupported() && isAutoFullScreenEnabled) {
            eventEmitter.emit("enterFullScreen")
        }
        if (isLandscape) {
            findViewById<View>(R.id.full_screen_background).visible()
        }
        if (isPortrait) {
            findViewById<View>(R.id.full_screen_background).gone()
        }
    }

    /**
     * Chosen by the presenter to set the action button's label, style and FAB visibility in
     * setActionButtonState.
     */
    enum class ActionButtonState {
        PLAN_WORKOUT,
        PERFORM_WORKOUT,
        FINISH_TRAINING,
        SUMMARY,
        NO_BUTTON
    }

    /**
     * Serializable so it can travel as the intent extra the config property reads. videoId is used
     * as an ID or a reference ID depending on contentType, planDate is the default day for the
     * date pickers, and ownerId enables the delete and copy menu items.
     */
    data class Config(
        val videoId: Long,
        val contentType: VideoWorkoutContentType,
        val isLocked: Boolean,
        val isReadOnly: Boolean = false,
        var planDate: Timestamp? = null,
        var selectedUsers: List<UserWeight> = emptyList(),
        var ownerId: Long? = null
    ) : Serializable

    companion object

    /**
     * Forwards club sharing button clicks to the presenter.
     */
    private inner class InitClubSharingButtonListener : ClubSharingButton.Listener {
        override fun onClicked() = presenter.onClubSharingButtonClick()
    }
}
