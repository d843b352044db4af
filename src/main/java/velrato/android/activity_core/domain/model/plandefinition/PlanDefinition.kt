package velrato.android.activity_core.domain.model.plandefinition

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal

/**
 * A workout plan (a row of plan). localId is the row id that activities and plan instances refer
 * to before a sync, remoteId the server's planid (null until synced).
 */
class PlanDefinition(
    var localId: Long?,
    var remoteId: Long?,
    val clubId: Long?,
    var name: String,
    val thumbnail: String?,
    val isCustom: Boolean,
    val isPublic: Boolean,
    val isMine: Boolean,
    var timestamp: Long,
    var modified: Long,
    var lastUsed: Long?,
    var dirty: Boolean,
    var deleted: Boolean,
) {
    /** The plan's number as the server counts it: its remote id, 0 before a sync. */
    val planNumber: Long get() = remoteId ?: 0

    val title: String get() = name

    // The fields below are set by the workout editor and read by the detail and schedule screens;
    // the plan row holds none of them.
    var description: String? = null
    var goal: Goal = Goal(0, "", true)
    var difficulty: Difficulty = Difficulty.NOVICE
    /** The plan's length in weeks, as the editor's duration picker sets it. */
    var duration: Int = 1
    var privacy: Privacy = Privacy.MYSELF
    var ownerId: Int? = null
    var image: String? = thumbnail
    var dayNames: List<String> = emptyList()
    var durationSeconds: Int = 0

    val weeks: Int get() = duration
    val days: List<String> get() = dayNames
    val numberOfWeeks: Int get() = duration
    val numberOfDays: Int get() = dayNames.size
}
