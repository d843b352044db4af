/*
 * Presenter for a class-detail screen. It loads a scheduled event from the server through Rx,
 * binds it to the view, and runs a coroutine loop once a second that recomputes the booking state,
 * the heart-rate views and the action button. The action button dispatches on the current
 * ScheduleEventState to booking, cancel dialogs, waiting-list requests or the session summary, or
 * it stops an active heart-rate recording. Heart-rate and GPS recording go through static calls on
 * BluetoothDeviceHeartRateSessionService and GpsTrackingSessionService, whose shared session state
 * is read through heartRateSessionState. attachView must run before anything else, because view is
 * lateinit and the loop it starts is what first assigns eventState.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import android.app.Activity
import android.content.Intent

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.db.clubfeatures.ClubFeatureRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.domain.model.activity.ActivityResultMapper
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleDayEventRequestGet
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState
import velrato.android.virtuagym.domain.sync.task.clubevent.ClubEventSyncTask
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventHeartRateSessionRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.model.ScheduleEventRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.CovidConfirmationActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rx.Single
import rx.subscriptions.CompositeSubscription

/**
 *  Presenter made for showing ScheduleEvent details. Depending on the state of the ScheduleEvent shown, several actions can be
 *  performed. These actions include: book, cancel, join or leave the waiting list.
 */
class ScheduleEventDetailPresenter @Inject constructor() : ScreenPresenter() {


    /**
     * Assigned only in updateEventState, from getState with the signed-in user's id.
     * onActionButtonClicked and updateActionButtons read it, so the loop must have processed a
     * loaded event before either of them runs.
     */
    lateinit var eventState: ScheduleEventState

    /**
     * Set in attachView; nearly every method calls into it, so attachView has to come first.
     */
    lateinit var view: View


    /**
     * Holds the Job launched in attachView so it can be cancelled; the loop inside it has no exit
     * of its own.
     */
    var timeBasedViewUpdateJob: Job? = null


    /** Event that is currently being shown. */
    var scheduleEvent: ScheduleEvent? = null

    /**
     * Contract the screen implements; the presenter only pushes state into it and takes the club
     * id, event guid and cached event back from it.
     */
    interface View : HeartRateSessionStateHelper.View {
        fun showBookedInfo()
        fun getEventTitle() :String?

        fun showCardioInfo()
        fun showWaitingListInfo()
        fun showTimeRange(startHour: Int, endHour: Int)
        fun openFitzone()
        fun showAttendance(numberAttending: Int, maxAttendants: String?)

        fun showJoinButton()

        fun showPermissionMessage(text: String)

        /** Shown when the user is going to cancel a ScheduleEvent with a cancel deadline that has not passed yet. */
        fun showCancelWithDeadlineDialog()

        fun showCancelDialog()

        fun setNegativeCtaText(negativeCtaText: String)

        fun showEventFlowResult(eventFlow: Flow, scheduleEvent: ScheduleEvent)

        fun setPositiveCtaText(positiveCTAText: String)

        fun showMessage(message: String)

        fun showInstructors(instructors: List<ScheduleEvent.Instructor>)
        fun setHeaderBackground(background: Int)
        fun hideInstructors()
        fun showDescription(description: String)

        fun showBluetoothDisabled()

        /** Shows the session data that was recorded during the class. */
        fun showTrainingSessionSummary(trainingSession: TrainingSession?, isFinished: Boolean, title: String?)

        fun hideDescription()

        fun setTitle(str: String?)

        fun showErrorMessage(errorMessage: String?)

        fun showDifficulty(difficulty: Difficulty)

        fun showStartHeartRateButton()

        fun showHeartRateNotAvailable()

        fun showHeartRateUnavailable()

        fun showHeartRateSessionStarted()

        fun showEventDetails(scheduleEvent: ScheduleEvent)



        fun showEventInfo(selectedEvent: ScheduleEvent)

        fun setBluetoothSupport(hasBluetoothSupport: Boolean)

        fun showEventTime(startTime: Timestamp, plannedDuration: Duration)



