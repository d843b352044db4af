/*
 * Drives a video workout detail screen. It loads the planned diary activity named by the screen
 * config, then the video item, and from both decides which action button, player controls and
 * heart rate widgets the view shows. The action button either plans or logs the workout for a day,
 * or plans it for today and starts playback at once, finishes it, or opens its training summary.
 * While a workout runs, it starts, records and stops the heart rate and GPS session services, then
 * saves their points as a training session when the workout is marked done. onViewCreated must run
 * before any other call, because every method reads the lateinit view, and the private flags below
 * carry the screen state between these steps.
 */
package velrato.android.features.vod.presentation.screen.detail.presenter

import android.content.Intent
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_FITZONE_STARTED
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_HEART_RATE_COMPLETED
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_HEART_RATE_STARTED
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_VIDEO_WORKOUT_ACTIVITY_ADD
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_VIDEO_WORKOUT_DIRECT_PLAY
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_VIDEO_WORKOUT_FINISH
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_VIDEO_WORKOUT_PLANNED
import velrato.android.common.data.analytics.AnalyticsEvent.ACTION_VIDEO_WORKOUT_PLAY
import velrato.android.common.data.analytics.AnalyticsEvent.VOD_BILLABLE_PLAY
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent.CONTENT_ID
import velrato.android.common.data.analytics.AnalyticsParameterEvent.CONTENT_NAME
import velrato.android.common.data.analytics.AnalyticsParameterEvent.CONTENT_TYPE
import velrato.android.common.data.analytics.AnalyticsParameterEvent.METHOD
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.analytics.AnalyticsScreen.VIDEO_WORKOUT_DETAIL
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.features.vod.domain.navigation.NavigatorVideoWorkout
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity.ActionButtonState
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity.ActionButtonState.FINISH_TRAINING
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity.ActionButtonState.SUMMARY
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutRetrieveInteractor
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutSaveInteractor
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Collaborators are field-injected, so none of them can be used before injection has filled them
 * in.
 */
class VideoWorkoutDetailPresenter @Inject constructor() : ScreenPresenter()  {

    @Inject lateinit var videoWorkoutRetrieveInteractor: VideoWorkoutRetrieveInteractor
    @Inject lateinit var videoWorkoutSaveInteractor: VideoWorkoutSaveInteractor
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var proNavigator: IProNavigator
    @Inject lateinit var trainingNavigator: ITrainingNavigator
    @Inject lateinit var coachNavigator: ICoachNavigator
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var copyActivitiesInteractor: CopyActivitiesInteractor
    @Inject lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor
    @Inject lateinit var activity: android.app.Activity
    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices
    @Inject lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor
    @Inject lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor
    @Inject lateinit var heartRateSessionStateHelper: HeartRateSessionStateHelper
    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var neoHealthBeat: NeoHealthBeat
    @Inject lateinit var navigatorVideoWorkoutDetail: NavigatorVideoWorkout

    /**
     * The property getter would otherwise compile to getHeartRateSessionState(), which clashes on
     * the JVM with the public function of that name further down. The JvmName gives the getter a
     * different JVM name.
     */
    @get:JvmName("currentHeartRateSessionState")
    private val heartRateSessionState: HeartRateSessionState
        get() = BluetoothDeviceHeartRateSessionService.sessionState.value

    /**
     * Set only in onViewCreated. Any earlier call that touches the view throws because the
     * lateinit is still uninitialized.
     */
    lateinit var view: View
    /**
     * The diary activity loaded from config.ownerId. It stays null until loadActivityInfo finds a
     * stored activity, and several methods dereference it with !! and so assume that lookup
     * succeeded.
     */
    private var workoutActivity: Activity? = null
    /**
     * Filled by loadVideoInfo when the retrieve interactor returns an item. A null value means the
     * empty state is shown, and the !! uses below then throw.
     */
    private var videoWorkoutDetailItem: VideoWorkoutDetailItem? = null
    /**
     * True only after the perform-workout path has planned the workout for today and started
     * playback. onWorkoutExit uses it to go to the home screen for the activity's date instead of
     * animating back.
     */
    private var directPlayStarted: Boolean = false
    /**
     * Guards trackBillablePlay so the billable event is sent at most once for each presenter
     * instance.
     */
    private var hasTrackedBillablePlay = false
    var hasStarted = false
    /**
     * Becomes true once an owner activity exists or has just been created, and is one condition
     * for showing the heart rate button in updateControls.
     */
    private var isPlanned: Boolean = false
    /**
     * True only while the loaded activity is not done and is dated today or later. It drives the
     * finish button, the heart rate button and canUseHeartRate.
     */
    private var isTrainingActive: Boolean = false
    private var playFinished: Boolean = false

