package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult

/**
 * Saves the chosen activities into the view's plan instance on its day, then reports the count
 * and offers them for the plan's later days.
 */
internal suspend fun TrainingDetailsPresenter.addActivitiesToPlanInstance(selection: ActivityBrowserResult.Selection) {
    val savedActivities = activityMultipleSaveInteractor.saveToPlanInstance(selection, view.getDay(), view.getPlanInstanceIds())

    onActivitiesAdded(savedActivities.size)

    askToAddActivitiesToFuturePlanDays(savedActivities)
}
