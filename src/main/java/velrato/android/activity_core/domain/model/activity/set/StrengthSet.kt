package velrato.android.activity_core.domain.model.activity.set

import velrato.android.common.data.unit.Weight

/**
 * One set of a strength activity: the repetitions (or seconds, by repsUnit), the weight lifted
 * and the rest after it in seconds.
 */
class StrengthSet(var reps: Int, var intensity: Weight, var repsUnit: SetType, var rest: Int) : java.io.Serializable
