/*
 * Lists the summary figures in a fixed set. The interactor resolves each constant's labelResId
 * into the text of its item's label.
 */
package velrato.android.ui.activity.presentation.screen.training.summary.model

import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/** A figure that a training summary can show; labelResId names it under its value. */
enum class TrainingSummaryOption(val labelResId: Int) {
    DURATION(R.string.training_summary_duration),
    ACTIVITIES(R.string.training_summary_activities),
    DISTANCE(R.string.training_summary_distance),
    WEIGHT_LIFTED(R.string.training_summary_weight_lifted),
    SETS_DONE(R.string.training_summary_sets_done),
    MUSCLE_OVERVIEW(R.string.training_summary_muscle_overview)
}
