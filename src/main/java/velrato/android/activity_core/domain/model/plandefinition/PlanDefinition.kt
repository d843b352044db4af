/*
 * Holds one workout plan as both the plan row and the API object describe it. The constructor
 * carries the identity and sync fields, and PlanDefinitionMapper sets the editor's settings in the
 * mutable properties after construction. Several read-only properties are views over name,
 * dayNames and duration, so a change to those shows through every view.
 */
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

    /**
     * title, days, numberOfDays, numberOfWeeks and weeks keep no state of their own. Each one
     * reads name, dayNames or duration again on every call.
     */
    val title: String get() = name

    var description: String? = null

    /** Only the goal's id is stored; the screens swap in the goal of that id from the goal list. */
    var goal: Goal = Goal(0, "", false)

    /**
     * Stays NOVICE until a mapper sets the stored or downloaded difficulty.
     */
    var difficulty: Difficulty = Difficulty.NOVICE

    var privacy: Privacy = Privacy.MYSELF

    /** The key of the workout's uploaded image. */
    var image: String? = thumbnail

    /** The names of the workout's days, in day order. */
    var dayNames: List<String> = emptyList()

    /** The number of weeks the workout runs (1 to 7, the editor's duration picker). */
    var duration: Int = 1

    /** The user who shares the workout with the club or everyone; null while it is private. */
    var ownerId: Int? = null

    /** The workout's stored length, in seconds. */
    var durationSeconds: Int = 0

    var equipment: String? = null

    val days: List<String>
        get() = dayNames

    val numberOfDays: Int
        get() = dayNames.size

    val numberOfWeeks: Int
        get() = duration

    val weeks: Int
        get() = duration
}
