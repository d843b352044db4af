/*
 * Recomputes a GPS-tracked cardio activity's distance from its track, skipping segments that touch
 * a pause, then refreshes calories, calls recalculate and saves the changed columns.
 * isPointInPauseTimeFrame turns each pause's offsets into absolute millis, and
 * updateCardioActivityBasedOnGpsDistance calls it for every point while walking consecutive point
 * pairs. The three injected fields must be set before the update runs. Nothing is written when the
 * definition is missing, the point list is empty, or the definition has no distance.
 */
package velrato.android.activity_core.trainingsessions.domain

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.domain.model.gpspoint.GpsPoint

import javax.inject.Inject

class GpsCardioSessionInteractor @Inject constructor() {

    @Inject lateinit var activityDataMapper : ActivityDataMapper
    @Inject lateinit var activityCalorieCalculator : ActivityCalorieCalculator
    @Inject lateinit var activityDefinitionRepository : ActivityDefinitionRepository

    /**
     * A point counts as paused when its time falls in the half-open range [start, end) of any
     * frame, with both offsets relative to the session start. For example, with a session start of
     * 1000 and a frame of 500..800, a point at 1600 is paused but a point at 1800 is not. A null
     * list means no pauses, but every frame needs a non-null end and the point a non-null time.
     */
    fun isPointInPauseTimeFrame(
        sessionStartTimestamp: Timestamp,
        gpsPoint: GpsPoint,
        pauseTimeFrames: List<TrainingSessionPauseTimeFrame>?
    ): Boolean {
        var isPointInPauseTimeFrame = false
        pauseTimeFrames?.forEach {
            val pauseTimeFrameStart = sessionStartTimestamp.millis + it.start
            val pauseTimeFrameEnd = sessionStartTimestamp.millis + it.end!!
            if (gpsPoint.time!! >= pauseTimeFrameStart && gpsPoint.time!! < pauseTimeFrameEnd) {
                isPointInPauseTimeFrame = true
            }
        }
        return isPointInPauseTimeFrame
    }

    // Calculate total distance using first point of every tracked two point segment
    suspend fun updateCardioActivityBasedOnGpsDistance(
        sessionStartTimestamp: Timestamp,
        gpsPoints: List<GpsPoint>,
        activity: Activity,
        pauseTimeFrames: List<TrainingSessionPauseTimeFrame>?
    ) {
        val activityDefinition = activityDefinitionRepository.getActivityDefinition(activity.definitionId)
        activityDefinition?.let {
            val activityInfo = ActivityInfo(activity, activityDefinition)

            if (gpsPoints.isNotEmpty() && activityInfo.definition.hasDistance()) {
                var distanceInMeter = 0f
                // The first pass of the loop pairs the first point with itself, so each later
                // point is measured against its predecessor.
                var beginGpsPoint = gpsPoints.first()
                var beginGpsPointInPauseTimeFrame = isPointInPauseTimeFrame(
                    sessionStartTimestamp, beginGpsPoint, pauseTimeFrames
                )
                // Ignore frames that are registered as paused
                gpsPoints.forEach { endGpsPoint ->
                    val endGpsPointInPauseTimeFrame = isPointInPauseTimeFrame(
                        sessionStartTimestamp, endGpsPoint, pauseTimeFrames
                    )
                    // A segment counts only when both of its ends lie outside pauses, so the
                    // segments leading into and out of a pause are dropped as well.
                    if (!endGpsPointInPauseTimeFrame && !beginGpsPointInPauseTimeFrame) {
                        distanceInMeter += beginGpsPoint.distanceTo(endGpsPoint, true).toFloat()
                    }
                    beginGpsPoint = endGpsPoint
                    // Carrying the end point's pause flag forward means each point is checked
                    // against the pause frames only once.
                    beginGpsPointInPauseTimeFrame = endGpsPointInPauseTimeFrame
                }

                activityInfo.activity!!.apply {
                    // The sum is in metres, so dividing by 1000 stores kilometres; for example,
                    // 2500 m becomes 2.5 KM.
                    setDistance(Distance(distanceInMeter / 1000, DistanceUnit.KM))
                    // Calories are computed after setDistance because the calculator reads
                    // activityInfo, whose activity is the object being changed here.
                    setCalories(activityCalorieCalculator.calculate(activityInfo))
                    recalculate()

                    // Only distance, kcal, speed, the dirty flag and modified seconds are put into
                    // values, which saveActivity receives together with the activity.
                    val values = ContentValues()
                    values.put(ActivityTable.distance, distance.value)
                    values.put(ActivityTable.kcal, kcal)
                    values.put(ActivityTable.speed, speed.value)
                    values.put(ActivityTable.dirty, if (dirty) 1 else 0)
                    values.put(ActivityTable.modified, modified.seconds)

                    activityDataMapper.saveActivity(this, values)
                }
            }
        }
    }

}
