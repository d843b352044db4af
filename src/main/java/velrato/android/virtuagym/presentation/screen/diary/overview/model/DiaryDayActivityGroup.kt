/*
 * Holds one diary group as an immutable value whose fields all have defaults, so a builder names
 * only those its type uses and the rest stay 0, null, false or empty. Each is-method compares the
 * type alone, so exactly one of them is true for any group. isLocked and isEditable default to
 * null rather than false, which lets an unset value be told apart from a false one. As a data
 * class, groups with equal fields are equal and hash alike, and copy gives a changed group.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp

/**
 * The activities of one day that the diary shows as one item: a plan's workout, the single
 * activities, the imported (external) ones, the steps, or a video workout. The type tells which
 * of the fields apply.
 */
data class DiaryDayActivityGroup(
    val type: Type,
    val timestamp: Timestamp,
    val groupId: Long = 0,
    val workoutId: Long = 0,
    val activityId: Long = 0,
    val title: String? = null,
    val subtitle: String? = null,
    val notes: String? = null,
    val workoutType: Int = 0,
    val nameIndex: Int = 0,
    val names: List<String> = emptyList(),
    val workoutDuration: Int = 0,
    val calories: Int = 0,
    val activityType: Int = 0,
    val duration: Int = 0,
    val isLocked: Boolean? = null,
    val isEditable: Boolean? = null,
    val isRecorded: Boolean = false,
    val externalDuration: Int = 0,
    val externalCalories: Int = 0,
    val externalOriginId: Int = 0,
    val neoHealthOneSteps: Int = 0,
    val neoHealthGoSteps: Int = 0,
    val googleFitSteps: Int = 0,
    val appleHealthKitSteps: Int = 0,
    val videoWorkoutId: Long = 0,
    val imageUrl: String? = null
) {

    enum class Type { WORKOUT, SINGLE_ACTIVITIES, EXTERNAL, STEPS, VIDEO_WORKOUT }

    fun isWorkout(): Boolean = type == Type.WORKOUT

    fun isSingleActivity(): Boolean = type == Type.SINGLE_ACTIVITIES

    fun isExternal(): Boolean = type == Type.EXTERNAL

    fun isSteps(): Boolean = type == Type.STEPS

    fun isVideoWorkout(): Boolean = type == Type.VIDEO_WORKOUT
}
