/*
 * Saves one edited activity to a day without asking about later plan days, then reports one
 * addition.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData

internal suspend fun TrainingDetailsPresenter.addActivityToSingleActivities(data: ActivityEditableData) {
    editableDataSaveInteractor.saveToDay(data)

    onActivitiesAdded(1)
}
