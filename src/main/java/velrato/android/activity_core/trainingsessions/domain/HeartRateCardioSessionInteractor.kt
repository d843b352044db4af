/*
 * Sets a cardio activity's duration to the span between its first and last heart-rate samples,
 * then recomputes calories, calls recalculate and saves duration, kcal, speed, dirty and modified.
 * The activity definition is loaded by id first. Nothing changes when the definition is missing,
 * when there are no samples, or when the definition reports no distance. The injected mapper,
 * calculator and repository must be in place before the update runs.
 */
package velrato.android.activity_core.trainingsessions.domain

import android.content.ContentValues
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.heartrate.domain.model.HeartRate

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class HeartRateCardioSessionInteractor @Inject constructor() {

    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var activityCalorieCalculator: ActivityCalorieCalculator
    @Inject lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    // Calculate total duration using first and last point of tracked HeartRates
    suspend fun updateCardioActivityBasedOnHeartRateDuration(heartRates: List<HeartRate>, activity: Activity) {
        val activityDefinition = activityDefinitionRepository.getActivityDefinition(activity.definitionId)
        activityDefinition?.let {
            val activityInfo = ActivityInfo(activity, activityDefinition)

            if (heartRates.isNotEmpty() && activityInfo.definition.hasDistance()) {
                // Only the first and last samples are read, so the list is expected in time order.
                // Gaps between samples still count toward the span, and a single sample gives a
                // span of zero.
                val beginTimestamp = heartRates[0].timestamp.millis
                val endTimestamp = heartRates[heartRates.size - 1].timestamp.millis
                // The millisecond difference becomes whole seconds, so 60000 ms between samples
                // is stored as 60 seconds.
                val duration = Duration(endTimestamp - beginTimestamp, TimeUnit.MILLISECONDS)

                activityInfo.activity!!.apply {
                    setDuration(duration)
                    // Calories follow setDuration so the calculator sees the new duration through
                    // activityInfo.
                    setCalories(activityCalorieCalculator.calculate(activityInfo))
                    recalculate()

                    val values = ContentValues()
                    // this.duration is needed because the local val duration shadows the
                    // activity's property inside apply.
                    values.put(ActivityTable.duration, this.duration.getInSeconds())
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
