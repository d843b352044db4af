/*
 * Turns one Google Fit Bucket into a Velrato Activity, or into null. fromBucket walks every data
 * point in the bucket's data sets. The activity summary point builds the Activity, while calorie,
 * step and distance points fill local values that are applied afterwards. Distance is kept only if
 * the activity definition supports it, and it is converted to miles for imperial users. The whole
 * result is rejected when calories, distance or speed exceed fixed limits.
 */
package velrato.android.virtuagym.domain.model.connection.googlefit

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.Field

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.Mapper
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.data.unit.VelocityUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DistanceConverter
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.unitsystem.LengthUnitSystem
import velrato.android.logging.Logger

import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt

class GoogleFitActivityMapper @Inject constructor() : Mapper() {

    @Inject
    internal lateinit var distanceConverter: DistanceConverter

    @Inject
    internal lateinit var lengthUnitSystem: LengthUnitSystem

    @Inject
    internal lateinit var velocityUnit: VelocityUnit

    @Inject
    internal lateinit var distanceUnit: DistanceUnit

    @Inject
    internal lateinit var userDetails: UserDetails

    @Inject
    internal lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /**
     * Converts a Google Fit Bucket object to an Activity domain model, returns null on unknown
     * activity type or when the recorded values exceed the plausibility limits
     * @param bucket the bucket to be converted
     * @return the converted activity domain object or null
     */
    suspend fun fromBucket(bucket: Bucket): Activity? {
        val dataSets = bucket.dataSets
        // Each matching data point overwrites these values rather than adding to them, so when a
        // type repeats, the last point seen wins. A later summary with an unknown type also resets
        // activity to null.
        var activity: Activity? = null
        var steps = 0
        var distanceKm = 0f
        var calories = 0
        for (dataSet in dataSets) {
            for (dataPoint in dataSet.dataPoints) {
                when (dataPoint.dataType.name) {
                    "com.google.activity.summary" -> {
                        val googleFitActivityId = dataPoint.getValue(Field.FIELD_ACTIVITY).asInt()
                        // Looks up the Google Fit activity id in GoogleFitActivityTypes; an id
                        // with no entry maps to 0, which the when below treats as unknown.
                        val actDefId =
                            GoogleFitActivityTypes.values().find { it.googleFitId == googleFitActivityId }?.virtuagymActDefId
                                ?: 0
                        activity = when (actDefId) {
                            0 -> {
                                // Unknown activity type
                                null
                            }

                            else -> {
                                val userId = userDetails.getUserId()
                                // Integer division by 1000 drops the remainder, so a duration of
                                // 90500 becomes 90 seconds.
                                val activityDuration =
                                    Duration(dataPoint.getValue(Field.FIELD_DURATION).asInt() / 1000L, TimeUnit.SECONDS)
                                // Not provided here; required by the domain model, so set to zero values
                                val velocity = Velocity(0f, velocityUnit)
                                val distance = Distance(0f, distanceUnit)
                                val startTimeStamp =
                                    Timestamp.fromMillis(dataPoint.d0(TimeUnit.MILLISECONDS)).normalized()
                                // The end time is the moment of mapping, not a value taken from
                                // the data point.
                                val endTimeStamp = Timestamp.now()

                                // The Google Fit activity id is stored as a string alongside
                                // ExternalOrigin.GOOGLE_FIT, and every call generates a fresh
                                // random UUID.
                                Activity(
                                    null,
                                    null,
                                    actDefId,
                                    userId,
                                    0,
                                    0,
                                    activityDuration,
                                    true,
                                    0,
                                    velocity,
                                    distance,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    1,
                                    startTimeStamp,
                                    endTimeStamp,
                                    ArrayList<StrengthSet>(),
                                    SetType.REPS,
                                    null,
                                    null,
                                    googleFitActivityId.toString(),
                                    ExternalOrigin.GOOGLE_FIT,
                                    false,
                                    UUID.randomUUID().toString(),
                                    null,
                                    null,
                                    true,
                                    false,
                                    null,
                                    null,
                                )
                            }
                        }
                    }

                    "com.google.calories.expended" -> {
                        // A data point whose type has no field named "calories" sets calories to
                        // 0.
                        val calorieField =
                            dataPoint.dataType.fields.find { it.name == "calories" }
                        calories = if (calorieField != null) {
                            val calorieValue = dataPoint.getValue(calorieField)
                            Preconditions.m(
                                calorieValue.format == Field.FORMAT_FLOAT,
                                "Value is not in float format"
                            )
                            // Rounded to the nearest integer, so 312.6 becomes 313.
                            calorieValue.Z1.roundToInt()
                        } else {
                            0
                        }
                    }

                    "com.google.step_count.delta" -> {
                        // Without a "steps" field the step count falls back to 0.
                        val stepField = dataPoint.dataType.fields.find { it.name == "steps" }
                        steps = if (stepField != null) {
                            dataPoint.getValue(stepField).asInt()
                        } else {
                            0
                        }
                    }

                    "com.google.distance.delta" -> {
                        val distanceField = dataPoint.dataType.fields.find { it.name == "distance" }
                        distanceKm = if (distanceField != null) {
                            val distanceValue = dataPoint.getValue(distanceField)
                            Preconditions.m(
                                distanceValue.format == Field.FORMAT_FLOAT,
                                "Value is not in float format"
                            )
                            // Divided by 1000 into distanceKm, so 2500 becomes 2.5.
                            distanceValue.Z1 / 1000L
                        } else {
                            0f
                        }
                    }
                }
            }
        }

        // Without a recognised summary point, the calorie, step and distance values are discarded
        // and the bucket yields null.
        if (activity == null) {
            return null
        }

        activity.updateSteps(steps)
        activity.updateKcal(calories)

        // The repository is queried only when some distance was recorded. With zero distance the
        // definition stays null and the zero placeholder distance is kept.
        val activityDefinition =
            if (distanceKm > 0f) activityDefinitionRepository.getActivityDefinition(activity.definitionId) else null
        if (activityDefinition?.hasDistance() == true) {
            // Metric users get kilometres directly. Imperial users get the same value converted by
            // distanceConverter, so 10 km becomes roughly 6.2 miles.
            if (!lengthUnitSystem.isImperial()) {
                activity.updateDistance(Distance(distanceKm, DistanceUnit.KM))
            } else {
                activity.updateDistance(
                    Distance(
                        distanceConverter.kmToMiles(distanceKm),
                        DistanceUnit.MILES
                    )
                )
            }
            activity.recalculate()
        }

        // Values beyond these thresholds are treated as invalid data
        val valuesAreOk = activity.kcal <= 5000 &&
                activity.distance.value <= 120f &&
                activity.speed.value <= 80f
        // Out-of-range data is logged with the full activity and its values before null is
        // returned below; for example, 6000 kcal fails the 5000 limit.
        if (!valuesAreOk) {
            val logString = "Values: " +
                    activity.duration.getInSeconds() + " seconds | " +
                    activity.kcal + " kcal | " +
                    activity.distance.value + " distance | " +
                    activity.speed.value + " speed"
            Logger.d("Activity: $activity")
            Logger.d(logString)
            Logger.error("Google Fit Activity Data Beyond Limit")
        }

        return if (valuesAreOk) activity else null
    }

    companion object
}
