package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.activity_core.domain.model.activity.ExternalOrigin
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import javax.inject.Inject
import kotlin.math.roundToInt

open class DiaryItemMapper(
) {

    @Inject
    lateinit var diaryVideoWorkoutItemInteractor: DiaryVideoWorkoutItemInteractor

    /**
     * Builds one day's list: optional header, that day's events, then items per activity group,
     * sorted and with full-grid flags set. Days missing from eventsMap or activitiesMap add
     * nothing.
     */
    suspend fun mapToDiaryDayItems(
        timestamp: Long,
        eventsMap: Map<Long, List<DiaryEventItem>>,
        activitiesMap: Map<Long, List<DiaryDayActivityGroup>>,
        activityTimestamps: Map<Long, Set<Long>>,
        habit: Habit?,
        shouldAddDividers: Boolean = true,
        isScheduledActivity: Boolean = false
    ): MutableList<ListItem> {
        val dayItems = mutableListOf<ListItem>()

        if (shouldAddDividers) {
            dayItems.add(DiaryHeaderItem(Timestamp.fromMillis(timestamp)))
        }

        eventsMap[timestamp]?.let {
            dayItems.addAll(it)
        }

        activitiesMap[timestamp]?.forEach { group ->
            if (group.isVideoWorkout()) {
                dayItems += diaryVideoWorkoutItemInteractor.getDiaryVideoWorkoutItems(group, isScheduledActivity)
            }

            if (group.isWorkout()) {
                val groupTimestamps = activityTimestamps[group.groupId]
                // One-based position of the first timestamp in the group's set that falls on the
                // group's day, or null when none matches or the group has no timestamps. With
                // timestamps for days 1, 5 and 9 and the group on day 5, this is 2.
                val positionSize = groupTimestamps?.let { it1 ->
                    // Activities might not be at the first minutes of the day, so we match by day only.
                    it1.find {
                        Timestamp.fromMillis(it).isSameDay(group.timestamp)
                    }?.let {
                        val indexOf: Int = it1.indexOf(it)
                        indexOf + 1
                    }
                }
                // The total is reported only when a position was found, so a missing match yields
                // position 0 of 0 rather than 0 of n.
                val diaryWorkoutItem = DiaryWorkoutItem(
                    isScheduledActivity,
                    group.timestamp,
                    group.workoutId,
                    group.title,
                    group.subtitle,
                    group.groupId,
                    group.workoutType,
                    group.nameIndex,
                    group.workoutDuration,
                    group.calories,
                    positionSize ?: 0,
                    groupTimestamps?.takeIf { positionSize != null }?.size ?: 0,
                    group.names.getOrNull(group.nameIndex),
                    group.notes,
                    plannedActivityIsLocked = group.isLocked,
                    plannedActivityIsEditable = group.isEditable,
                    activityIsLogEditable = group.isRecorded,
                )
                dayItems.add(diaryWorkoutItem)
            } else {
                if (group.isSingleActivity()) {
                    val diaryActivitiesItem = DiarySingleActivitiesItem(
                        isScheduledActivity,
                        group.timestamp,
                        group.activityId,
                        group.title,
                        group.subtitle,
                        group.activityType,
                        group.duration,
                        group.isLocked,
                        group.isEditable,
                        group.isRecorded,
                        logIsDescription = false,
                    )
                    dayItems.add(diaryActivitiesItem)
                }

                if (group.isExternal()) {
                    val externalActivitiesItem = DiaryExternalActivitiesItem(
                        group.timestamp,
                        group.subtitle,
                        group.externalDuration,
                        group.externalCalories,
                        ExternalOrigin.fromId(group.externalOriginId)
                    )
                    dayItems.add(externalActivitiesItem)
                }

                if (group.isSteps()) {
                    val neoHealthOneSteps = group.neoHealthOneSteps
                    val neoHealthGoSteps = group.neoHealthGoSteps
                    val googleFitSteps = group.googleFitSteps
                    val appleHealthKitSteps = group.appleHealthKitSteps

                    // The goal counts only while the habit is active. With no habit or an inactive
                    // one the score is 0.
                    val stepHabitScore =
                        habit?.let { if (it.isActive) habit.goal.roundToInt() else 0 } ?: 0

                    // Each source with a positive count gets its own item, so one group can yield
                    // up to four step items, and zero counts are dropped.
                    val newItems = mutableListOf<ListItem>()
                    if (neoHealthGoSteps > 0) {
                        val diaryStepsItem = DiaryStepsItem(
                            group.timestamp,
                            neoHealthGoSteps,
                            ExternalOrigin.NEO_HEALTH_GO,
                            stepHabitScore
                        )
                        newItems.add(diaryStepsItem)
                    }
                    if (neoHealthOneSteps > 0) {
                        val diaryStepsItem = DiaryStepsItem(
                            group.timestamp,
                            neoHealthOneSteps,
                            ExternalOrigin.NEO_HEALTH_ONE,
                            stepHabitScore
                        )
                        newItems.add(diaryStepsItem)
                    }
                    if (googleFitSteps > 0) {
                        val diaryStepsItem = DiaryStepsItem(
                            group.timestamp,
                            googleFitSteps,
                            ExternalOrigin.GOOGLE_FIT,
                            stepHabitScore
                        )
                        newItems.add(diaryStepsItem)
                    }
                    if (appleHealthKitSteps > 0) {
                        val diaryStepsItem = DiaryStepsItem(
                            group.timestamp,
                            appleHealthKitSteps,
                            ExternalOrigin.APPLE_HEALTH_KIT,
                            stepHabitScore
                        )
                        newItems.add(diaryStepsItem)
                    }

                    dayItems.addAll(newItems)
                }
            }
        }

        // Non-doable items first, then by view type with done items after open ones
        dayItems.sortWith(compareBy<ListItem>({ it is DoableDiaryItem }, {
            val doneItem = it as? DoableDiaryItem
            val priority = if (doneItem != null) {
                it.getViewType() + if (doneItem.isDone()) 10 else 0
            } else {
                it.getViewType()
            }.toFloat()

            // Items linked to a planned activity move half a step up, VOD videos half a step down
            if ((it as? DiarySingleActivitiesItem)?.plannedActivityIsLocked != null || (it as? DiaryWorkoutItem)?.plannedActivityIsLocked != null) {
                priority - 0.5f
            } else if ((it as? DiaryVideoWorkoutItem)?.contentType == VideoWorkoutContentType.VOD_VIDEO) {
                priority + 0.5f
            } else {
                priority
            }
        }))

        // loop through dayItems: the first item after a header (view type 3) and all items without dividers
        // are not full grid, the others are
        val filter: Sequence<DiaryDayItem> = dayItems.filterIsInstance<DiaryDayItem>().asSequence()
        // Set by a header and cleared by the first item after it, so only that item stays off the
        // full grid. Without dividers every item is off the full grid.
        var newDay = false
        for (item in filter) {
            // View type 3 marks a day header. Its own full-grid flag is left as it was.
            if (item.diaryViewType == 3) {
                newDay = true
            } else {
                if (!newDay && shouldAddDividers) {
                    item.setFullGrid(true)
                } else {
                    item.setFullGrid(false)
                    newDay = false
                }
            }
        }

        return dayItems
    }
}
