package velrato.android.virtuagym.presentation.widget.card.history.model

import velrato.android.common.data.unit.Timestamp

/**
 * One day of the history card: how many of the day's activities are done, of how many.
 */
class HistoryCardItem(val timestamp: Timestamp, val doneCount: Int, val totalCount: Int)
