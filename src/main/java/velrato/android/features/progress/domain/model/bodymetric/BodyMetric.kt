package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

/**
 * One logged value of a body metric (weight, fat percentage ...) of a user at a time. id is the
 * local row, remoteId the server's id (0 until sent); manual tells a value the user entered from one
 * a device measured. Values are kept in metric units; unit is the unit type of the metric's
 * definition.
 */
class BodyMetric(
    val id: Long,
    val remoteId: Long,
    val userId: Long,
    val typeKey: String,
    val value: Float,
    val timestamp: Timestamp,
    val manual: Boolean = true,
    val unit: BodyMetricDefinition.UnitType = BodyMetricDefinition.UnitType.DIMENSION_LESS
)
