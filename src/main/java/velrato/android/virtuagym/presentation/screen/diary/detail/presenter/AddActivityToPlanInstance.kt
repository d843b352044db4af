package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData

/**
 * Saves one edited activity into the current plan instance and offers it for the plan's later days.
 */
internal suspend fun TrainingDetailsPresenter.addActivityToPlanInstance(data: ActivityEditableData) {
    val savedActivity = editableDataSaveInteractor.saveToPlanInstance(data, view.getPlanInstanceIds())

    // Always exactly one activity is saved here.
    onActivitiesAdded(1)

    askToAddActivitiesToFuturePlanDays(listOf(savedActivity))
}
