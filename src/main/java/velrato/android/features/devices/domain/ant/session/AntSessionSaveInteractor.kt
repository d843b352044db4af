/*
 * Saves an ANT heart rate session on the IO dispatcher. It takes the elapsed recording time once
 * and builds one AntSessionParticipantSaver holding the state and this interactor's injected
 * collaborators. It then calls the saver for each assigned participant in turn, so an exception on
 * one stops the rest from being saved.
 */
package velrato.android.features.devices.domain.ant.session

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.common.domain.UserDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Saves an ANT session: for each participant an activity and a training session of the heart
 * rates recorded, through AntSessionParticipantSaver.
 */
class AntSessionSaveInteractor @Inject constructor() {

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor

    @Inject
    lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor

    /**
     * Saves each participant with a club member device (the unassigned ones belong to no member),
     * with the duration from the recording start until now and the heart rates since that start.
     * Throws unless the recording has started.
     */
    suspend fun save(state: AntSessionFitzoneInteractor.AntSessionState) = withContext(Dispatchers.IO) {
        val start = state.timestampRecordingStarted!!
        // For example, a start 1,800,000 ms before now gives a 30-minute Duration. Every
        // participant gets this same duration because it is taken once.
        val duration = Duration(System.currentTimeMillis() - start.millis, TimeUnit.MILLISECONDS)
        // The club sends its members' weights in kilograms.
        val saver = AntSessionParticipantSaver(WeightUnit.KG, this@AntSessionSaveInteractor, state, start, duration, start.millis)
        state.participants.filter { !it.isUnassigned }.forEach { saver(it) }
    }
}
