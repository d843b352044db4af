/*
 * Saves the browser selection onto the view's day and reports the saved count; unlike
 * plan-instance saves, later plan days aren't offered.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult

internal suspend fun TrainingDetailsPresenter.addActivitiesToSingleActivities(selection: ActivityBrowserResult.Selection) {
    val savedActivities = activityMultipleSaveInteractor.saveToDay(selection, view.getDay())

    onActivitiesAdded(savedActivities.size)
}
