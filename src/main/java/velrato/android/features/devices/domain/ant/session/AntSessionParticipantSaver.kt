/*
 * Saves one ANT session participant as a finished activity and then as a training session for that
 * club member. The activity is built from the session's selected activity definition, start
 * timestamp and the member's weight, and it is given the duration and computed calories. It is
 * inserted synchronously before the training session is saved with the participant's heart rates.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.user.UserWeight

class AntSessionParticipantSaver(
    private val weightUnit: WeightUnit,
    private val interactor: AntSessionSaveInteractor,
    private val sessionState: AntSessionFitzoneInteractor.AntSessionState,
    private val timestamp: Timestamp,
    private val duration: Duration,
    private val minTimestamp: Long
) {

    suspend operator fun invoke(participant: AntSessionDeviceParticipant) {

        // A club member device and its member id are both required; if either is null, the !!
        // throws before anything is stored.
        val clubMemberDevice = participant.clubMemberDevice!!
        val memberId = clubMemberDevice.clubMemberId!!
        val weight = UserWeight(memberId, clubMemberDevice.weight, weightUnit)

        val result = interactor.activityFactory.createActivity(
            activityDefinitionId = sessionState.selectedActivityDefinitionId,
            startTime = timestamp,
            isFake = false,
            segmentDistance = 0,
            weight = weight
        )

        // The factory must return an activity here; marking it done stores it as finished.
        val activity = result.activity!!
        activity.done = true
        // Duration and calories are set before recalculate, so the stored activity carries both.
        activity.setDuration(duration)
        activity.setCalories(interactor.activityCalorieCalculator.calculate(result, weight))
        activity.recalculate()
        // Blocks until the insert finishes, so the activity is stored before the training session
        // save starts.
        interactor.activityDataMapper.insert(listOf(activity)).toBlocking().value()

        // Only heart rates recorded from the given moment on belong to this session.
        val heartRates = participant.heartRates.filter { it.timestamp.millis >= minTimestamp }

        // The member id is narrowed to Int. If recording has no start timestamp, this throws after
        // the activity has already been inserted.
        TrainingSessionInteractor.saveAsTrainingSession(
            memberId.toInt(),
            listOf(activity),
            startTimestamp = sessionState.timestampRecordingStarted!!,
            heartRates,
            interactor.heartRateCardioSessionInteractor,
            interactor.gpsCardioSessionInteractor,
            localTrainingSessionId = null
        )
    }
}
