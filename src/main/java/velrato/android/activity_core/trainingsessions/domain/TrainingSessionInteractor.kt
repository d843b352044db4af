/*
 * Builds training session records from recorded activities, heart rates, GPS points and pauses,
 * stores them through TrainingSessionDataMapper, and edits stored sessions looked up by guid
 * through TrainingSessionRepository. saveAsTrainingSession squashes the heart-rate and GPS series,
 * may let the heart-rate and GPS interactors adjust a lone activity, encodes the series as JSON
 * relative to the start timestamp and inserts the session, while createTrainingSession inserts a
 * bare one. The guid-based methods load a session, change its activities or fields and write it
 * back with update. The apply and add methods change only the passed session in memory and call
 * refresh, so the caller has to persist it.
 */
package velrato.android.activity_core.trainingsessions.domain

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityheartratesession.HeartRateJsonParser
import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.activity_core.trainingsessions.model.TrainingSessionActivity
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.activity_core.trainingsessions.parser.TrainingSessionPausesJsonParser
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.trainingsession.jsonmodel.TrainingSessionPauseJsonModel
import velrato.android.features.heartrate.domain.model.HeartRate
import velrato.android.features.heartrate.domain.model.HeartRateSessionSquasher
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPathValidator
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointJsonParser
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPointSquasher
import velrato.android.gps_tracking.domain.model.gpspoint.GpsStartPointJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date
import java.util.UUID

/**
 * Holds no fields, so every method works only on its arguments, the mapper and the repository.
 */
object TrainingSessionInteractor {
    /**
     * Returns null and stores nothing when activities is empty; otherwise it inserts the session
     * and returns it. The first activity's timestamp must be non-null. startTimestamp must be
     * non-null whenever a non-empty GPS path is given, because both values are force-unwrapped.
     */
    suspend fun saveAsTrainingSession(
            sessionType: Int,
            activities: List<Activity>,
            startTimestamp: Timestamp?,
            heartRates: List<HeartRate>,
            heartRateInteractor: HeartRateCardioSessionInteractor,
            gpsInteractor: GpsCardioSessionInteractor,
            gpsPath: List<GpsPoint>? = null,
            pauses: List<TrainingSessionPauseTimeFrame>? = null,
            isOutdoor: Boolean = true,
            isSingleCardioMode: Boolean = true,
            localTrainingSessionId: Long? = null
    ): TrainingSession? {
        if (activities.isEmpty()) {
            return null
        }
        val firstActivityStartDate = activities[0].timestamp!!
        val modifiedHeartRates = mutableListOf<HeartRate>()

        if (heartRates.isNotEmpty()) {
            // A closing sample at the current time is appended only when there are no pauses; with
            // any pause the list is used exactly as recorded.
            val heartRatesWithEnding =
                    if (pauses.isNullOrEmpty()) {
                        heartRates.withEndingHeartRate()
                    } else {
                        heartRates
                    }

            // Only a lone activity in single cardio mode is adjusted from the heart-rate span;
            // with two or more activities none is changed here.
            if (activities.size == 1 && isSingleCardioMode) {
                heartRateInteractor.updateCardioActivityBasedOnHeartRateDuration(heartRatesWithEnding, activities[0])
            }
            // This list stays empty when no heart rates are given, which later leaves heartRate
            // and timestampHrStarted null.
            modifiedHeartRates +=
                    HeartRateSessionSquasher().squash(heartRatesWithEnding)
        }
        var modifiedGpsPath = gpsPath
        if (modifiedGpsPath != null && modifiedGpsPath.isNotEmpty()) {
            // Squashing comes before validation, so the validator and the GPS interactor both
            // receive the reduced path.
            modifiedGpsPath = GpsPointSquasher().squash(modifiedGpsPath)

            // Distance is applied only for a valid path, a single activity and an outdoor session.
            // The pauses are passed on as given and may be null.
            if (GpsPathValidator.isValid(modifiedGpsPath) && activities.size == 1 && isOutdoor) {
                gpsInteractor.updateCardioActivityBasedOnGpsDistance(startTimestamp!!, modifiedGpsPath, activities[0], pauses)
            }
        }

        val sessionDate = firstActivityStartDate.toDate()
        val lastUpdatedTimestamp = Timestamp.now()

        var heartRateSessionJson: String? = null
        var heartRateStart: Timestamp? = null
        if (modifiedHeartRates.isNotEmpty()) {
            // The start is read from the squashed list, not from the raw heartRates argument.
            heartRateStart = modifiedHeartRates.first().timestamp
            heartRateSessionJson = HeartRateJsonParser().toJson(modifiedHeartRates, startTimestamp)
        }

        var gpsStartPointJson: String? = null
        var gpsPathJson: String? = null
        if (modifiedGpsPath != null && modifiedGpsPath.isNotEmpty()) {
            // Points before the start are dropped. For example, with a start of 10000 ms, a point
            // at 9500 ms gives -500 and is removed, while a point at 10000 ms gives 0 and is kept.
            // Every point's time must be non-null.
            val validGpsPoints = modifiedGpsPath.filter {
                it.time!! - startTimestamp!!.millis >= 0
            }
            // At least one point must lie at or after the start, because first() throws on an
            // empty list.
            gpsStartPointJson = GpsStartPointJsonParser.toJson(validGpsPoints.first())
            gpsPathJson = GpsPointJsonParser.toJson(validGpsPoints, startTimestamp!!)
        }

        // Null and empty pauses both give null. Otherwise every pause must have an end, because
        // end is force-unwrapped.
        val intermediatePauses = if (pauses.isNullOrEmpty()) {
            null
        } else {
            TrainingSessionPausesJsonParser.toJson(pauses.map { TrainingSessionPauseJsonModel(it.start, it.end!!) })
        }

        // The activities are linked by their instance ids, as createTrainingSession links them.
        val uuid = UUID.randomUUID().toString()
        // The session is marked dirty and has no completion or deletion time. The created and
        // updated times share one timestamp, and sessionType is stored as userId.
        val trainingSession = TrainingSession(
                guid = uuid,
                userId = sessionType,
                performDate = sessionDate,
                heartRate = heartRateSessionJson,
                timestampHrStarted = heartRateStart,
                timestampCreated = lastUpdatedTimestamp,
                timestampStarted = startTimestamp,
                timestampUpdated = lastUpdatedTimestamp,
                timestampDeleted = null,
                timestampCompleted = null,
                dirty = true,
                activities = activities.map { TrainingSessionActivity(uuid, it.id, localTrainingSessionId) }.toMutableList(),
                trainingSessionLocalId = localTrainingSessionId,
                gpsStartPoint = gpsStartPointJson,
                gpsRelativePath = gpsPathJson,
                pauses = intermediatePauses
        )

        TrainingSessionDataMapper.insert(trainingSession)

        return trainingSession
    }

