/*
 * Wraps one activity and its definition for the screens that show and change it. Most properties
 * read and write the wrapped activity directly, so an edit here is an edit of that activity object
 * itself. The flow config, sharing config and options describe how the screen presents the
 * activity, and mode switches between viewing and editing.
 */
package velrato.android.activity_core.domain.model.activityeditabledata

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Velocity
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import java.io.Serializable

/**
 * An activity as the editors and detail screens change it: the stored activity with its
 * definition, the flow it is shown in and what the screen may edit. Edits go straight to the
 * activity, which the save interactor then stores. Travels in an Intent, so it is Serializable.
 */
class ActivityEditableData(
    val activity: Activity,
    val definition: ActivityDefinition,
    val flowConfig: ActivityFlowConfig,
    var mode: Mode = Mode.VIEW,
    val config: SharingConfig = SharingConfig(),
    val options: Options = Options(),
    /** Free description shown under the name; null when the activity has none. */
    val description: String? = null,
) : Serializable {

    /**
     * mode is the only mutable constructor value, so a screen can switch a shown activity into
     * editing without rebuilding the data.
     */
    enum class Mode {
        VIEW, EDIT;

        fun isEditing(): Boolean = this == EDIT
    }

    /** Whether the activity is shared with this user and what the sharer lets them edit (0: nothing). */
    class SharingConfig(val isShared: Boolean = false, val sharedEditAccess: Int = 0) : Serializable

    /** Which notes the screen offers and when the activity is planned to start. */
    class Options(
        val hasNote: Boolean = false,
        val hasPersonalNote: Boolean = false,
        val startTime: Timestamp? = null,
    ) : Serializable

    /** errorResId is 0 when the data is valid. */
    class Validation(val errorResId: Int)

    /** Whether the rate of perceived exertion is asked for. */
    var rpeEnabled: Boolean = false

    /** Whether strength sets show their weights, not only repetitions. */
    var showStrengthData: Boolean = true

    /** Set by the caller that checks the data; 0 while nothing blocks editing. */
    var validation: Validation = Validation(0)

    /**
     * The name comes from the definition, so it cannot be changed through this class.
     */
    val name: String?
        get() = definition.name

    /**
     * The coach's note is read-only here, while personalNote writes through to the activity.
     */
    val note: String?
        get() = activity.coachNote

    /**
     * Each setter changes only the field it wraps; the activity's dirty flag and modified time are
     * left as they are.
     */
    var personalNote: String?
        get() = activity.personalNote
        set(value) { activity.personalNote = value }

    var isDone: Boolean
        get() = activity.done
        set(value) { activity.done = value }

    /**
     * Null means no exertion has been given.
     */
    var rpe: ActivityRpe?
        get() = activity.rpe
        set(value) { activity.rpe = value }

    /** Rest after the exercise in seconds (cardio; strength sets carry their own rest). */
    var rest: Int
        get() = activity.restAfterExercise
        set(value) { activity.restAfterExercise = value }

    val duration: Duration
        get() = activity.duration

    /**
     * This is the activity's own mutable list, so adding or removing a set edits the activity.
     */
    val sets: MutableList<StrengthSet>
        get() = activity.sets

    val velocity: Velocity
        get() = activity.speed

    val distanceMetric: Distance
        get() = activity.distance

    /** A cardio metric; value is null where the definition does not measure it. */
    class Metric(val value: Float?)

    /** The speed, measured only by definitions that use distance. */
    val velocityMetric: Metric
        get() = Metric(if (definition.hasDistance()) activity.speed?.value ?: 0f else null)

    /** An activity that no app or device imported was entered by hand, without tracked location data. */
    val isTrackedManually: Boolean
        get() = activity.externalOrigin == null

    fun isStrength(): Boolean = definition.isStrength()

    /**
     * Both checks defer to the definition. A strength activity is therefore time based only when
     * its definition's default set type is SECONDS, whatever the activity's own setType.
     */
    fun isTimeBased(): Boolean = definition.isTimeBased()
}