    /**
     * Contract the screen implements. It extends the heart rate box helper's view so the same
     * object can be handed to heartRateSessionStateHelper.bindSessionState.
     */
    interface View : HeartRateSessionStateHelper.View {
        val config: VideoWorkoutDetailActivity.Config
        val playbackPosition: Int
        val videoDuration: Int?

        fun showSubtitleContainer()
        fun updateViews()
        fun trackVodEvent(eventName: String, title: String, position: Long)
        fun setHeartRateTime(time: String)
        fun setCaloriesText(calories: String)
        fun setClubSharingState(clubSharingButtonState: ClubSharingButton.ClubSharingButtonState)
        fun showCaloriesView()
        fun showTitleView()
        fun showWorkoutCompleted()
        fun showDurationText(duration: String)
        fun showHeartRateView()
        fun stopVideoAndAnimateExit()
        fun showLoader()
        fun startPlayback()
        fun setHeartRateButtonVisible(visible: Boolean)
        fun setVideoUrl(url: String)
        fun showHeartRateButton()
        fun hideHeartRateControls()
        fun hideLoader()
        fun showPlannedSuccess()
        fun pauseVideoAndAnimateEntrance()
        fun stopVideoAndAnimateEntrance()
        fun setVideoTitle(title: String)
        fun hideHeartRateButton()
        fun setDescription(description: String)
        fun setSubtitle(subtitle: String)
        fun setEquipment(equipment: String)
        fun showPlanPrompt()
        fun setNote(note: String)
        fun isPlayerActive(): Boolean
        fun setPlayerVisible(visible: Boolean)
        fun updatePlayerState()
        fun hidePlayerControls()
        fun resetView()
        fun hideActionButton()
        fun setVideoName(videoName: String)
        fun isPlaybackSupported(): Boolean
        fun showFinishingState()
        fun setActionButtonState(buttonState: ActionButtonState, planDate: Timestamp?)
        fun finish()
        fun showHeartRateNotConnected()
        fun showEmptyState()
        fun closeScreen()
        fun showError()
        fun showInactiveState()
        fun hidePlayButton()
        fun setStartButtonVisible(visible: Boolean)
        fun hideProLabel()
        fun showHeartRateChart()
        fun showHeartRateBoxMessage(message: String)
        fun showHeartRateBoxConnectedState(heartRate: Int)
        fun showHeartRateBoxRecordingState(heartRate: Int)
        fun hideHeartRateBox()
        fun resetHeartRateBox()
        fun showHeartRateBoxInitialState()
        fun requestLocationPermission()
        fun requestBluetoothPermissions()
        fun showSnackbar()
        fun showContentInfo()
        fun showConnectionState(state: HeartRateSessionState.WebsocketConnectionState)
        fun raiseInfoContainer()
        fun showDatePickerDialogForPlanning()
        fun showDatePickerDialogForDuplicating()
        fun showHeartRateConnected()
        fun showBluetoothEnableDialog()
        fun showPastState()
        fun showBackArrow()
        fun updateUiAfterLoad()
    }

    // ////////////////////////////////////////////
    // VIEW ACTIONS
    // ////////////////////////////////////////////
    private fun onWorkoutExit() {
        // workoutActivity and its timestamp must both be non-null here; the direct-play path sets
        // them through loadActivityInfo before this flag is raised.
        if (directPlayStarted) {
            trainingNavigator.openHomeForDate(workoutActivity!!.timestamp!!, false)
        } else {
            view.stopVideoAndAnimateExit()
        }
    }

    fun onMenuDeleteClicked() {
        presenterScope.launch {
            // Blocks inside the coroutine until the delete finishes, so finish only runs after the
            // activity is gone.
            activityDataMapper.delete(workoutActivity!!).toBlocking().value()
            view.finish()
        }
    }

