/*
 * Builds the list items for one calendar day page. It loads that day's diary events and, unless
 * the club is non-fitness, its activity groups, then buckets both by midnight millis. It merges
 * the day keys into one sorted set and maps them to items through the per-day mapper call. The
 * steps habit is fetched only when the club has habits, and live-monitor activity ids only for
 * fitness clubs. The injected fields are lateinit, so injection must finish before
 * getDiaryItemsForDay runs.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayActivityGroup
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemMapper

import java.util.TreeSet

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalendarDayPageInteractor @Inject constructor() : DiaryItemMapper() {

    @Inject
    lateinit var diaryActivityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var habitRepository: HabitRepository

    private suspend fun getDiaryDayEvents(startDate: Timestamp, endDate: Timestamp): Map<Long, List<DiaryEventItem>> {
        return groupDiaryEventListsByDay(getDiaryEventItemsWithinRange(startDate, endDate))
    }

    private suspend fun getDiaryDayInfo(
        startDate: Timestamp,
        endDate: Timestamp
    ): Map<Long, List<DiaryDayActivityGroup>> {
        // Non-fitness clubs get an empty map here, so their day keys come from events alone.
        if (clubFeatures.isNonFitness()) {
            return emptyMap()
        }
        return groupDiaryActivityGroupListsByDay(getDiaryActivityGroupsWithinRange(startDate, endDate))
    }

    private suspend fun getDiaryEventItemsWithinRange(
        startDate: Timestamp,
        endDate: Timestamp
    ): List<DiaryEventItem> = diaryEventItemInteractor.getDiaryEventItems(startDate, endDate)

    private suspend fun getDiaryActivityGroupsWithinRange(startDate: Timestamp, endDate: Timestamp): List<DiaryDayActivityGroup> =
        diaryActivityItemRepository.getDayActivityGroups(startDate, endDate)

    private fun groupDiaryEventListsByDay(eventsForInterval: List<DiaryEventItem>): Map<Long, List<DiaryEventItem>> = eventsForInterval
        .groupBy { diaryEvent -> diaryEvent.timestamp.withTime(0, 0, 0).getMillis() }

    private fun groupDiaryActivityGroupListsByDay(
        activityGroupsForInterval: List<DiaryDayActivityGroup>
    ): Map<Long, List<DiaryDayActivityGroup>> = activityGroupsForInterval
        .groupBy { diaryActivityGroup -> diaryActivityGroup.timestamp.withTime(0, 0, 0).getMillis() }

    private suspend fun mapToDiaryDayItems(
        activityEntryDays: TreeSet<Long>,
        activityGroupsByDay: Map<Long, List<DiaryDayActivityGroup>>,
        eventsByDay: Map<Long, List<DiaryEventItem>>,
        activitiesByDay: Map<Long, Set<Long>>,
        habit: Habit?,
        numberOfDaysToInclude: Int
    ): List<ListItem> {
        val items: MutableList<ListItem> = mutableListOf()

        // loopEnd caps how many day keys are mapped. An empty key set gives 0, and the method
        // returns an empty list.
        val loopEnd = min(numberOfDaysToInclude, activityEntryDays.size)

        // A TreeSet iterates in ascending order, so take keeps the earliest days first.
        val recentDays = activityEntryDays.take(loopEnd)

        for (dayFromRecentDays in recentDays) {
            val itemsForDay = mapToDiaryDayItems(
                dayFromRecentDays,
                eventsByDay,
                activityGroupsByDay,
                activitiesByDay,
                habit,
                false,
                true
            )

            // Each day's items are appended in key order, so the result lists the earliest day
            // first.
            items += itemsForDay
        }

        return items
    }

    /**
     * withContext(Dispatchers.IO) moves the repository and interactor calls off the caller's
     * dispatcher.
     */
    suspend fun getDiaryItemsForDay(day: Timestamp): List<ListItem> = withContext(Dispatchers.IO) {
        // The query range runs from midnight to atEndOfDay, so all fetched data falls on the
        // requested date.
        val start = day.withTime(0, 0, 0)
        val end = day.atEndOfDay()

        val eventsByDay = getDiaryDayEvents(start, end)
        val activityGroupsByDay = getDiaryDayInfo(start, end)
        // Without the habits feature, habit stays null and is passed on to the mapper as null.
        val habit = if (clubFeatures.hasHabits) {
            habitRepository.getHabitForDay(day, HabitType.STEPS)
        } else {
            null
        }

        // The set merges keys from both maps, so a day with both events and activity groups
        // appears only once.
        val activityEntryDays = TreeSet<Long>()
        activityEntryDays.addAll(eventsByDay.keys)
        activityEntryDays.addAll(activityGroupsByDay.keys)

        val recentActivities = if (clubFeatures.isNonFitness()) {
            emptyMap<Long, Set<Long>>()
        } else {
            diaryActivityItemRepository.getLiveMonitorActivityIdMap()
        }

        // With one day included, only the smallest key in activityEntryDays is mapped.
        val numberOfDaysToInclude = 1

        return@withContext mapToDiaryDayItems(
            activityEntryDays,
            activityGroupsByDay,
            eventsByDay,
            recentActivities,
            habit,
            numberOfDaysToInclude
        )
    }
}
