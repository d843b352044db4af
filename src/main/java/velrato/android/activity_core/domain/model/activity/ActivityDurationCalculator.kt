/*
 * Estimates how long an activity takes from its stored fields and its definition. A cardio
 * definition returns the logged duration unchanged, and a strength definition adds up its sets.
 * The class keeps no state, so one instance can serve any caller.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * The time an activity takes: a cardio activity its logged duration, a strength activity the time
 * of its sets (seconds, or SECONDS_PER_REP per repetition), with the rests after the sets and the
 * rest after the exercise when includeRest is set.
 */
class ActivityDurationCalculator @Inject constructor() {

    fun calculate(activity: Activity, definition: ActivityDefinition, includeRest: Boolean): Duration {
        if (definition.isCardio()) {
            return activity.duration ?: Duration(0, TimeUnit.SECONDS)
        }
        val sets = activity.sets.orEmpty()
        // Example: a set of 10 reps and a set of 30 seconds give 10 * 3 + 30 = 60 seconds. Adding
        // rests of 60 and 90 and a restAfterExercise of 120 brings the total to 330.
        var seconds = sets.sumOf { if (it.repsUnit == SetType.SECONDS) it.reps else it.reps * SECONDS_PER_REP }
        if (includeRest) {
            seconds += sets.sumOf { it.rest } + activity.restAfterExercise
        }
        return Duration(seconds.toLong(), TimeUnit.SECONDS)
    }

    companion object {
        const val SECONDS_PER_REP = 3
    }
}