    fun onStopWorkoutConfirmationOkClicked() {
        presenterScope.launch {
            // Stops the services first and ends any club share without saving, so nothing from
            // this session is recorded before the screen leaves.
            stopHeartRateAndGps()
            setHeartRateSessionActive(false)
            onWorkoutExit()
        }

    }

    fun onUsersSelected(selectedOwners: List<UserWeight>) {
        presenterScope.launch {
            // The owners must be in the config before planning, because saveVideoWorkout receives
            // the whole config.
            view.config.selectedUsers = selectedOwners

            planVideoWorkoutAsActivity()

            view.closeScreen()
        }
    }

    fun copyToDayAndExit(timestamp: Timestamp) {
        presenterScope.launch {
            view.config.planDate = timestamp
            // Copies the already loaded activity to the chosen day. The stored planDate is only
            // read by later code, not by this copy.
            copyActivitiesInteractor.copyActivities(listOf(workoutActivity!!), timestamp, false)
            view.closeScreen()
        }
    }

    fun planOnDayAndExit(timestamp: Timestamp) {
        presenterScope.launch {
            view.config.planDate = timestamp
            // A read-only screen never saves anything; choosing a date simply closes it.
            if (view.config.isReadOnly) {
                view.closeScreen()
            } else {
                planVideoWorkoutAsActivity()
                view.closeScreen()
            }
        }
    }

    /**
     * Saves the video as diary activities and returns them; the direct-play path takes the first
     * one's id as the new owner. It needs videoWorkoutDetailItem to be loaded.
     */
    private suspend fun planVideoWorkoutAsActivity(): List<Activity> {
        // Use current date and time as default date for creating a new Activity
        val now = Timestamp.now()
        val planDate = view.config.planDate ?: now
        // A plan date on an earlier day is saved as logged rather than planned. The screen then
        // switches straight to the completed state.
        val planToLog = !planDate.isToday() && planDate.isBefore(now)
        val activities = videoWorkoutSaveInteractor.saveVideoWorkout(view.config, videoWorkoutDetailItem!!, planDate, planToLog)

        if (planToLog) {
            isTrainingActive = false
            view.showWorkoutCompleted()
        }

        // The content id and the add event come before the plain planned event; both are logged on
        // every successful save, whether planned or logged.
        val parameters = AnalyticsParameterBuilder()
        parameters.add(CONTENT_ID, videoWorkoutDetailItem!!.id.toString())
        analyticsInteractor.logEvent(ACTION_VIDEO_WORKOUT_ACTIVITY_ADD, parameters)
        analyticsInteractor.logEvent(ACTION_VIDEO_WORKOUT_PLANNED)

        return activities
    }

    private fun onPlayFinished() {
        // Reads the position from the view at the moment of finishing, so the event reports where
        // playback stood when the workout was marked done.
        val eventName = AnalyticsEvent.VOD_PLAY_FINISHED.technicalName
        val videoTitle = videoWorkoutDetailItem!!.name
        val position = view.playbackPosition

        view.trackVodEvent(eventName, videoTitle, position.toLong())
        playFinished = true
    }

    private fun sendPlayEvent() {
        // Both the analytics event and the playback start are skipped when the view reports no
        // active player.
        if (view.isPlayerActive()) {
            val workoutItem = videoWorkoutDetailItem!!
            val analyticsParameters = AnalyticsParameterBuilder()
            analyticsParameters.add(CONTENT_ID, workoutItem.id.toString())
            analyticsParameters.add(CONTENT_TYPE, view.config.contentType.type)
            analyticsInteractor.logEvent(ACTION_VIDEO_WORKOUT_PLAY, analyticsParameters)

            view.startPlayback()
        }
    }

    private fun stopHeartRateAndGps() {
        BluetoothDeviceHeartRateSessionService.stopSession(activity)
        GpsTrackingSessionService.stopTracking(activity)
        // Refreshes the heart rate box after stopping, so the view no longer offers heart rate
        // controls that depend on a running session.
        updateHeartRateState()
    }

