/*
 * Coordinates an activity player screen. When the selected activity's data loads, it stores the
 * selection, tracks an analytics screen view, sets up the done controls, hands the activity id to
 * ActivityPlayerControlsPresenter and may auto-play it once. Done toggles flip the flag locally,
 * log analytics when marked done, save through the controls presenter and then update the view.
 * When the controls presenter reports the playlist finished, heart-rate and GPS data from the
 * session services go into a training session, the services are stopped and the view shows the
 * result. The view and selectedActivityEditableData are lateinit, so the view must be set and
 * activity data loaded before the done and auto-play paths run.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import android.app.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.extensions.await
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject

class ActivityPlayerPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var playerPresenter: ActivityPlayerControlsPresenter

    @Inject
    lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor

    @Inject
    lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    @Inject
    lateinit var activity: Activity

    /**
     * Must be assigned by the screen before any method that touches it runs, otherwise the access
     * throws.
     */
    lateinit var view: View
    /**
     * Replaced on every load and every edit; launched coroutines compare against its current
     * activity id to notice that the player has moved to another activity.
     */
    lateinit var selectedActivityEditableData: ActivityEditableData
    lateinit var selectedActivityDefinition: ActivityDefinition

    /**
     * This class sets it after the first auto-play and never resets it, so auto-play runs at most
     * once unless it is cleared from outside.
     */
    var autoPlayed = false

    /**
     * Returns while the view is hidden without setting autoPlayed, so a later data load can still
     * trigger the auto-play.
     */
    private suspend fun autoPlayIfEnabled() {
        if (!view.isVisible()) return

        if (autoPlayed) return

        // Short pause before starting playback
        delay(200)

        // The id must be non-null; the !! throws for an activity without one.
        playerPresenter.playActivity(selectedActivityEditableData.activity.id!!)

        autoPlayed = true
    }

    fun onTimelineDoneClicked() {
        // The flag flips synchronously so the local state changes at once, before the save runs in
        // the coroutine below.
        selectedActivityEditableData.isDone = !selectedActivityEditableData.isDone
        presenterScope.launch {
            val clickedActivityId = selectedActivityEditableData.activity.id!!
            val newDoneState = selectedActivityEditableData.isDone

            // Analytics are logged only when an activity is marked done, not when it is unmarked.
            if (newDoneState) {
                val parameterBuilder = AnalyticsParameterBuilder().apply {
                    add(AnalyticsParameterEvent.METHOD, "timeline")
                }
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ACTIVITY_DONE, parameterBuilder)
            }

            // Awaiting the save means the done button is refreshed only after the new state is
            // stored.
            playerPresenter.saveDoneState(clickedActivityId, newDoneState).await()

            // The callback runs later through the view's confirmation, so the selection may have
            // changed by then.
            updateDoneButton(true) {
                // Ignore if a new activity has been selected in the player and we have old data
                if (clickedActivityId == selectedActivityEditableData.activity.id) {
                    view.onTimelineCompleted()
                }
            }
        }
    }

    /**
     * Changes only the local flag and the button, with no save and no analytics event.
     */
    fun setDoneState(isDone: Boolean) {
        selectedActivityEditableData.isDone = isDone
        updateDoneButton(true) {}
    }

    fun subscribeToBus() {
        playerPresenter.subscribeToBus()
        // Routes the controls presenter's playlist-finished event into onWorkoutPlaylistFinished;
        // the screen tracking below does nothing until a definition has been loaded.
        playerPresenter.onPlaylistFinishedListener = { onWorkoutPlaylistFinished(it) }
        trackActivityDetailScreen()
    }

    fun onWorkoutPlaylistFinished(activityInfos: List<ActivityInfo>) {
        // Every ActivityInfo must carry an activity, and the list must not be empty because index
        // 0 is read next.
        val activities = activityInfos.map { it.activity!! }.toList()

        // Only the first activity's start time decides the outcome; if it is unset, nothing is
        // saved, no services are stopped and no finished screen is shown.
        if (!activities[0].startTime!!.isUnset) {
            presenterScope.launch {
                val heartRates = BluetoothDeviceHeartRateSessionService.sessionState.value.heartRates
                val gpsPoints = GpsTrackingSessionService.sessionState.value.points

                val timestamp = BluetoothDeviceHeartRateSessionService.sessionState.value.activationTimestamp
                val guid = view.flowConfig.trainingSessionGuid
                // A non-empty guid from the flow config updates that existing session and keeps
                // its guid. A null or empty guid creates a new session from the activation
                // timestamp and uses the new session's guid.
                val newGuid = if (!guid.isNullOrEmpty()) {
                    TrainingSessionInteractor.updateByGuid(guid) {
                        TrainingSessionInteractor.applyHeartRateSession(it, heartRates)
                        TrainingSessionInteractor.applyGpsPath(it, gpsPoints)
                        it.refresh()
                    }
                    guid
                } else {
                    val userId = userDetails.getUserId()
                    TrainingSessionInteractor.saveAsTrainingSession(
                        userId,
                        activities,
                        timestamp,
                        heartRates,
                        heartRateCardioSessionInteractor,
                        gpsCardioSessionInteractor,
                        gpsPoints,
                    )!!.guid
                }
                // The services are stopped only after their heart rates, points and timestamp have
                // been read above.
                BluetoothDeviceHeartRateSessionService.stopSession(activity)
                GpsTrackingSessionService.stopTracking(activity)
                // The club share is sent only if the websocket state still reads ACTIVE after
                // stopSession has been called.
                if (BluetoothDeviceHeartRateSessionService.sessionState.value.websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
                    BluetoothDeviceHeartRateSessionService.sendFinishedClubShare(activity)
                }

                view.showWorkoutFinished(newGuid, activityInfos)
            }
        }
    }

    /**
     * Playback is paused and stopped, then the message appears after a 200 ms pause.
     */
    fun showProOverlayDescriptionMessage() {
        presenterScope.launch {
            playerPresenter.pause("pro")
            playerPresenter.stop()
            delay(200)
            view.showProMessage(BecomeProController.BecomeProMessageType.ACTIVITY_ANIMATION.translation)
        }
    }

    /**
     * The guard is needed because subscribeToBus can call this before onSelectedActivityDataLoaded
     * has set the definition.
     */
    fun trackActivityDetailScreen() {
        if (this::selectedActivityDefinition.isInitialized) {
            val parameterBuilder = AnalyticsParameterBuilder().apply {
                add(AnalyticsParameterEvent.CONTENT_TYPE, selectedActivityDefinition.type.name)
                add(AnalyticsParameterEvent.CONTENT_ID, selectedActivityDefinition.id.toString())
                add(AnalyticsParameterEvent.CONTENT_NAME, selectedActivityDefinition.name)
            }

            analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_DETAIL, parameterBuilder)
        }
    }

    /**
     * updateTimeline is passed straight to the view's confirmation; the callback runs only on the
     * done branch, never when the done state is hidden.
     */
    fun updateDoneButton(updateTimeline: Boolean, callback: () -> Unit) {
        val editableData = selectedActivityEditableData.activity

        if (selectedActivityEditableData.isDone) {
            view.showDoneConfirmation(updateTimeline, callback)
        } else {
            view.hideDoneState()
        }

        // An activity counts as past when its timestamp is before midnight today. For example,
        // yesterday 23:00 is past but today 00:05 is not. A null timestamp counts as not past.
        val selectedActivityInPast = editableData.timestamp?.isBefore(Timestamp.now().withTime(0, 0, 0)) ?: false
        val selectedActivityHasReps = !editableData.sets.isNullOrEmpty()
        if (selectedActivityInPast || selectedActivityHasReps) {
            view.refreshHeader()
        }
    }

    /**
     * Reloads the playlist from the view's items, starting at the flow config's start index.
     */
    fun retrieveActivityInfos() {
        playerPresenter.loadActivityInfos(
            view.playerItems,
            view.flowConfig.startIndex,
        )
    }

    /**
     * The new data is stored at once; the save is awaited before the reload so the reloaded infos
     * include the edit.
     */
    fun onActivityEditableDataChanged(newActivityEditableData: ActivityEditableData) {
        selectedActivityEditableData = newActivityEditableData

        presenterScope.launch {
            editableDataSaveInteractor.save(newActivityEditableData).await()
            retrieveActivityInfos()
        }
    }

    fun onSelectedActivityDataLoaded(result: ActivityDetailInteractor.Result) {
        selectedActivityEditableData = result.editableData
        selectedActivityDefinition = result.definition

        trackActivityDetailScreen()
        view.setActivityName(selectedActivityDefinition.name)
        // The done controls are hidden only when the activity is pro-only and the user is not pro.
        if (!(selectedActivityDefinition.isProOnly && !userDetails.isPro())) {
            view.showDoneState()
        } else {
            view.hideDoneIcon()
        }
        // Passes false so the first display after a load does not update the timeline.
        updateDoneButton(false) {}

        // The current id is set before playback starts so the controls presenter plays the
        // selected activity.
        playerPresenter.setCurrentActivityId(selectedActivityEditableData.activity.id!!)
        playerPresenter.startPlayingActivity()

        presenterScope.launch {
            autoPlayIfEnabled()
        }
    }

    /**
     * The screen implements this on top of the controls presenter's view; playerItems and
     * flowConfig feed retrieveActivityInfos and the training session guid.
     */
    interface View : ActivityPlayerControlsPresenter.View {
        fun isVisible(): Boolean
        fun setPlayerIndex(index: Int)
        val playerItems: List<ActivityPlayerItem>
        val flowConfig: ActivityPlayerFlowConfig
        fun setActivityName(name: String)
        fun showActivityDefinition(activityDefinition: ActivityDefinition)
        fun showProMessage(messageType: Int)
        fun onTimelineCompleted()
        fun showDoneState()
        fun hideDoneState()
        fun showDoneConfirmation(updateStatus: Boolean, callback: () -> Unit)
        fun refreshHeader()
        fun hideDoneIcon()
    }

}
