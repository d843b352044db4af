package velrato.android.virtuagym.domain.model.clubevent

import velrato.android.common.data.unit.Timestamp

/**
 * A scheduled event (class) of a club that the user booked, from start to end.
 */
class ClubEvent(
    val id: String,
    val clubId: Long,
    val activityDefinitionId: Long,
    val title: String?,
    val description: String?,
    val location: String?,
    val start: Timestamp,
    val end: Timestamp,
    val capacity: Int,
    val spotsLeft: Int,
    val externalLink: String?
)
