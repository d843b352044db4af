package velrato.android.ui.activity.presentation.screen.training.summary.model

/** One figure of a training summary; the user picks the ones a shared summary shows. */
class TrainingSummaryItem(val option: TrainingSummaryOption, val value: String, val label: String, var isSelected: Boolean = true)
