/*
 * Builds the flat, ordered row list shown in the diary for a date range. It first gathers three
 * sources: day events, activity groups and live monitor ids (the last two only for fitness clubs),
 * and a steps habit. Events and activity groups are keyed by midnight millis. The sorted set of
 * day keys then drives mapToDiaryItemsWithDateItems, which emits each day's rows and inserts month
 * dividers between days. getDiaryWorkoutItemForPlanInstanceId reruns the same pipeline for a
 * single day and picks out one workout row.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

/**
 * The dependencies are field-injected lateinit properties, so calling any method before injection
 * throws UninitializedPropertyAccessException.
 */
class DiaryItemInteractor @Inject constructor() : DiaryItemMapper() {
    @Inject lateinit var diaryEventItemInteractor: DiaryEventItemInteractor
    @Inject lateinit var diaryActivityItemRepository: DiaryActivityItemRepository
    @Inject lateinit var habitRepository: HabitRepository
    @Inject lateinit var clubFeatures: ClubFeatures

    suspend fun getDiaryItemsForDays(startDate: Timestamp, endDate: Timestamp, todayDate: Timestamp?, reverseList: Boolean): List<ListItem> {
        val dayEvents = diaryEventItemInteractor.getDiaryEventItems(startDate.withTime(0,0,0), endDate.atEndOfDay())

        val activityGroups: List<DiaryDayActivityGroup>
        val liveMonitorActivityIdMap: Map<Long, Set<Long>>

        // Non-fitness clubs get no activity rows and an empty live monitor map.
        if (clubFeatures.isNonFitness()) {
            activityGroups = emptyList()
            liveMonitorActivityIdMap = emptyMap()
        } else {
            activityGroups = diaryActivityItemRepository.getDayActivityGroups(startDate, endDate)
            liveMonitorActivityIdMap = diaryActivityItemRepository.getLiveMonitorActivityIdMap()
        }

        // The steps habit is looked up only for endDate.
        val todayHabit = if (clubFeatures.hasHabits) habitRepository.getHabitForDay(endDate, HabitType.STEPS) else null
        // Grouping by midnight millis merges all events of one day under a single key.
        val dayEventsMap = dayEvents.toMutableList().groupBy { it.timestamp.withTime(0, 0, 0).millis }.toMutableMap()
        val activityGroupsMap = activityGroups.toMutableList().groupBy { it.timestamp.withTime(0, 0, 0).millis }.toMutableMap()
        // A sorted set dedupes days found in both maps and orders them ascending.
        val tempDays = sortedSetOf<Long>()

        val today = Timestamp.now()

        // Today is added only when the range spans the current moment. For example, a range of
        // today to today gives midnight < now < end of day, so today gets a row even with no data.
        if (startDate.withTime(0, 0, 0).millis < today.millis && endDate.atEndOfDay().millis > today.millis) {
            tempDays.add(Timestamp.now().withTime(0, 0, 0).millis)
        }

        tempDays.addAll(dayEventsMap.keys)
        tempDays.addAll(activityGroupsMap.keys)

        return mapToDiaryItemsWithDateItems(tempDays, activityGroupsMap, dayEventsMap, liveMonitorActivityIdMap, todayHabit, todayDate, reverseList)
    }

    /**
     * Returns a header followed by an empty placeholder for the date.
     */
    fun createDayItems(date: Timestamp): List<DiaryDayItem> {
        return ArrayList<DiaryDayItem>().apply {
            this.add(DiaryHeaderItem(date))
            this.add(DiaryEmptyItem(date))
        }

    }

    fun createMonthDividerItem(date: Timestamp): DiaryMonthDividerItem {
        return DiaryMonthDividerItem(date)
    }

    suspend fun mapToDiaryItemsWithDateItems(tempDays: Set<Long>, activityGroupsMap: Map<Long, List<DiaryDayActivityGroup>>, dayEventsMap: Map<Long, List<DiaryEventItem>>, liveMonitorActivityIdMap: Map<Long, Set<Long>>, todayHabit: Habit?, todayDate: Timestamp?, reverseList: Boolean): List<ListItem> {
        val result = mutableListOf<ListItem>()

        if (tempDays.isEmpty()) {
            // early return because if there are no days in the temp map, we don't show any days at all
            return result
        }

        // Seeding previousDay with the first day stops the loop from putting a divider before it.
        var previousDay = Timestamp.fromMillis(tempDays.first())
        // For a reversed list, a leading divider is added when the first day's month differs from
        // todayDate.
        if (todayDate != null && !previousDay.isSameMonth(todayDate) && reverseList) {
            result.add(createMonthDividerItem(previousDay))
        }

        tempDays.forEach {
            val currentDay = Timestamp.fromMillis(it)

            if (!currentDay.isSameMonth(previousDay)) {
                result.add(createMonthDividerItem(currentDay))
            }

            val currentItems = mapToDiaryDayItems(it, dayEventsMap, activityGroupsMap, liveMonitorActivityIdMap, todayHabit)

            result.addAll(currentItems)
            // A day that is today and yields one item or none also gets an empty placeholder.
            if (currentDay.isToday() && currentItems.size <= 1) {
                result.add(DiaryEmptyItem(currentDay))
            }

            previousDay = currentDay
        }

        // For a non-reversed list, a divider for todayDate's month closes the list when the last
        // day is in another month.
        if (todayDate != null && !previousDay.isSameMonth(todayDate) && !reverseList) {
            result.add(createMonthDividerItem(todayDate))
        }

        return result
    }

    suspend fun getDiaryWorkoutItemForPlanInstanceId(timestamp: Timestamp, plannedWorkoutInstanceId: Long, userLifestyleActivityId: Long): DiaryWorkoutItem {
        // Passing a null todayDate means no leading or trailing dividers are added.
        val allItemsForDay = getDiaryItemsForDays(timestamp.withTime(0, 0, 0), timestamp.atEndOfDay(), null, false)

        // An id of zero never matches. If no row matches, first throws NoSuchElementException.
        return allItemsForDay.first {
            it is DiaryWorkoutItem && (
                    (it.plannedWorkoutInstanceId != 0L && it.plannedWorkoutInstanceId == plannedWorkoutInstanceId) ||
                            (it.userLifestyleActivityId != 0L && it.userLifestyleActivityId == userLifestyleActivityId)
                    )
        } as DiaryWorkoutItem
    }
}
