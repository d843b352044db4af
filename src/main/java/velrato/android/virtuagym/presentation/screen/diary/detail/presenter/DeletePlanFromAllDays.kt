/*
 * Deletes the view's plan instances from all days, then signals the deletion.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

internal suspend fun TrainingDetailsPresenter.deletePlanFromAllDays() {
    deletePlanInstanceInteractor.deleteFromAllDays(view.getPlanInstanceIds())

    onPlanDeleted()
}
