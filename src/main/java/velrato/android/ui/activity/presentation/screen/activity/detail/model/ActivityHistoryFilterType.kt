/*
 * Each constant carries a string resource id, which ActivityDetailHistoryView resolves into the
 * label shown before the charted value.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** What the history of an activity is charted by, with the label shown for it. */
enum class ActivityHistoryFilterType(val labelResId: Int) {
    WEIGHT(R.string.history_filter_weight),
    REPETITIONS(R.string.history_filter_repetitions),
    DURATION(R.string.history_filter_duration),
    DISTANCE(R.string.history_filter_distance),
}