    private fun startGpsTracking() {
        // Without location permission, tracking is not started at all, and startHeartRateSession
        // likewise skips GPS recording.
        if (permissionChecker.hasLocationPermission()) {
            // Intent for this screen with NEW_TASK and a MAIN/LAUNCHER shape. It is passed to the
            // GPS service as its pending action.
            val stopPendingAction = Intent(activity, VideoWorkoutDetailActivity::class.java)
            stopPendingAction.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            stopPendingAction.action = Intent.ACTION_MAIN
            stopPendingAction.addCategory(Intent.CATEGORY_LAUNCHER)

            GpsTrackingSessionService.startTracking(activity, stopPendingAction)
        }
    }

    fun startSessionServices() {
        // The order is heart rate service, then GPS, then state binding; binding happens at most
        // once thanks to isSessionStateBound.
        BluetoothDeviceHeartRateSessionService.startService(activity)
        startGpsTracking()
        bindSessionState()
    }

    fun startHeartRateSession() {
        // Shows the last known heart rate right away when there is one; otherwise the box keeps
        // its current state until the bound session state updates it.
        heartRateSessionState.heartRate?.let { view.showHeartRateBoxRecordingState(it) }
        view.showHeartRateView()
        updateHeartRateTimer()

        // One timestamp is shared by both services, so heart rate and GPS recordings start at the
        // same moment.
        val now = Timestamp.now()

        BluetoothDeviceHeartRateSessionService.sendActivateRecording(activity, now)
        if (permissionChecker.hasLocationPermission()) {
            GpsTrackingSessionService.activateRecording(activity, now)
        }

        val parameters = AnalyticsParameterBuilder()
        parameters.add(CONTENT_TYPE, "video_workout")
        analyticsInteractor.logEvent(ACTION_HEART_RATE_STARTED, parameters)
    }

    private fun trackFinish(method: String) {
        val parameters = AnalyticsParameterBuilder()
        parameters.add(METHOD, method)
        analyticsInteractor.logEvent(ACTION_VIDEO_WORKOUT_FINISH, parameters)
    }

    /**
     * Three paths. FINISH_TRAINING saves the session. SUMMARY opens an existing or new training
     * session. Every other state plans the workout or starts it today.
     */
    fun onActionButtonClicked(buttonState: ActionButtonState) {
        if (buttonState == FINISH_TRAINING) {
            view.showFinishingState()
            trackFinish("button")
            markVideoActivityAsDone()
        } else if (buttonState == SUMMARY) {
            presenterScope.launch {
                // Looks up a stored session by the activity's timestamp and ids. A null timestamp
                // gives an empty list, so a new session is created instead.
                val trainingSessions = listOfNotNull(workoutActivity!!.timestamp?.let { TrainingSessionRepository.findByTimestamp(it, workoutActivity!!.originalActivityInstanceId, workoutActivity!!.id) })
                val startTime = heartRateSessionState.activationTimestamp

                // The fallback session is saved with the activation time of the current heart rate
                // state and no heart rate points.
                val trainingSession = trainingSessions.firstOrNull()
                        ?: TrainingSessionInteractor.saveAsTrainingSession(
                        userDetails.getUserId(),
                        listOf(workoutActivity!!),
                        startTime,
                        listOf(),
                        heartRateCardioSessionInteractor,
                        gpsCardioSessionInteractor
                )

                // If neither lookup nor save yields a session, the coroutine ends without
                // navigating.
                openTrainingSession(trainingSession ?: return@launch, true)
            }
        } else {

            if (view.config.isReadOnly) {
                view.closeScreen()
                return
            }

            // With no plan date in the config, today is used, which leads to direct play for
            // non-franchise users.
            val diaryComponentDate = view.config.planDate ?: Timestamp.now()

            // Any other day, and every franchise user, only plans the workout and leaves the
            // screen instead of playing it.
            if (!diaryComponentDate.isToday() || userDetails.isFranchise()) {
                planOnDayAndExit(diaryComponentDate)
                return
            }

            analyticsInteractor.logEvent(ACTION_VIDEO_WORKOUT_DIRECT_PLAY)

            presenterScope.launch {
                val activities = planVideoWorkoutAsActivity()
                // An empty result means nothing was saved, so none of the state flags change and
                // playback does not start.
                if (activities.isEmpty()) {
                    Logger.d("Unable to add video workout")
                    return@launch
                }
                isPlanned = true
                directPlayStarted = true

                // Storing the new activity id lets loadActivityInfo load it. For a today date,
                // that also sets isTrainingActive, which the following updates rely on.
                view.config.ownerId = activities[0].id

                loadActivityInfo()
                updateActionButton()
                updateControls(true)
                updateHeartRateState()
                updateClubSharingButton()
                // Playback starts only after the controls and buttons reflect the newly planned
                // activity.
                sendPlayEvent()
            }
        }
    }

