package velrato.android.common.domain.model.user

import velrato.android.common.data.unit.WeightUnit
import java.io.Serializable

/**
 * A user's body weight in the given unit, for the activities made for that user. Serializable, as
 * lists of them travel in intents.
 */
class UserWeight(val userId: Long, val weight: Float?, val unit: WeightUnit) : Serializable