        fun showStopWorkoutButton()
        fun setClubSharingButtonState(state: ClubSharingButton.ClubSharingButtonState)
        fun showEventCancelledInfo()
        fun setSubtitle(title: String)

        /**
         * The club id and event guid for every request come from the view, not from scheduleEvent,
         * so the view must know them before loadEventDetails runs.
         */
        fun getClubId(): Long
        fun getEventGuid(): String
        fun setSessionType(sessionType: String)
        fun hideActionLoader()


        /**
         * Called at the start of every updateEventState, so the state views are rebuilt on every
         * one-second tick.
         */
        fun clearEventStateViews()
    
        fun showActionLoader()

        fun hideActionButton()
        fun showNoNetworkConnection()
        fun showActionButton()
        /**
         * Called on every tick while the button is visible, so it must tolerate being bound
         * repeatedly with the same event.
         */
        fun bindActionButton(scheduleEvent: ScheduleEvent)
        fun showEventNotFoundInfo()

        fun showLoader()
        fun hideLoader()
        fun close()
        fun showToast(str: String)
        fun showLocation(str: String?)
        /** Returns the event which is being shown. */
        fun getScheduleEvent() :ScheduleEvent?

        // The loaded event's details (processLoadedScheduleEvent) and the heart rate timer.
        fun showContent()
        fun showDetails()
        fun resetDifficulty()
        fun showCalories(calories: Int)
        fun showDateAndDuration(start: Timestamp, duration: Duration)
        fun showLink(url: String)
        fun showLockedLink(url: String)
        fun hideLink()
        fun showSpots(capacity: Int, spotsLeft: Int)
        fun showPoints(points: Int, unit: String?)
        fun showTags(tags: List<String>)
        fun showNotes(notes: String)
        fun showWaitingListActions()
        fun showBookingActions()
        fun showClubSharingButton(state: ClubSharingButton.ClubSharingButtonState)
        fun sharingState(): Boolean
        fun showClubSharing(sharing: Boolean)
        fun showHeartRateTime(time: String)
        fun showSummary(trainingSession: TrainingSession, isFinished: Boolean, isRated: Boolean)
    }

    /** All the Rx subscriptions that are currently running. */
    val compositeSubscription = CompositeSubscription()

    /**
     * Read by bookEvent to decide whether the confirmation screen is needed; bookEvent resets it
     * to false whenever it lets a booking through, so each later booking asks again.
     */
    var covidConfirmed = false



    @Inject lateinit var scheduleEventRetrieveInteractor: ScheduleEventRetrieveInteractor

    @Inject lateinit var userDetails: UserDetails

    @Inject lateinit var clubFeatures: ClubFeatures

    @Inject lateinit var clubFeatureRepository: ClubFeatureRepository

    @Inject lateinit var clubEventSyncTask: ClubEventSyncTask

    @Inject lateinit var syncWorkerManager: SyncWorkerManager

    @Inject lateinit var clubRepository: ClubRepository

    @Inject lateinit var clubRequester: ClubRequester

    @Inject lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject lateinit var navigator: Navigator

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject lateinit var networkDetector: NetworkDetector

    @Inject lateinit var externalActionHandler: ExternalActionHandler

    @Inject lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor

    @Inject lateinit var heartRateSessionStateHelper: HeartRateSessionStateHelper

    @Inject lateinit var androidActivity: Activity

    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices

    @Inject lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor


    @Inject lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor


    /**
     * May be null; canShowHeartRate treats a null value as no completed session, and the
     * COMPLETED_WITH_HEART_RATE branch passes it to the summary as it is.
     */
    var trainingSession: TrainingSession? = null

    @Inject lateinit var activityRepository: ActivityRepository

    @Inject lateinit var activityDataMapper: ActivityDataMapper

    @Inject lateinit var scheduleEventHeartRateSessionRetrieveInteractor: ScheduleEventHeartRateSessionRetrieveInteractor

    /**
     * Gates trackFitzoneClicked; while false, that method neither logs nor opens anything.
     */
    var fitzoneEnabled = false
    var heartRateActive = false

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var durationFormatter: DurationFormatter

    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var neoHealthBeat: NeoHealthBeat


