package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.activity_core.domain.db.activity.operation.MarkActivitiesDoneByEventId
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.gps_tracking.service.GpsTrackingSessionService

/**
 * Marks the activity linked to the schedule event as done, builds a training session from the
 * collected heart rate and GPS data and shows its summary.
 */
class MarkEventActivityAsDoneAndGoToSummary(
    private val presenter: ScheduleEventDetailPresenter
) {
    suspend operator fun invoke() {
        // The heart rate and GPS state are read once up front so the session is built from one
        // consistent snapshot.
        val heartRateSessionState = BluetoothDeviceHeartRateSessionService.sessionState.value
        val heartRates = heartRateSessionState.heartRates
        val startDateTime = heartRateSessionState.activationTimestamp
        val gpsPoints = GpsTrackingSessionService.sessionState.value.points

        // heart rate completion is only logged when the heart rate session reports data
        if (heartRateSessionState.hasHeartRates()) {
            // Analytics is logged before the activity is marked done, so it is recorded even when
            // no activity is found later.
            val parameters = AnalyticsParameterBuilder()
            parameters.add(AnalyticsParameterEvent.CONTENT_TYPE, "class")
            presenter.analyticsInteractor.logEvent(
            AnalyticsEvent.ACTION_HEART_RATE_COMPLETED,
            parameters
            )
        }

        // the activity data mapper has to be initialized at this point
        presenter.activityDataMapper
        // Throws if scheduleEvent is null, so this must only run after the event has been loaded.
        MarkActivitiesDoneByEventId(listOf(presenter.scheduleEvent!!.eventId)).execute()

        // The activity is read back after marking it done so the session is built from its
        // completed state.
        val activity = presenter.activityRepository.getActivity(presenter.scheduleEvent!!.eventId, presenter.userDetails.clubId)

        // With no activity for this event and club, no training session is created and no summary
        // is shown.
        if (activity != null) {
            val activities = listOf(activity)

            presenter.trainingSession = TrainingSessionInteractor.saveAsTrainingSession(
                sessionType = presenter.userDetails.userId,
                activities = activities,
                startTimestamp = startDateTime,
                heartRates = heartRates,
                heartRateInteractor = presenter.heartRateCardioSessionInteractor,
                gpsInteractor = presenter.gpsCardioSessionInteractor,
                gpsPath = gpsPoints
            )

            // The summary is shown only after the training session is stored on the presenter, so
            // the not-null assertion holds here.
            presenter.view.showSummary(presenter.trainingSession!!, false, presenter.scheduleEvent!!.isRated)
        }
    }
}