    // Appends a final heart rate entry with the last measured value at the current time
    fun List<HeartRate>.withEndingHeartRate(): List<HeartRate> {
        // last() throws on an empty list, and every caller here checks for emptiness first. For
        // example, samples ending with the value 140 gain one more entry of 140 stamped now.
        return this + HeartRate(last().value, Timestamp.now())
    }

    suspend fun createTrainingSession(
            sessionType: Int,
            date: Date,
            newActivityInstanceIds: List<Long>
    ) {
        // A valid date marks the new session completed now, and an invalid one leaves
        // timestampCompleted null. The session has no start, heart rate, GPS data or pauses, and
        // an empty id list gives a session with no activities.
        val endTimestamp = if (Timestamp.fromMillis(date.time).isValid()) Timestamp.now() else null
        val uuid = UUID.randomUUID().toString()
        val trainingSessionActivities = newActivityInstanceIds.map { activityInstanceId ->
            TrainingSessionActivity(uuid, activityInstanceId, null)
        }.toMutableList()

        val timeNow = Timestamp.now()
        val trainingSession = TrainingSession(
                guid = uuid,
                userId = sessionType,
                performDate = date,
                heartRate = null,
                timestampHrStarted = null,
                timestampCreated = timeNow,
                timestampStarted = null,
                timestampUpdated = timeNow,
                timestampDeleted = null,
                timestampCompleted = endTimestamp,
                dirty = true,
                activities = trainingSessionActivities,
                trainingSessionLocalId = null,
                gpsStartPoint = null,
                gpsRelativePath = null,
                pauses = null
        )
        TrainingSessionDataMapper.insert(trainingSession)
    }

    /** Stores the session's heart rates (ending now, squashed) as saveAsTrainingSession does for a new one. */
    fun addHeartRates(session: TrainingSession, heartRates: List<HeartRate>) {
        if (heartRates.isEmpty()) return
        val squashed = HeartRateSessionSquasher().squash(heartRates.withEndingHeartRate())
        // Unlike saveAsTrainingSession, this always appends the closing sample, ignores pauses and
        // stores nothing itself.
        session.timestampHrStarted = squashed.first().timestamp
        session.heartRate = HeartRateJsonParser().toJson(squashed, session.timestampStarted)
        session.refresh()
    }

    /** Stores the session's GPS path from its start on (squashed), as saveAsTrainingSession does. */
    fun addGpsPoints(session: TrainingSession, gpsPoints: List<GpsPoint>) {
        // A session without a start timestamp is left unchanged. As in saveAsTrainingSession,
        // squashing comes before the before-start filter, and an empty result also leaves the
        // session as it was.
        val start = session.timestampStarted ?: return
        val points = GpsPointSquasher().squash(gpsPoints).filter { it.time!! - start.millis >= 0 }
        if (points.isEmpty()) return
        session.gpsStartPoint = GpsStartPointJsonParser.toJson(points.first())
        session.gpsRelativePath = GpsPointJsonParser.toJson(points, start)
        session.refresh()
    }