    // ////////////////////////////////////////////
    // HELPER METHODS
    // ////////////////////////////////////////////
    private fun openTrainingSession(trainingSession: TrainingSession, startedAfterTraining: Boolean) {
        // With no loaded video item, an empty URL is passed to the summary screen.
        val videoUrl = videoWorkoutDetailItem?.videoUrl ?: ""
        trainingNavigator.openTrainingSummary(
                trainingSession.guid,
                videoUrl,
                startedAfterTraining,
                true,
                AnalyticsScreen.VIDEO_WORKOUT_DETAIL
        )
    }

    // Refreshes the elapsed heart rate time every second
    private fun updateHeartRateTimer() {
        // Each run launches a fresh coroutine after a one second delay, so the chain keeps going
        // until presenterScope stops accepting new work. Calling this again starts a second,
        // parallel chain.
        presenterScope.launch {
            var time = "00:00"
            // Elapsed time counts from the first recorded heart rate. Example: first beat at 1000
            // s and now 1075 s gives a 75 second Duration for the formatter. With no beats yet,
            // 00:00 is shown.
            val heartRate = heartRateSessionState.heartRates.firstOrNull()
            if (heartRate != null) {
                val heartRateTime = heartRate.timestamp.getSeconds()
                val now = Timestamp.now().getSeconds()
                val duration = Duration(now - heartRateTime, TimeUnit.SECONDS)
                time = durationFormatter.format(duration)
            }
            view.setHeartRateTime(time)
            delay(1000)
            updateHeartRateTimer()
        }
    }

    private fun updateActionButton() {
        val isFranchise = userDetails.isFranchise()
        val hasOwner = view.config.ownerId != null
        // Operator order makes this !((isProOnly && !isPro) || hasOwner). A non-franchise user
        // therefore gets false as soon as an owner id exists, and franchise users get true
        // whenever the item is loaded.
        val isVoD = videoWorkoutDetailItem != null && (isFranchise || !(videoWorkoutDetailItem!!.isProOnly && !userDetails.isPro() || hasOwner))

        val actionButtonState: ActionButtonState
        val planDate: Timestamp?
        if (view.config.isLocked && isVoD) {
            val lockedPlanDate = view.config.planDate ?: Timestamp.now()
            planDate = lockedPlanDate
            // This mirrors the rule in onActionButtonClicked. Another day, or a franchise user,
            // gets the plan button; today gets the perform button.
            actionButtonState = if (!lockedPlanDate.isToday() || userDetails.isFranchise()) {
                VideoWorkoutDetailActivity.ActionButtonState.PLAN_WORKOUT
            } else {
                VideoWorkoutDetailActivity.ActionButtonState.PERFORM_WORKOUT
            }
        } else if (isTrainingActive && videoWorkoutDetailItem != null) {
            actionButtonState = FINISH_TRAINING
            planDate = null
        } else if (workoutActivity != null && workoutActivity!!.done) {
            actionButtonState = ActionButtonState.SUMMARY
            planDate = null
        } else {
            actionButtonState = ActionButtonState.NO_BUTTON
            planDate = null
        }

        view.setActionButtonState(actionButtonState, planDate)
    }

    private fun updateClubSharingButton() {
        var state = ClubSharingButton.ClubSharingButtonState.INVISIBLE
        // The club sharing button appears, as disconnected, only when heart rate can be used and
        // the club has the fitzone feature; otherwise it is invisible.
        if (canUseHeartRate() && clubFeatures.hasFitzone()) {
            state = ClubSharingButton.ClubSharingButtonState.DISCONNECTED
        }
        view.setClubSharingState(state)
    }

    private fun updateHeartRateState() {
        if (canUseHeartRate()) {
            view.raiseInfoContainer()
        } else {
            view.hideHeartRateBox()
        }
    }

