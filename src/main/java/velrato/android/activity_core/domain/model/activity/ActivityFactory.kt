/*
 * Builds new activities ready to be saved. copy duplicates an existing activity into another plan,
 * and createActivity starts a fresh cardio activity from a stored definition. Both leave the local
 * and remote ids null, give the new activity a random client id, set it dirty and stamp it
 * modified now, so nothing ties it to an existing row. The injected units decide which units the
 * new cardio values are stated in.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.user.UserWeight
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/** Makes new activities from existing ones. */
class ActivityFactory @Inject constructor() {

    /**
     * Supplies the definition that createActivity needs. A definition that is not stored fails at
     * the !! on the lookup.
     */
    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * The units the new cardio activity's speed and distance carry. The segmentDistance passed in
     * is wrapped as it is, so the caller must already give it in distanceUnit.
     */
    @Inject
    lateinit var velocityUnit: VelocityUnit

    @Inject
    lateinit var distanceUnit: DistanceUnit

    @Inject
    lateinit var weightUnit: WeightUnit

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityCalorieCalculator: ActivityCalorieCalculator

    @Inject
    lateinit var activityDurationCalculator: ActivityDurationCalculator

    /**
     * A new, unsynced copy of the activity in the plan with the local id: no local or remote id, its
     * own client id and sets, dirty, modified now.
     */
    fun copy(activity: Activity, planDefinitionLocalId: Long): Activity = Activity(
        null, null, activity.definitionId, activity.userId, activity.order, activity.restAfterExercise,
        activity.duration, activity.done, activity.kcal, activity.speed, activity.distance, activity.coachNote,
        activity.personalNote, activity.steps, planDefinitionLocalId, activity.planId, activity.dayId,
        activity.timestamp, Timestamp.now(),
        activity.sets.orEmpty().map { StrengthSet(it.reps, it.intensity, it.repsUnit, it.rest) }.toMutableList(),
        activity.setType, activity.planInstanceId, activity.planInstanceLocalId, null, null, false,
        UUID.randomUUID().toString(), null, activity.deviceId, true, activity.linkedToNextInOrder, null, activity.rpe,
    ).apply { dayName = activity.dayName }

    /**
     * A new cardio activity of the definition for the user of the weight, started at startTime, with
     * no duration yet and the given distance in the user's unit. A fake one is the definition alone:
     * its activity is null. Throws for a definition not stored.
     */
    fun createActivity(activityDefinitionId: Long, startTime: Timestamp, isFake: Boolean, segmentDistance: Int, weight: UserWeight): ActivityInfo {
        // The id arrives as a Long but is looked up as an Int. The !! turns a missing definition
        // into a NullPointerException before any activity is built.
        val definition = activityDefinitionRepository.getActivityDefinition(activityDefinitionId.toInt())!!
        // For a fake activity no Activity is built, so the result holds only the definition. A
        // real one starts at order 0 with no rest, a zero duration and speed, no sets and
        // SetType.REPS, and its userId is the weight's user id converted to Int.
        val activity = if (isFake) null else Activity(
            null, null, definition.id, weight.userId.toInt(), 0, 0, Duration(0, TimeUnit.SECONDS), false, 0,
            Velocity(0f, velocityUnit), Distance(segmentDistance.toFloat(), distanceUnit), null, null, null, null, null, null,
            startTime, Timestamp.now(), mutableListOf(), SetType.REPS, null, null, null, null, false,
            UUID.randomUUID().toString(), null, null, true, false, null, null,
        )
        return ActivityInfo(activity, definition)
    }
}
