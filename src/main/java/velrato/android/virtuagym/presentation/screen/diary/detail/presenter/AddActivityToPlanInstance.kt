package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData

/**
 * Saves one edited activity into the current plan instance and shows it.
 */
internal suspend fun TrainingDetailsPresenter.addActivityToPlanInstance(data: ActivityEditableData) {
    ensureLoaded()

    val savedActivity = activityEditableDataSaveInteractor.saveToPlanInstance(
        view.getDateRange(),
        view.getPlanIndex(),
        data,
        view.timestamp,
        userDetails.getWeight(),
        getNote(),
    )

    // Always exactly one activity is saved here.
    onActivitiesAdded(1)

    showActivities(listOf(savedActivity))
}
