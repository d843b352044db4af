/*
 * Fixes the window at seven days and returns the repository's list unchanged.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import javax.inject.Inject

/**
 * The history card's data: the last week of activities per day.
 */
class HistoryCardModel @Inject constructor() {

    @Inject lateinit var repository: HistoryCardRepository

    suspend fun getLastWeek(): List<HistoryCardItem> = repository.getDays(7)
}
