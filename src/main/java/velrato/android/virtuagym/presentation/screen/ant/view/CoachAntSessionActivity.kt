/*
 * Runs the screen for a coach-led ANT heart-rate session. Button taps go to
 * CoachAntSessionPresenter, an auto-logged-in web view is embedded, and the presenter's View
 * callbacks move the screen between the initial, waiting, recording, loading and finished layouts.
 * The session state is held in AntSessionService.sessionState, which onNewIntent, the USB detach
 * receiver and finish() read to decide what to show. onCreate must inject before the presenter is
 * used and binds the view last. Because finish() is overridden to prompt during an ACTIVE session,
 * showError is what actually closes the screen.
 */
package velrato.android.virtuagym.presentation.screen.ant.view

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.extensions.fadeIn
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.initialize
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.removeShadow
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.bottomsheet.BottomSheetConfirmationFragment
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.inappwebview.InAppWebViewClient
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService.Companion.SessionState
import velrato.android.virtuagym.presentation.screen.ant.presenter.CoachAntSessionPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_ant_session.*

class CoachAntSessionActivity : BaseActivity(), CoachAntSessionPresenter.View {

    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator
    @Inject lateinit var presenter: CoachAntSessionPresenter
    @Inject lateinit var dialogFactory: DialogFactory

    // Created and registered at most once by startUsbHubDisconnectListener. Being non-null is what
    // showSessionStopped checks before unregistering.
    private var antHrHubDisconnectReceiver: BroadcastReceiver? = null

    // One bottom sheet instance is reused by showUsbRequired for every discard prompt.
    private lateinit var confirmationFragment: BottomSheetConfirmationFragment

    var flagEnabled = true

    // Runs at construction, before onCreate, so confirmationFragment is already set whenever
    // showUsbRequired runs.
    init {
        confirmationFragment = BottomSheetConfirmationFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance is closed through showError without injecting or building the UI, so
        // none of the later steps run for it. onDestroy's isInitialized check relies on this.
        if (savedInstanceState != null) {
            showError()
            return
        }
        // Must come before any use of the @Inject fields below.
        Injector.obtain(this).inject(this)

        setContentView(R.layout.activity_ant_session)

        setSupportActionBar(toolbar)
        toolbar.removeShadow()
        displayBackArrow(toolbar, true)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)

        activity.onClick(ActivityCardListener(this))
        // Stops the parent from intercepting touches, so gestures that start in the web view stay
        // with it. Returning false still lets the web view handle the event itself.
        fitzone_web_view.setOnTouchListener { view, motionEvent ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            false
        }
        fitzone_web_view.setAcceptCookies(true)
        fitzone_web_view.setWebViewClient(InAppWebViewClient(FitZoneWebViewCallback()))
        // The relative path is turned into a URL that logs the user in. It is loaded with cookies
        // accepted so that session can persist.
        val autologinUrl = autologinUrlGenerator.generate("/web-app/fitzone")
        fitzone_web_view.loadUrl(autologinUrl)

        get_started_button.onClick {
            presenter.startClubShareSession()
        }
        close_session_button.onClick {
            finish()
        }
        start_session_button.onClick {
            presenter.onStartSessionClicked()
        }
        // Sets SAVING, swaps the active controls for the loading state and asks the presenter to
        // finish with true. It then marks FINISHED and plays the closing animation. Because
        // FINISHED is set here, a later finish() call no longer sees ACTIVE and closes without the
        // discard prompt.
        finish_session_button.onClick {
            AntSessionService.sessionState.value = SessionState.SAVING
            presenter.view.hideLoading()
            presenter.finishSession(true)
            AntSessionService.sessionState.value = SessionState.FINISHED
            presenter.view.showCloseConfirmation()
        }

        // The loader takes the branding accent colour, the same colour used to tint the enabled
        // start button.
        loader.setColor(accentColor.getColor())

        initial_state.initialize()