    /** Current state of the heart rate session. */
    val heartRateSessionState: HeartRateSessionState
        get() {
            scheduleEventHeartRateSessionRetrieveInteractor
            // Reads .value on each access, so callers always see the service's state at that
            // moment rather than a copy held by the presenter.
            return BluetoothDeviceHeartRateSessionService.sessionState.value
        }

    /**
     * Requires scheduleEvent to be non-null, because each !! throws otherwise. The name falls back
     * to "undefined", and only the first instructor's id is added, so an event with no instructors
     * gets no INSTRUCTOR_ID.
     */
    fun createEventAnalyticsParameters(): AnalyticsParameterBuilder {
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.CONTENT_NAME, scheduleEvent!!.name ?: "undefined")
        builder.add(AnalyticsParameterEvent.CONTENT_ID, scheduleEvent!!.eventId)
        if (scheduleEvent!!.instructors.isNotEmpty()) {
            val instructorId = scheduleEvent!!.instructors.first().userId
            builder.add(AnalyticsParameterEvent.INSTRUCTOR_ID, instructorId.toString())
        }
        return builder
    }

    fun hasLocationPermission(): Boolean {
        return permissionChecker.hasLocationPermission()
    }

    /**
     * Updates the time based views every second.
     */
    suspend fun keepUpdatingTimeBasedViews() {
        // Every tick that has a loaded event runs updateEventState first, because it assigns
        // eventState, which updateActionButtons reads. Until loadEventDetails has stored an event,
        // the loop only waits.
        while (true) {
            scheduleEvent?.let {
                updateEventState(it)
                updateHeartRateViews(it)
                updateActionButtons(it)
            }
            // Suspends for a second between ticks, which is also where cancelling the Job stops
            // the loop.
            delay(1000)
        }
    }

    /**
     * Retrieves the details of the event from the server.
     */
    fun loadEventDetails() {
        // Both the success and the error callback hide this loader again.
        view.showLoader()

        val subscription =
            scheduleEventRetrieveInteractor.run {
            val eventGuid = view.getEventGuid()
            val clubId = view.getClubId()
            val requester = scheduleRequester
            RxJavaExtensionsUtils.applySchedulers(
                RxJavaExtensionsUtils.applySchedulers(
                requester.executeRequest(ScheduleDayEventRequestGet(clubId, eventGuid))
                    .map(ParseApiResponseToJsonModels(requester.eventDetailParser))
                .map(ActivityResultMapper.firstScheduleEventJson))
                .flatMap { json -> mapScheduleEvent(json) }
                .map { ActivityResultMapper.firstScheduleEvent.call(it) as ScheduleEvent }
            ).subscribe({ event ->
                // The first load is processed (its own reload, and later ones, only bind).
                val firstLoad = scheduleEvent == null
                // Stored before binding so that the next loop tick starts using this event for
                // state and button updates.
                scheduleEvent = event
                view.hideLoader()
                bindEventDetails(event)
                if (firstLoad) presenterScope.launch { processLoadedScheduleEvent(event) }
            }, { throwable ->
                view.hideLoader()
                view.showErrorMessage(throwable.message)
            })
        }

        // Kept in compositeSubscription together with the presenter's other running requests.
        compositeSubscription.add(subscription)
    }

    /**
     * Attaches the view and starts updating the time based views.
     */
    fun attachView(view: View) {
        // Assigned before anything else, because both bindEventDetails and the loop call into the
        // view.
        this.view = view
        // If the view already holds an event, its title and description show at once, before any
        // load. scheduleEvent is not set from it, so the loop still waits for loadEventDetails.
        view.getScheduleEvent()?.let {
            bindEventDetails(it)
        }
        timeBasedViewUpdateJob = presenterScope.launch {
            keepUpdatingTimeBasedViews()
        }
    }



    /**
     * Handles a click on the action button, depending on the current eventState.
     */
    fun onActionButtonClicked() {
        // While recording, the button acts as a stop button: it stops the session, stops the club
        // share (true selects sendStopClubShare), then launches the mark-as-done step that leads
        // to the summary.
        val isRecording = (heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING)
        if (isRecording) {
            stopHeartRateSession()
            toggleHeartRateConnection(true)
            presenterScope.launch { MarkEventActivityAsDoneAndGoToSummary(this@ScheduleEventDetailPresenter)() }
        } else {


            // The network check guards only the state-driven actions; stopping a recording above
            // works offline.
            if (networkDetector.isConnected()) {
                when (eventState) {
                    // Being on the waiting list of an event that became bookable books it like a
                    // plain BOOKABLE event.
                    ScheduleEventState.ON_WAITING_LIST_BOOKABLE,
                    ScheduleEventState.BOOKABLE -> bookEvent()
                    ScheduleEventState.BOOKED,
                    ScheduleEventState.BOOKED_LIMITED_CANCEL_TIME -> {
                        val scheduleEvent = scheduleEvent!!

                        // A cancelDeadline of -1 ms always leads to the plain cancel dialog. Both
                        // !! throw if cancelDeadline is null.
                        val canCancelSoonBeforeStart = scheduleEvent.cancelDeadline!!.millis != -1L
                        // The cutoff is startTime minus cancelDeadline. With startTime 18:00 and a
                        // deadline of 3,600,000 ms, the deadline dialog is shown only before
                        // 17:00; after that the plain cancel dialog is shown.
                        val isBeforeStart = Timestamp.now().millis < (scheduleEvent.startDate.millis - scheduleEvent.cancelDeadline!!.millis)

                        if (canCancelSoonBeforeStart && isBeforeStart) {
                            view.showCancelWithDeadlineDialog()
                        } else {
                            view.showCancelDialog()
                        }
                    }
                    // Joins the waiting list through JoinWaitinglistAction; on success
                    // performWaitingListRequest reloads the details rather than showing a flow
                    // result.
                    ScheduleEventState.FULL -> performWaitingListRequest { eventGuid ->
                        JoinWaitinglistAction(this@ScheduleEventDetailPresenter).invoke(eventGuid)
                    }
                    ScheduleEventState.COMPLETED_WITH_HEART_RATE -> {
                        // Passes the event description as the summary title, and trainingSession
                        // may still be null here.
                        view.showTrainingSessionSummary(trainingSession, true, scheduleEvent!!.description)
                    }
                    else -> Unit
                }
            } else {
                view.showNoNetworkConnection()
            }
        }
    }

    /**
     * Error callback for both request helpers. It first starts a fresh load, which shows the
     * loader again, then shows the error text.
     */
    fun onLoadFailed(throwable: Throwable) {
        loadEventDetails()

        // Show the error message to the user.
        view.showErrorMessage(throwable.message)
    }




    fun startHeartRateSession() {
        // Reflects the current session state in the view before recording is activated.
        view.showHeartRateState(heartRateSessionState)
        view.showHeartRateSessionStarted()




        // The same timestamp goes to the heart-rate and the GPS service, so both recordings share
        // one start time.
        val startTime = Timestamp.now()
        BluetoothDeviceHeartRateSessionService.sendActivateRecording(
                scheduleEventHeartRateSessionRetrieveInteractor.retrieveSessionInfo(),
                startTime)

        // Opens the other screen only when fitzoneEnabled is true; otherwise this step does
        // nothing.
        trackFitzoneClicked()

        presenterScope.launch { updateHeartRateTimer() }
        // GPS recording starts only with location permission; heart-rate recording goes ahead
        // either way.
        if (hasLocationPermission()) {
            GpsTrackingSessionService.activateRecording(androidActivity, startTime)
        }

        var params = AnalyticsParameterBuilder()
        params.add(AnalyticsParameterEvent.CONTENT_TYPE, "class")
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_HEART_RATE_STARTED, params)
    }

    fun onHeartRateRequested() {
        val now = Timestamp.now()

        // This is true when startTime is more than 15 minutes after now. In that case only the
        // too-early message is shown and nothing is started. The same 15 minutes are used in
        // updateEventState and updateHeartRateViews, so all three must change together.
        val valid =
(now.millis + 15 * 60 * 1000L) < scheduleEvent!!.startDate.millis
        // For an 18:00 start, at 17:40 the sum is 17:55, which is less than 18:00, so only the
        // message is shown. At 17:46 the sum is 18:01, so the check fails and recording can start.
        if (valid) {
            // show the error, to the user.
            val errorMessage = resourceRetriever.getString(R.string.fitzone_class_too_early, 15)
            view.showMessage(errorMessage)
        } else {
            // Recording needs at least one bonded device. Recording starts first, and then the GPS
            // tracking with its return intent.
            if (bluetoothDeviceHeartRateInteractor.isAnyDeviceBonded()) {
                startHeartRateRecording()
                openGpsTrackingActivity()
            } else {
                view.showBluetoothDisabled()
            }
        }
    }

    fun trackFitzoneClicked() {
        if (fitzoneEnabled) {
            var params = AnalyticsParameterBuilder()
            params.add(AnalyticsParameterEvent.CONTENT_TYPE, "class")
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FITZONE_CLICKED, params)
            view.openFitzone()
        }
    }

    fun updateActionButtons(event: ScheduleEvent) {
        val isRecording = (heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING)
        // The stop button replaces the normal button only when recording and the event's end time
        // has passed. A recording during the class falls through to the state-based visibility.
        if (isRecording && isEventInPast(event)) {
            view.showStopWorkoutButton()
        } else {
            // These states always hide the button. Every other state shows it to the signed-in
            // user.
            val isVisible = when (eventState) {
                ScheduleEventState.TOO_LATE_TO_BOOK,
                ScheduleEventState.TOO_LATE_TO_CANCEL,
                ScheduleEventState.NOT_BOOKABLE,
                ScheduleEventState.NOT_CANCELABLE,
                ScheduleEventState.TOO_EARLY_TO_BOOK,
                ScheduleEventState.NOT_ENOUGH_CREDITS,
                ScheduleEventState.COMPLETED,
                ScheduleEventState.ON_WAITING_LIST_FULL,
                ScheduleEventState.ON_WAITING_LIST_NOT_ENOUGH_CREDITS,
                ScheduleEventState.IN_PROGRESS -> false
                else -> true
            }

            // The button is bound again with the event on every tick in which it is visible.
            if (isVisible) {
                view.showActionButton()
                view.bindActionButton(event)
            } else {
                view.hideActionButton()
            }
        }

    }


    fun updateEventState(scheduleEvent_: ScheduleEvent) {
        // Clearing first means showEventInfo below is the only thing that restores the info views
        // on this tick.
        view.clearEventStateViews()

        this.eventState = scheduleEvent_.getState(userDetails.userId)
        // For NOT_BOOKABLE, this method skips both the info and the button update; the loop still
        // calls updateActionButtons right afterwards, which hides the button for that state.
        if (eventState != ScheduleEventState.NOT_BOOKABLE) {
            // This is the inverse of the check in onHeartRateRequested: it becomes true 15 minutes
            // before startTime.
            val isActiveHrTimeSession = Timestamp.now().millis + 15 * 60 * 1000L >= scheduleEvent_.startDate.millis

            val isInHrRecordSession = heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING

            // Only show the additional info when there is no (upcoming) heart rate session.
            if (eventState != ScheduleEventState.BOOKABLE
                && eventState != ScheduleEventState.COMPLETED_WITH_HEART_RATE
                && !isActiveHrTimeSession && !isInHrRecordSession) {

                view.showEventInfo(scheduleEvent_)
            }
            updateActionButtons(scheduleEvent_)
        }
    }

    fun updateHeartRateViews(event : ScheduleEvent) {
        if (canShowHeartRate(event)) {
            // When not recording, canShowHeartRate has already required now to be before start.
            // For an 18:00 start, the start button therefore appears only from 17:45 until 18:00.
            val isHeartRateInactive = Timestamp.now().millis + 15 * 60 * 1000L >= event.startDate.millis
            view.showHeartRateViews()

            if (isHeartRateInactive) {
                view.showStartHeartRateButton()
            }
        } else {
            // Hiding the heart-rate views also makes the club-sharing button invisible, so it
            // cannot outlive them.
            view.hideHeartRateViews()
            view.setClubSharingButtonState(ClubSharingButton.ClubSharingButtonState.INVISIBLE)
        }
    }

    /**
     * An active recording always allows the views, so they stay visible after start time while a
     * session runs.
     */
    fun canShowHeartRate(event: ScheduleEvent): Boolean {
        val recording = heartRateSessionState.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING
        if (recording) {
            return true
        }

        // Otherwise every condition must hold: the club has the feature, a device is bonded, the
        // event allows heart rate, it ends today, it has not started, and trainingSession has no
        // completion timestamp.
        val includeHeartRate = clubFeatures.hasFitzone()
        val hasHeartRateDevice = bluetoothDeviceHeartRateInteractor.isAnyDeviceBonded()
        val heartRateEnabled = event.heartRateEnabled
        val beforeStartTime = Timestamp.now().millis < event.startDate.millis
        // A null trainingSession counts as not completed.
        val cyclePlanRunning = trainingSession?.let {
            it.timestampCompleted != null
        } ?: false


        return includeHeartRate && hasHeartRateDevice && heartRateEnabled && event.endDate.isToday() &&
                beforeStartTime && !cyclePlanRunning
    }


    fun bindEventDetails(event: ScheduleEvent) {
        view.setTitle(event.name)

        // Cardio info is shown only when the activity definition exists and reports cardio;
        // nothing hides it again in the other case.
        val activityDefinition = event.activityDefinition
        if (activityDefinition != null) {
            if (activityDefinition.isCardio()) {
                view.showCardioInfo()
            }
        }

        // A null and an empty description are both treated as no description.
        if (event.description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.showDescription(event.description!!)
        }
    }


    fun startFitzone() {
        // The share state is bound to the view before the share starts, so the helper can replace
        // the LOADING state set next.
        heartRateSessionStateHelper.bindClubShareState(view, presenterScope)
        view.setClubSharingButtonState(ClubSharingButton.ClubSharingButtonState.LOADING)
        // The club share runs for the club id taken from the view.
        BluetoothDeviceHeartRateSessionService.startClubShare(androidActivity, view.getClubId())


        var params = AnalyticsParameterBuilder()
        params.add(AnalyticsParameterEvent.CONTENT_TYPE, "class")
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FITZONE_STARTED, params)
    }








    /**
     * Without location permission nothing happens. Otherwise the service receives a launcher-style
     * intent (NEW_TASK, MAIN, LAUNCHER) aimed at ScheduleEventDetailActivity.
     */
    fun openGpsTrackingActivity() {
        if (hasLocationPermission()) {
            val intent = Intent(androidActivity, ScheduleEventDetailActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setAction(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)

            GpsTrackingSessionService.startTracking(androidActivity, intent)
        }
    }

    /** Stops the club share when the websocket connection is active. */
    fun toggleHeartRateConnection(extraOnSessionPopup: Boolean) {
        // Acts only while the websocket is ACTIVE. true comes from the action-button stop and
        // sends stop; false comes from the stop-workout confirmation and sends finished.
        if (heartRateSessionState.websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if(extraOnSessionPopup) {
                BluetoothDeviceHeartRateSessionService.sendStopClubShare(androidActivity)
            } else {
                BluetoothDeviceHeartRateSessionService.sendFinishedClubShare(androidActivity)
            }
        }
    }



    fun stopHeartRateSession() {
        // Stops with the same session info that was used to start, then refreshes the heart-rate
        // views, which requires scheduleEvent to be non-null.
        BluetoothDeviceHeartRateSessionService.stopSession(scheduleEventHeartRateSessionRetrieveInteractor.retrieveSessionInfo())

        val event = scheduleEvent!!
        updateHeartRateViews(event)
        // GPS tracking is stopped only with location permission, matching the check used when it
        // was started.
        if(hasLocationPermission()) {
            GpsTrackingSessionService.stopTracking(androidActivity)
        }
    }

    fun bookEvent() {

        // Without a loaded event, booking does nothing.
        scheduleEvent?.let { event ->

            if (event.covidConfirmationRequired && !covidConfirmed)  {
            // Opens the confirmation screen for a result with request code 33 and sends no booking
            // request this time.
            navigator.let {
                it.startActivityForResultWithTransition(
                    Intent(it.activity, CovidConfirmationActivity::class.java),
                    33,
                    ActivityTransition.PUSH_IN_FROM_RIGHT)
            }
        } else {
            // Reset before the request so that the next booking again requires confirmation.
            covidConfirmed=false
            // Sends a join PUT with an empty body for the event id; performEventRequest then
            // reloads the event and shows the EVENT_BOOKED result.
            performEventRequest(Flow.EVENT_BOOKED) { scheduleEventId ->
                scheduleEventRetrieveInteractor.run {
                    RxJavaExtensionsUtils.applySchedulers(
                            scheduleRequester.executeRequest(
                                ScheduleEventJoinApiRequestPut(
                                    scheduleEventId,
                                    view.getClubId(),
                                    ScheduleEventJoinRequestBody()
                                )
                            )
                    )
                }
            }
        }
        }


    }






    /**
     * Performs the given event request and shows the result of the given flow.
     */
    fun performEventRequest(flow: Flow, eventRequester: (String) -> Single<ApiResponse>) {

        // On success the event is reloaded by the same view guid and club id, and the reloaded
        // event is shown with the given flow. Failures go to onLoadFailed.
        view.showActionLoader()

        val subscription =
            RxJavaExtensionsUtils.applySchedulers(
                eventRequester.invoke(view.getEventGuid())
                    .flatMap {
                        scheduleEventRetrieveInteractor.retrieveEvent(view.getEventGuid(), view.getClubId())
                    })
                .subscribe({ event ->
                    view.showEventFlowResult(flow, event)
                }, { throwable ->
                    onLoadFailed(throwable)
                })

        compositeSubscription.add(subscription)
    }

    /**
     * Performs the given waiting list request and reloads the event details afterwards.
     */
    fun performWaitingListRequest(eventRequester: (String) -> Single<ApiResponse>) {

        // The result of the request is ignored; success only triggers loadEventDetails, so the
        // screen shows the server's new state.
        view.showActionLoader()


        val subscription = RxJavaExtensionsUtils.applySchedulers(
            eventRequester.invoke(view.getEventGuid())
        ).subscribe({
            loadEventDetails()
        }, { throwable ->
            onLoadFailed(throwable)
        })

        compositeSubscription.add(subscription)
    }


    /**
     * Helper called to check if the event has past or not.
     */
    fun isEventInPast(event: ScheduleEvent): Boolean {
        // The comparison is strict, so an event whose end time equals now does not yet count as
        // past.
        return event.endDate.millis < Timestamp.now().millis
    }

    fun startHeartRateRecording() {
        // The service is started with the event's session info, and the recording state is then
        // bound to the view for the lifetime of presenterScope.
        BluetoothDeviceHeartRateSessionService.startService(scheduleEventHeartRateSessionRetrieveInteractor.retrieveSessionInfo())
        heartRateSessionStateHelper.bindRecordingState(view, presenterScope)
    }

    fun cancelEvent(scheduleEventId: String) {
        // The id given by the caller goes to CancelEventAction along with the guid from the view;
        // the result is shown as EVENT_CANCELLED after the reload.
        performEventRequest(Flow.EVENT_CANCELLED) { eventGuid ->
            CancelEventAction(this@ScheduleEventDetailPresenter, scheduleEventId).invoke(eventGuid)
        }
    }

    fun leaveWaitingList() {
        // Leaving reuses the waiting-list path, so success reloads the details instead of showing
        // a flow result.
        performWaitingListRequest { eventGuid ->
            LeaveWaitingListAction(this@ScheduleEventDetailPresenter).invoke(eventGuid)
        }
    }

    /**
     * Gets called when the user hits the ok button in the stop workout confirmation.
     */

    fun onStopWorkoutConfirmed() {
        // Runs in presenterScope. A session still in INITIAL state is left alone, any other
        // session is stopped and reported as finished, and the view closes in every case.
        presenterScope.launch {
            if(heartRateSessionState.bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL) {
                stopHeartRateSession()
                toggleHeartRateConnection(false)
            }
            view.close()
        }
    }

    companion object

}