    private fun updateControls(animateForward: Boolean) {
        // This access rule differs from the one in updateActionButton. A pro-only item stays
        // available to a non-pro user only when that user is free and the club has fitness on
        // demand for non-pro members.
        val isVoD = videoWorkoutDetailItem != null && !(videoWorkoutDetailItem!!.isProOnly
                && !userDetails.isPro()
                && (!userDetails.isFreeUser() || !clubFeatures.hasFitnessOnDemandForNonPro)
                )

        // Since && binds tighter than ||, franchise users see the button whenever the item is
        // loaded. Others need planned, VoD and active training together.
        val showHeartRateButton = (isPlanned && isVoD && isTrainingActive || userDetails.isFranchise()) && videoWorkoutDetailItem != null
        view.setHeartRateButtonVisible(showHeartRateButton)

        if (view.isPlayerActive()) {
            // animateForward is true only on the direct-play path; the load and finish paths pass
            // false.
            view.setPlayerVisible(animateForward)
            view.updatePlayerState()
        } else {
            view.hideHeartRateControls()
            view.hidePlayerControls()
        }
        view.resetView()
        view.updateViews()
    }

    private fun canUseHeartRate(): Boolean {
        // Every condition must hold. A missing plan date counts as today, so a screen opened
        // without a date can use heart rate.
        return view.isPlayerActive() && isTrainingActive && bluetoothDeviceHeartRateInteractor.isAnyDeviceBonded() && (view.config.planDate?.isToday() ?: true)
    }

    private suspend fun loadActivityInfo() {
        // With no owner id, the screen shows the video alone, and isPlanned and workoutActivity
        // are left as they are.
        val activityId = view.config.ownerId ?: return
        // isPlanned becomes true even when the lookup below finds nothing.
        isPlanned = true

        val activity = activityRepository.findById(activityId.toLong()).toBlocking().value() ?: return
        workoutActivity = activity
        if (activity.done) {
            isPlanned = true
            isTrainingActive = false
            view.showWorkoutCompleted()
        } else {
            // A not-done activity without a timestamp returns early and leaves isTrainingActive
            // unchanged.
            val plannedDate = activity.timestamp ?: return
            // Only a past day deactivates the training; today and any future day make it active.
            if (!(plannedDate.isToday() || plannedDate.isInFuture())) {
                isTrainingActive = false
                view.showInactiveState()
            } else {
                isTrainingActive = true
            }
        }
    }

    private suspend fun loadVideoInfo() {
        // Runs after loadActivityInfo, so the activity's own duration and kcal, when present, take
        // priority over the video's values.
        val item = videoWorkoutRetrieveInteractor.getDetailItem(view.config.videoId, view.config.contentType)
        if (item != null) {
            videoWorkoutDetailItem = item

            view.setVideoName(item.name)
            showTitle(getDurationAndCaloriesText(item))
            showCalories(workoutActivity?.kcal ?: item.calories)
            if (item.title.isNotEmpty()) {
                view.setVideoTitle(item.title)
                view.showTitleView()
            }
            view.setDescription(item.description)
            if (item.subtitle.isNotEmpty()) {
                view.setSubtitle(item.subtitle)
                view.showSubtitleContainer()
            }
            if (item.equipment.isEmpty()) {
                view.setEquipment(resourceRetriever.getString(R.string.filter_option_equipment_none))
            } else {
                view.setEquipment(item.equipment)
            }
            // Simplifies to isProOnly && !(isFreeUser && hasFitnessOnDemandForNonPro). When it is
            // false, neither show nor hide is called, and the button keeps whatever state it had.
            val isHrButtonAccessible =
                    !(userDetails.isFreeUser() && clubFeatures.hasFitnessOnDemandForNonPro || !item.isProOnly)
            if (isHrButtonAccessible) {
                if (userDetails.isPro()) {
                    view.showHeartRateButton()
                } else {
                    view.hideHeartRateButton()
                }
            }

            // The button and the controls read videoWorkoutDetailItem, so they are only refreshed
            // after the field has been assigned above.
            updateActionButton()


            updateControls(false)

            view.setVideoUrl(item.videoUrl)
            view.updateViews()
        } else {
            view.showEmptyState()
            // With no video item, the title falls back to the activity's minutes, or 0 when there
            // is no activity, and calories fall back the same way.
            showTitle(resourceRetriever.getString(R.string.duration_minute_short, workoutActivity?.duration?.minutes
                    ?: 0))
            showCalories(workoutActivity?.kcal ?: 0)
            updateControls(false)

            updateActionButton()

            view.updateViews()
        }

        // Screen tracking is sent on both paths, but trackVideoWorkoutDetailView returns early
        // when no item was loaded.
        trackVideoWorkoutDetailView()
    }

