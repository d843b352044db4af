package velrato.android.activity_core.domain.model.activityeditabledata

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * The values of one activity that the editors change (sets, rest, duration, calories, distance,
 * speed, notes, RPE, done), taken from the activity when made and written back by [applyTo].
 * The editor screen gets it as an intent extra and hands it back as its result.
 */
class ActivityEditableData(
    @Transient val activity: Activity,
    val info: Info,
    val options: Options
) : Serializable {

    var sets: MutableList<StrengthSet> = activity.sets?.toMutableList() ?: ArrayList()
    var rest: Int? = activity.restAfterExercise
    var duration: Duration = activity.duration ?: Duration(0, TimeUnit.SECONDS)
    var calories: Int = activity.kcal
    var distance: Float = activity.distance?.value ?: 0f
    var speed: Float = activity.speed?.value ?: 0f
    var note: String? = activity.coachNote
    var personalNote: String? = activity.personalNote
    var rpe: ActivityRpe? = activity.rpe
    var isDone: Boolean = activity.done

    fun isStrength(): Boolean = info.isStrength()

    /** Strength sets counted in seconds (and cardio) are time based; counted in reps they are not. */
    fun isTimeBased(): Boolean = info.isCardio() || (sets.firstOrNull()?.repsUnit ?: activity.setType) == SetType.SECONDS

    /** Writes the edited values back into the activity. */
    fun applyTo(target: Activity = activity) {
        target.sets = ArrayList(sets)
        target.restAfterExercise = rest ?: 0
        target.duration = duration
        target.setCalories(calories)
        target.personalNote = personalNote
        target.rpe = rpe
        target.done = isDone
    }

    /** What the editor shows of the activity's definition. */
    class Info(
        val id: Int,
        val name: String,
        val image: String?,
        val difficulty: Difficulty,
        val type: Type,
        val hasDistance: Boolean,
        val hasRpe: Boolean
    ) : Serializable {

        fun isCardio(): Boolean = type == Type.CARDIO

        fun isStrength(): Boolean = type == Type.STRENGTH

        companion object {
            fun from(definition: ActivityDefinition, hasRpe: Boolean): Info =
                Info(
                    definition.id,
                    definition.name,
                    definition.thumbnail,
                    Difficulty.fromId(definition.difficulty),
                    definition.type,
                    definition.hasDistance(),
                    hasRpe
                )
        }
    }

    /**
     * How the editor is opened: in note mode (the coach's note is edited, up to 500 characters),
     * with the personal note, and the start time of a planned activity.
     */
    class Options(
        val hasNote: Boolean,
        val hasPersonalNote: Boolean,
        val startTime: Timestamp?
    ) : Serializable
}
