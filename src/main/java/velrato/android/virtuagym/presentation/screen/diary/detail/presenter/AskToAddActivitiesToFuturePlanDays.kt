package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

// Asks the view to offer adding the new activities to future plan days when the answer is positive.
internal fun TrainingDetailsPresenter.onAddToFuturePlanDaysResult(shouldAsk: Boolean) {
    if (shouldAsk) {
        // The count comes from addedActivities, not from any value passed in.
        view.askToAddActivitiesToFuturePlanDays(addedActivities.size)
    }
}