    private fun trackVideoWorkoutDetailView() {
        val item = videoWorkoutDetailItem ?: return
        val contentType = view.config.contentType.type
        val parameters = AnalyticsParameterBuilder()
        parameters.add(CONTENT_ID, item.id.toString())
        parameters.add(CONTENT_NAME, item.name)
        parameters.add(CONTENT_TYPE, contentType)
        analyticsInteractor.trackScreen(VIDEO_WORKOUT_DETAIL, parameters)
    }

    fun trackBillablePlay(position: Int) {
        // Only VOD_VIDEO content counts, and only once per presenter.
        if (hasTrackedBillablePlay || view.config.contentType != VideoWorkoutContentType.VOD_VIDEO) {
            return
        }

        val duration = view.videoDuration
        // The threshold is a quarter of the view's duration, in the same unit as position.
        // Example: a duration of 600 fires once position reaches 150. While the duration is
        // unknown (null), nothing is sent.
        if (duration != null && position >= duration * 0.25) {
            val event = VOD_BILLABLE_PLAY
            val eventName = event.technicalName
            val videoTitle = videoWorkoutDetailItem!!.name
            view.trackVodEvent(eventName, videoTitle, position.toLong())

            val parameters = AnalyticsParameterBuilder()
            parameters.add(CONTENT_ID, videoWorkoutDetailItem!!.id.toString())
            analyticsInteractor.logEvent(event, parameters)

            hasTrackedBillablePlay = true
        }
    }

    fun startFitZoneSession() {
        view.setClubSharingState(ClubSharingButton.ClubSharingButtonState.LOADING)
        // The button shows a loading state right away; the bound session state is what later
        // changes it.
        BluetoothDeviceHeartRateSessionService.startClubShare(activity, null)
        val parameters = AnalyticsParameterBuilder()
        parameters.add(CONTENT_TYPE, "video_workout")
        analyticsInteractor.logEvent(ACTION_FITZONE_STARTED, parameters)
    }

    private fun setHeartRateSessionActive(save: Boolean) {
        // Nothing is sent unless the websocket is active. save picks between finishing the club
        // share and stopping it.
        if (heartRateSessionState.websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if (save) {
                BluetoothDeviceHeartRateSessionService.sendFinishedClubShare(activity)
            } else {
                BluetoothDeviceHeartRateSessionService.sendStopClubShare(activity)
            }
        }
    }

    fun refreshState(hrConnected: Boolean) {
        view.resetView()
        updateActionButton()
        // The not-connected notice appears only for users who use heart rate devices and only when
        // the caller reports no connection.
        if (!hrConnected && userDetails.usesHeartRateDevices()) {
            view.showHeartRateNotConnected()
        }
    }

    private fun showCalories(calories: Int) {
        // Nothing is shown for zero or negative calories, or on a read-only screen. Otherwise the
        // text is the number, a space, and the lowercased calories string.
        if (calories > 0) {
            if (!view.config.isReadOnly) {

                val calorieString = resourceRetriever.getString(R.string.calories).toLowerCase(Locale.getDefault())
                val caloriesText = calories.toString() + " " + calorieString

                view.setCaloriesText(caloriesText)
                view.showCaloriesView()
            }
        }
    }

    private fun getDurationAndCaloriesText(item: VideoWorkoutDetailItem): String {
        // Only duration and level go into this text. The activity's duration is preferred; the
        // item's duration is used when there is no activity.
        val duration = (workoutActivity?.duration ?: item.duration).getMinutes()

        val titleText = StringBuilder()
        titleText.append(resourceRetriever.getString(R.string.duration_minute_short, duration))
        // Example: level "Beginner" gives the formatted minutes followed by " • Beginner". An
        // empty level leaves the minutes alone.
        if (item.level.isNotEmpty()) {
            titleText.append(" \u2022 ").append(item.level)
        }

        return titleText.toString()
    }

