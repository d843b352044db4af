package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

// Asks the view to offer adding the new activities to future plan days when the answer is positive.
internal fun TrainingDetailsPresenter.onAddToFuturePlanDaysResult(shouldAsk: Boolean) {
    if (shouldAsk) {
        // The dialog offers the added activities for the later plan days.
        view.showAlsoAddToFutureDaysDialog()
    }
}
