package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult

/**
 * Saves the chosen activities into the plan instance for the view's date range and plan index,
 * then reports the count and shows them.
 */
internal suspend fun TrainingDetailsPresenter.addActivitiesToPlanInstance(selection: ActivityBrowserResult.Selection) {
    // Must run before the save, which reads plan state from the view.
    ensureLoaded()

    val activityIds = selection.activityIds

    val savedActivities = activityMultipleSaveInteractor.saveMultipleToPlanInstance(
        activityIds,
        view.getDateRange(),
        view.getPlanIndex(),
        view.timestamp,
        getNote(),
    )

    onActivitiesAdded(savedActivities.size)

    showActivities(savedActivities)
}
