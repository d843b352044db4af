package velrato.android.common.domain.model.foodplan

import velrato.android.common.data.unit.Timestamp

/**
 * The user's daily nutrition targets from a start day on. remoteId is 0 until the server has the
 * plan; a dirty plan holds changes that the server has not had yet.
 */
data class FoodPlan(
    var localId: Long,
    var remoteId: Long,
    var startDate: Timestamp,
    var kcal: Double,
    var protein: Double,
    var carbs: Double,
    var fat: Double,
    var updatedAt: Timestamp,
    var isDirty: Boolean
)