    private fun showTitle(title: String) {
        view.showDurationText(title)
    }

    fun onViewCreated(view: View) {
        this.view = view
        // Order matters: the activity must be loaded before the video, because loadVideoInfo reads
        // workoutActivity for duration and calories.
        presenterScope.launch {
            loadActivityInfo()
            loadVideoInfo()
            updateHeartRateState()
            updateClubSharingButton()
        }
    }

    private fun markVideoActivityAsDone() {
        // Without a loaded activity nothing happens, so the finishing state already shown by the
        // caller stays on screen.
        val currentActivity = workoutActivity ?: return
        presenterScope.launch {
            // Heart rate points, GPS points and the start time are read before stopHeartRateAndGps
            // runs, so the saved session holds the data recorded so far.
            val hrPoints = BluetoothDeviceHeartRateSessionService.sessionState.value.heartRates
            val gpsPoints = GpsTrackingSessionService.sessionState.value.points
            val startTime = heartRateSessionState.activationTimestamp

            // Mark the activity as done and save it as training session
            val trainingActivity = currentActivity
            trainingActivity.done = true
            // The done flag is written to storage and blocks until the update finishes, before the
            // training session is built from the same activity.
            activityDataMapper.update(trainingActivity, null).toBlocking().value()
            val components2 = listOf(trainingActivity)
            val trainingSession = TrainingSessionInteractor.saveAsTrainingSession(
                    userDetails.getUserId(),  // user id
                    components2,  // activities
                    startTime,  // startTime
                    hrPoints,  // heart rate
                    heartRateCardioSessionInteractor,
                    gpsCardioSessionInteractor,
                    gpsPoints
            ) // GPS
            stopHeartRateAndGps()
            // The club share is closed as finished (save = true), unlike the stop confirmation,
            // which discards it.
            setHeartRateSessionActive(true)
            if (heartRateSessionState.hasHeartRates()) {
                val parameters = AnalyticsParameterBuilder()
                parameters.add(CONTENT_TYPE, "video_workout")
                analyticsInteractor.logEvent(ACTION_HEART_RATE_COMPLETED, parameters)
            }

            onPlayFinished()

            // isTrainingActive must be false before the updates below, so that the action button
            // switches to SUMMARY and the heart rate UI is hidden.
            isPlanned = true
            isTrainingActive = false
            view.showWorkoutCompleted()
            updateActionButton()
            if (videoWorkoutDetailItem != null) {
                showTitle(getDurationAndCaloriesText(videoWorkoutDetailItem!!))
            }
            updateControls(false)
            updateHeartRateState()
            updateClubSharingButton()

            // startedAfterTraining is false here and true on the SUMMARY path; when no session was
            // saved, no summary is opened.
            openTrainingSession(trainingSession ?: return@launch, false)
        }
    }

    // Wave 6b (R7): what the screen asks of the presenter around the heart rate session.
    private var isSessionStateBound = false

    /** The screen follows the heart rate session service's state, once per presenter. */
    fun bindSessionState() {
        // Further calls, for example from repeated startSessionServices, are ignored once the
        // helper is bound to presenterScope.
        if (!isSessionStateBound) {
            heartRateSessionStateHelper.bindSessionState(view, presenterScope)
            isSessionStateBound = true
        }
    }

    /**
     * Public accessor for the live service state; each call reads the service's current value.
     */
    fun getHeartRateSessionState(): HeartRateSessionState = heartRateSessionState

    /**
     * Delegates so the screen can stop both services and refresh the heart rate box in one call.
     */
    fun stopHeartRateSession() = stopHeartRateAndGps()

    /**
     * Passing false stops an active club share; passing true finishes it. Both do nothing when the
     * websocket is not active.
     */
    fun disconnectWebsocket(save: Boolean) = setHeartRateSessionActive(save)

    fun closeScreen() = view.closeScreen()

    /** Sharing with the club stops when it is on; else the screen asks to start it. */
    fun onClubSharingButtonClick() {
        if (heartRateSessionState.websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            setHeartRateSessionActive(false)
        } else {
            view.showContentInfo()
        }
    }

    companion object
}
