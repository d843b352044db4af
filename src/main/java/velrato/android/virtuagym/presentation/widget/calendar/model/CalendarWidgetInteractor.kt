/*
 * Builds the calendar widget's per-day indicator map on the IO dispatcher from diary events and,
 * for fitness clubs, from activity groups. Both sources are queried over the same widened range.
 * Their timestamps are collapsed into start-of-day millis in one sorted set, so a day with several
 * entries gets a single key.
 */
package velrato.android.virtuagym.presentation.widget.calendar.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivityItemRepository
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItemInteractor
import velrato.android.virtuagym.presentation.widget.weekpager.WeekPagerDayView.WeekDayIndicatorState

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Supplies the calendar widget's week pager with one indicator per day that holds diary entries.
 */
class CalendarWidgetInteractor @Inject constructor() {

    @Inject
    lateinit var diaryVideoWorkoutItemInteractor: DiaryVideoWorkoutItemInteractor

    @Inject
    lateinit var diaryActivityItemRepository: DiaryActivityItemRepository

    @Inject
    lateinit var diaryEventItemInteractor: DiaryEventItemInteractor

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Keys are start-of-day millis. A day with events or activities before today is CLOSED (done),
     * today and later OPEN (still to come); days without entries are left out.
     */
    suspend fun getWeekDayIndicatorStates(
        startDate: Timestamp,
        endDate: Timestamp
    ): Map<Long, WeekDayIndicatorState> = withContext(Dispatchers.IO) {
        // Widening to the start of the first day and the end of the last keeps entries from early
        // on startDate and late on endDate in range.
        val start = startDate.withTime(0, 0, 0)
        val end = endDate.atEndOfDay()

        val days = sortedSetOf<Long>()
        diaryEventItemInteractor.getDiaryEventItems(start, end)
            .mapTo(days) { it.timestamp.withTime(0, 0, 0).getMillis() }
        // Non-fitness clubs have no activities, as in the diary itself.
        if (!clubFeatures.isNonFitness()) {
            diaryActivityItemRepository.getDayActivityGroups(start, end)
                .mapTo(days) { it.timestamp.withTime(0, 0, 0).getMillis() }
        }

        val today = Timestamp.now().withTime(0, 0, 0).getMillis()
        // Example: in a week where today is Wednesday, an event on Tuesday gives CLOSED,
        // activities on Wednesday give OPEN, and an event plus activities on Friday give a single
        // OPEN key. Keys come out in ascending day order, following the sorted set.
        days.associateWith { day ->
            if (day < today) WeekDayIndicatorState.CLOSED else WeekDayIndicatorState.OPEN
        }
    }
}