        // Binding last lets the presenter call back into views that are already set up.
        presenter.bindView(this)
    }

    // When the activity receives a new intent while the stick is connected, the action depends on
    // the session state. UNSTARTED resets the controls through the presenter. Waiting or ACTIVE
    // sessions restart the service with a replug command and fade out the disconnected notice. Any
    // other state is ignored.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (presenter.isAntStickConnected()) {
            when (AntSessionService.sessionState.value) {
                SessionState.UNSTARTED -> {
                    presenter.hideAllControls()
                }
                SessionState.AWAITING_USERS_NO_USERS,
                SessionState.AWAITING_USERS_SOME_USERS,
                SessionState.ACTIVE -> {
                    AntSessionService.start2(presenter.applicationContext, "action_command_on_usb_replugged_in")
                    presenter.view.showLoading()
                }
                else -> {
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for request code 31 carry an ActivityBrowserResult. Only the first selected
        // activity id is used, and an empty or missing selection leaves the current activity
        // unchanged.
        if (requestCode == 31) {
            if (resultCode == RESULT_OK && data != null) {
                val result = data.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult
                result.selection?.activityIds?.firstOrNull()?.let { activityId ->
                    presenter.updateSelectedActivity(activityId)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun appendDebugLog(logEntry: String) {
        // Runs on the UI thread because callers may log from other threads. Each entry is appended
        // after a ------- separator, so the text only grows.
        runOnUiThread {
            session_text_container.text = "${session_text_container.text} ------- $logEntry"
        }
    }

    override fun showStatusMessage(durationText: String) {
        runOnUiThread {
            session_duration.text = durationText
        }
    }

    override fun showSessionView() {
       // Keeps the display on for the session. closeScreen clears the same flag.
       window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun closeScreen() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun showNoNetworkError() {
        val dialog = dialogFactory.createMessageDialog(R.string.error_action_requires_network)
        dialog.show()
    }

    // Shows the hub-connected graphic and text and reveals the activity card and the get-started
    // button. showEmptyState undoes each of these four changes.
    override fun hideActiveControls() {
        connect_hub_graphic.setImageResource(R.drawable.ic_ant_hub_connected_dark)
        activity.show()
        get_started_button.show()
        connect_hub_info.text = resources.getString(R.string.ant_hub_connected)
    }

    override fun startUsbHubDisconnectListener() {
        // Register a receiver here so that if the USB hub disconnects while the session is running, it's handled.
        if (antHrHubDisconnectReceiver == null) {
            antHrHubDisconnectReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent) {
                    when (intent.action) {
                        UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                            // The states map as in onNewIntent. UNSTARTED returns to the empty
                            // state, waiting or ACTIVE sessions show the disconnected notice, and
                            // other states do nothing.
                            when (AntSessionService.sessionState.value) {
                                SessionState.UNSTARTED -> {
                                    presenter.view.showEmptyState()
                                }
                                SessionState.AWAITING_USERS_NO_USERS,
                                SessionState.AWAITING_USERS_SOME_USERS,
                                SessionState.ACTIVE -> {
                                    presenter.view.showConnecting()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            // Registered on this activity for detach broadcasts only. showSessionStopped is the
            // only place it is unregistered.
            registerReceiver(antHrHubDisconnectReceiver, IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED))
        }
    }

    override fun showEmptyState() {
        connect_hub_graphic.setImageResource(R.drawable.ic_ant_hub_connect_dark)
        activity.gone()
        get_started_button.gone()
        connect_hub_info.text = resources.getString(R.string.ant_hub_connect_info)
    }

    // Switches to landscape full-screen. From API 30 (R) the insets controller hides the bars and
    // lets them reappear briefly on swipe. Below that, deprecated flags hide the navigation and
    // status bars in immersive mode.
    override fun showWaitingForUsers() {
        initial_state.gone()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        supportActionBar?.hide()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or        // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN or  // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.decorView.windowInsetsController?.hide(WindowInsets.Type.systemBars())
        }
        // The start button appears disabled with a secondary tint until showUsersConnected enables
        // it and applies the accent colour.
        finish_session_button.gone()
        start_session_button.isEnabled = false
        start_session_button.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bg_screen_secondary_dark))
        start_session_button.show()
        active_state.show()
        session_duration.show()
    }

    override fun showConnecting() {
        ant_hub_disconnected_notice.fadeIn(200L)
    }

    override fun showSelectedActivity(activityDefinition: ActivityDefinition) {
        // Loads the 180x180 thumbnail, showing the default activity icon as a placeholder until it
        // arrives.
        imageLoader.load(activityDefinition.thumbnail, ImageQualityPath.ACTIVITY_THUMB_180_180)
                .placeholder(R.drawable.ic_activity_default)
                .into(activity_image)
        activity_name.text = activityDefinition.name
    }

    override fun showUsersConnected() {
        start_session_button.isEnabled = true
        start_session_button.backgroundTintList = ColorStateList.valueOf(accentColor.getColor())
        status_message.gone()
        fitzone_web_view.show()
    }

    // Fades out the loading state and plays the finished animation. 1100 ms later it restores the
    // system bars hidden by showWaitingForUsers; the delay is posted on the confetti view.
    override fun showCloseConfirmation() {
        loading_state.fadeOut(200L)
        finished_animation.show()
        finished_animation.playAnimation(true)
        confetti.postDelayed({
             showSystemBars(this)
        }, 1100)
    }

    override fun showRecording() {
        // Recording replaces the start button with the finish button while the duration text stays
        // visible.
        finish_session_button.show()
        session_duration.show()
        start_session_button.gone()
    }

    override fun showNoClubFeatures() {
        Toast.makeText(this, R.string.ant_not_enabled_for_club, Toast.LENGTH_SHORT).show()
        showError()
    }

    // Calls super.finish() directly because the overridden finish() routes back here. Calling
    // finish() instead would recurse whenever the session is not ACTIVE.
    override fun showError() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun hideLoading() {
        active_state.fadeOut(200L)
        loading_state.fadeIn(200L)
    }

    override fun showLoading() {
        ant_hub_disconnected_notice.fadeOut(200L)
    }

    // The positive action discards the recording by closing the screen through showError. The
    // negative action only dismisses the sheet and leaves the session running.
    override fun showUsbRequired() {
        val confirmationListener = object : BottomSheetConfirmationFragment.Listener {
            override fun onPositiveClick() {
                presenter.view.showError()
                confirmationFragment.dismiss()
            }

            override fun onNegativeClick() {
                confirmationFragment.dismiss()
            }
        }

        confirmationFragment.setup(
                resources.getString(R.string.discard_recording),
                resources.getString(R.string.ant_stop_workout_confirmation_description),
                resources.getString(R.string.discard_recording_positive),
                resources.getString(R.string.continue_training),
                confirmationListener)

        confirmationFragment.showBottomSheet(screen_container)
    }

    // Any finish() during an ACTIVE session becomes a discard prompt. Otherwise the screen closes
    // with the slide-out animation.
    override fun finish() {
        if (AntSessionService.sessionState.value == SessionState.ACTIVE) {
            presenter.view.showUsbRequired()
        } else {
            presenter.view.showError()
        }
    }

    override fun showSessionStopped() {
        // Unregisters the detach receiver so detach broadcasts no longer change the screen once
        // the session has stopped.
        antHrHubDisconnectReceiver?.let {
            try {
                unregisterReceiver(it)
            } catch (exception: InterruptedException) {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // presenter is injected only when onCreate gets past the restored-state check, so this
        // guard avoids reading an uninitialized lateinit. The call passes false, unlike the finish
        // button's true.
        if (::presenter.isInitialized) {
            presenter.finishSession(false)
        }
    }

    companion object {
        @JvmStatic
        fun showSystemBars(activity: CoachAntSessionActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.window.decorView.windowInsetsController?.show(WindowInsets.Type.systemBars())
            } else {
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility = 0
            }
            activity.setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
        }
    }
}
