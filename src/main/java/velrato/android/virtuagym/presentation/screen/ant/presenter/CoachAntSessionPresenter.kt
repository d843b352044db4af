/*
 * Drives a coach's ANT session screen by sending string commands to AntSessionService through
 * start2 and forwarding its shared flows to the View. bindView must run first, because every other
 * method writes to the lateinit view. It checks the club feature, then the USB device, then
 * reloads the stored activity. startClubShareSession moves the shared sessionState into waiting
 * for users, and onStartSessionClicked switches it to ACTIVE and starts recording. finishSession
 * sends either a save or a stop command, only once per presenter.
 */
package velrato.android.virtuagym.presentation.screen.ant.presenter

import android.content.Context
import android.hardware.usb.UsbManager
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.ant.model.AntSessionService
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CoachAntSessionPresenter @Inject constructor() : ScreenPresenter() {

    interface View {
        fun showLoading()
        fun hideLoading()
        fun showError()
        fun showNoNetworkError()
        fun showNoClubFeatures()
        fun showEmptyState()
        fun showSessionStopped()
        fun closeScreen()
        fun startUsbHubDisconnectListener()
        fun showUsbRequired()
        fun showConnecting()
        fun appendDebugLog(text: String)
        fun showSelectedActivity(activityDefinition: ActivityDefinition)
        fun showWaitingForUsers()
        fun showUsersConnected()
        fun showStatusMessage(message: String)
        fun showRecording()
        fun hideActiveControls()
        fun showSessionView()
        fun showCloseConfirmation()
    }

    @Inject lateinit var applicationContext: Context
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var networkDetector: NetworkDetector
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    lateinit var view: View
    /**
     * Set by the first finishSession call, so later calls send no second command and do not close
     * the screen again.
     */
    private var sessionStopped = false

    /**
     * Narrows the id to Int for the lookup. If no definition is found, neither the service's
     * selected id nor the view changes.
     */
    fun updateSelectedActivity(activityId: Long) {
        presenterScope.launch {
            val activityDefinition = activityDefinitionRepository.getActivityDefinition(activityId.toInt())
            if (activityDefinition != null) {
                val context = applicationContext
                // Assigned before the command is sent, so the service's stored id already matches
                // when the command goes out.
                AntSessionService.selectedActivityId = activityId
                AntSessionService.start2(context, "action_command_on_activity_selected")
                view.showSelectedActivity(activityDefinition)
            }
        }
    }

    /**
     * Each call launches a new durationText collector, so repeated clicks add collectors that all
     * write to the view.
     */
    fun onStartSessionClicked() {
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.ACTIVE

        // Collects on the main dispatcher until the presenter's scope ends, so every duration update
        // reaches the view while recording.
        presenterScope.launch(Dispatchers.Main) {
            AntSessionService.durationText.collect { message ->
                view.showStatusMessage(message)
            }
        }

        AntSessionService.start2(
            applicationContext,
            "action_command_activate_recording"
        )
        view.showRecording()
    }

    /**
     * Each call adds another scanStatus collector tied to presenterScope, with no handle kept to
     * cancel it.
     */
    private fun startDebugLogger() {
        presenterScope.launch {
            AntSessionService.scanStatus.collect { message ->
                view.appendDebugLog(message)
            }
        }
    }

    fun finishSession(save: Boolean) {
        // If save is true, the finished club-share command is sent; if false, the stop command is
        // sent. Either way the view is told the session stopped and is closed.
        if (!sessionStopped) {
            sessionStopped = true
            val action = if (save) {
                "action_command_finished_club_share"
            } else {
                "action_command_stop"
            }
            AntSessionService.start2(applicationContext, action)
            view.showSessionStopped()
            view.closeScreen()
        }
    }

    fun startClubShareSession() {
        if (!networkDetector.isConnected()) {
            view.showNoNetworkError()
            return
        }

        // Resetting the state first means the collector below starts from the no-users value and
        // not from an earlier SOME_USERS value.
        AntSessionService.sessionState.value = AntSessionService.Companion.SessionState.AWAITING_USERS_NO_USERS

        view.showWaitingForUsers()
        startDebugLogger()

        // Cancels any earlier waiter, so calling this again leaves only one job watching for the
        // first user.
        firstDeviceJob?.cancel()
        firstDeviceJob = presenterScope.launch {
            AntSessionService.sessionState.collect { state ->
                // Once the first user shows up, notify the view after a short pause and stop waiting
                if (state == AntSessionService.Companion.SessionState.AWAITING_USERS_SOME_USERS) {
                    delay(1000)
                    view.showUsersConnected()
                    // The job cancels itself from inside its own collector, so showUsersConnected
                    // fires at most once per call.
                    firstDeviceJob?.cancel()
                }
            }
        }

        AntSessionService.start2(applicationContext, "action_command_start_club_share")
    }

    /**
     * Returns true if any attached USB device has the matching product id, and false when no
     * devices are attached.
     */
    fun isAntStickConnected(): Boolean {
        val manager = applicationContext
            .getSystemService(Context.USB_SERVICE) as UsbManager
        return manager.deviceList.values.any {
            it.productId == 0x6001
        }
    }

    fun hideAllControls() {
        view.startUsbHubDisconnectListener()
        view.hideActiveControls()
    }

    /**
     * The view is stored before anything else, because every later step and the coroutines
     * launched here call it.
     */
    fun bindView(view: View) {
        this.view = view

        // Without the feature, the screen shows only the no-features message: no USB check and no
        // activity load.
        if (!clubFeatures.hasFitzoneAnt()) {
            view.showNoClubFeatures()
            return
        }

        view.showSessionView()

        if (isAntStickConnected()) {
            hideAllControls()
        }

        val activityId = AntSessionService.selectedActivityId
        updateSelectedActivity(activityId)
    }

    /**
     * Holds the first-user waiter so that startClubShareSession can replace it and the job can
     * cancel itself.
     */
    private var firstDeviceJob: Job? = null

    companion object
}