    suspend fun moveTrainingSessionByGuid(guid: String, date: Date) {
        // updateByGuid does not call refresh, so only performDate changes before the session is
        // written back.
        updateByGuid(guid) { trainingSession -> trainingSession.performDate = date }
    }

    suspend fun removeActivitiesByGuid(guid: String) {
        // The empty list takes the clearActivities branch, which leaves timestampCompleted as it
        // was.
        updateTrainingSessionActivitiesByGuid(guid, listOf())
    }

    suspend fun addActivitiesToTrainingSession(
            trainingSessionGuid: String,
            activityInstanceIds: List<Long>
    ) {
        // The loaded session's activities must be non-null. The new links are appended to them,
        // and clearing timestampCompleted reopens the session.
        val trainingSession = TrainingSessionRepository.getByGuid(trainingSessionGuid, true)

        val trainingSessionActivities = activityInstanceIds.map { activityInstanceId ->
            TrainingSessionActivity(trainingSessionGuid, activityInstanceId, null)
        }
        trainingSession.activities!!.addAll(trainingSessionActivities)
        trainingSession.timestampCompleted = null
        trainingSession.refresh()
        TrainingSessionDataMapper.update(trainingSession)
    }

    suspend fun updateTrainingSessionActivitiesByGuid(
            trainingSessionGuid: String,
            activityInstanceIds: List<Long>
    ) {
        val trainingSession = TrainingSessionRepository.getByGuid(trainingSessionGuid, true)

        // This replaces rather than appends: any non-empty list becomes the whole set of links and
        // reopens the session.
        if (activityInstanceIds.isNotEmpty()) {
            trainingSession.timestampCompleted = null
            val trainingSessionActivities = activityInstanceIds.map { activityInstanceId ->
                TrainingSessionActivity(trainingSessionGuid, activityInstanceId, null)
            }
            trainingSession.activities = trainingSessionActivities.toMutableList()
        } else {
            trainingSession.clearActivities()
        }
        trainingSession.refresh()
        TrainingSessionDataMapper.update(trainingSession)
    }

    suspend fun updateByGuid(guid: String, update: (TrainingSession) -> Unit) {
        // This load passes false as the second argument, where the activity methods pass true. The
        // callback mutates the loaded session in place before it is written back.
        val trainingSession = TrainingSessionRepository.getByGuid(guid, false)

        update(trainingSession)

        TrainingSessionDataMapper.update(trainingSession)
    }

    suspend fun deleteTrainingSessionsOfActivities(activities: List<Activity>) {
        // The delete runs on the IO dispatcher, while the other suspend methods here call the
        // mapper in the caller's context.
        withContext(Dispatchers.IO) {
            TrainingSessionDataMapper.deleteByActivities(activities)
        }
    }

    fun applyHeartRateSession(trainingSession: TrainingSession, heartRateSession: List<HeartRate>): TrainingSession {
        // Existing heart-rate data is never replaced: a session that already has heartRate, or an
        // empty list, comes back unchanged. timestampHrStarted is taken from the raw first sample,
        // not from the squashed list as in saveAsTrainingSession.
        if (trainingSession.heartRate == null && heartRateSession.isNotEmpty()) {
            val modifiedHeartRateSession = heartRateSession.withEndingHeartRate()
                    .let { HeartRateSessionSquasher().squash(it) }
            trainingSession.heartRate = HeartRateJsonParser().toJson(modifiedHeartRateSession, trainingSession.timestampStarted)
            trainingSession.timestampHrStarted = heartRateSession[0].timestamp
            trainingSession.refresh()
        }
        return trainingSession
    }

    fun applyGpsPath(trainingSession: TrainingSession, gpsPath: List<GpsPoint>): TrainingSession {
        // This uses the same guard, keyed on gpsStartPoint. Unlike saveAsTrainingSession, points
        // before the start are not removed, and timestampStarted must be non-null.
        if (trainingSession.gpsStartPoint == null && gpsPath.isNotEmpty()) {
            val modifiedGpsPath = GpsPointSquasher().squash(gpsPath)
            val startPointJson = GpsStartPointJsonParser.toJson(modifiedGpsPath.first())
            val gpsPathJson = GpsPointJsonParser.toJson(modifiedGpsPath, trainingSession.timestampStarted!!)
            trainingSession.gpsStartPoint = startPointJson
            trainingSession.gpsRelativePath = gpsPathJson
            trainingSession.refresh()
        }
        return trainingSession
    }

    suspend fun findTrainingSession(originId: Long?, activityInstanceId: Long?, timestamp: Timestamp): TrainingSession? {
        // One positive id is enough to search. For example, originId 0 with activityInstanceId 5
        // still searches, while two null or non-positive ids return null without a lookup. Both
        // ids are passed on unchanged.
        val validOrigin = when {
            originId != null && originId > 0L -> true
            activityInstanceId != null && activityInstanceId > 0L -> true
            else -> false
        }

        return when (validOrigin) {
            true -> TrainingSessionRepository.findByTimestamp(timestamp, originId = originId, activityInstanceId = activityInstanceId)
            false -> null
        }
    }
}
