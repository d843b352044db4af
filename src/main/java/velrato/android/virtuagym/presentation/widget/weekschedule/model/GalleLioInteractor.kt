/*
 * Builds the week schedule widget's list on the IO dispatcher. It reads diary events and, for
 * fitness clubs, activity groups from today through the seventh day ahead, keys both by the start
 * of their day, and hands each day that has entries to DiaryItemMapper in date order. All four
 * injected fields must be set before retrieveItems runs, since lateinit throws on first access
 * otherwise.
 */
package velrato.android.virtuagym.presentation.widget.weekschedule.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryDayActivityGroup
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemMapper
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Items of the week schedule widget: the diary entries of the coming days, from today to a week
 * ahead, grouped per day without day headers.
 */
class GalleLioInteractor @Inject constructor() {

    @Inject
    lateinit var videoWorkoutItemInteractor: DiaryVideoWorkoutItemInteractor

    @Inject
    lateinit var diaryActivityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var eventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Items of the first [numberOfDays] days (from today on) that hold entries, earliest first.
     */
    suspend fun retrieveItems(numberOfDays: Int): List<ListItem> = withContext(Dispatchers.IO) {
        // Midnight today, so entries from earlier today are still in range.
        val start = Timestamp.now().withTime(0, 0, 0)
        // Ends at the last moment of the seventh day ahead, so the range spans eight calendar days
        // counting today.
        val end = Timestamp.daysFromNow(DAYS_AHEAD).atEndOfDay()

        // Keys are normalised the same way as in activityGroupsByDay, because the mapper looks up
        // both maps with one day key.
        val eventsByDay: Map<Long, List<DiaryEventItem>> = eventItemInteractor.getDiaryEventItems(start, end)
            .groupBy { it.timestamp.withTime(0, 0, 0).getMillis() }
        // Non-fitness clubs get no activity groups and no live monitor ids, so only events can
        // make a day appear.
        val activityGroupsByDay: Map<Long, List<DiaryDayActivityGroup>> = if (clubFeatures.isNonFitness()) {
            emptyMap()
        } else {
            diaryActivityItemRepository.getDayActivityGroups(start, end)
                .groupBy { it.timestamp.withTime(0, 0, 0).getMillis() }
        }
        val liveMonitorActivityIds: Map<Long, Set<Long>> = if (clubFeatures.isNonFitness()) {
            emptyMap()
        } else {
            diaryActivityItemRepository.getLiveMonitorActivityIdMap()
        }

        // The sorted set merges the day keys of both maps without duplicates, earliest first.
        val days = sortedSetOf<Long>()
        days.addAll(eventsByDay.keys)
        days.addAll(activityGroupsByDay.keys)

        val mapper = DiaryItemMapper()
        mapper.diaryVideoWorkoutItemInteractor = videoWorkoutItemInteractor

        val items = mutableListOf<ListItem>()
        // Only days with entries count: with numberOfDays 3 and entries on today, day 2, day 5 and
        // day 6, the list covers today, day 2 and day 5; take throws on a negative count.
        for (day in days.take(numberOfDays)) {
            items += mapper.mapToDiaryDayItems(
                day,
                eventsByDay,
                activityGroupsByDay,
                liveMonitorActivityIds,
                null,
                false,
                true
            )
        }
        items
    }

    private companion object {
        const val DAYS_AHEAD = 7
    }
}
