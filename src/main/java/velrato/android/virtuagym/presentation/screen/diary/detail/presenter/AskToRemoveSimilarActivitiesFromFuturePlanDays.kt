package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor

// Only asks the user when there are similar activities on future plan days.
internal fun TrainingDetailsPresenter.onRemovalStateLoaded(
    removalState: ActivityDiaryDayFuturePlanDayRemoveInteractor.RemovalState,
) {
    // The prompt is shown when later plan days hold similar activities.
    if (removalState.activitiesToRemove.isNotEmpty()) {
        view.showAlsoRemoveFromFutureDaysDialog()
    }
}
