/*
 * Lists what the browser presenter reads from the screen (its launch options) and what it asks the
 * screen to do. ActivityBrowserPresenter holds no widgets, so every visible change goes through
 * these calls.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem

/** The activity browser screen as its presenter drives it. */
interface ActivityBrowserView {
    /**
     * ActivityBrowserPresenter copies this into the Selection it returns.
     */
    val flowConfig: ActivityFlowConfig
    val isPreviewEnabled: Boolean
    val isMultiSelectEnabled: Boolean
    val prefilledSearchQuery: String?
    val showGpsTrackableOnly: Boolean
    val showOnlyOfTypeCardio: Boolean
    val showClubActivitiesOnlyForClubId: Long

    /**
     * Receives the final result; confirmSelection builds a MULTI_SELECT result from the ticked
     * ids.
     */
    fun returnResult(result: ActivityBrowserResult)
    fun setItems(activities: List<ActivityBrowserItem>)
    fun appendItems(activities: List<ActivityBrowserItem>)
    fun notifyAdapterChanged()
    fun showList()
    fun hideList()
    fun showLoader()
    fun hideLoader()
    fun hideActionButtons()
    fun updateActionButton()
    /**
     * Called only while at least one row is ticked, with that number; at zero, hideActionButtons
     * is called instead.
     */
    fun updateActionButtonText(numberOfSelectedActivities: Int)
    fun setMuscleGroupFilter(muscleGroupName: String?, isActive: Boolean)
    fun setEquipmentFilter(equipment: String, isActive: Boolean)
    fun setLevelFilter(levels: List<Difficulty>)
    fun openCoachScreen()
    fun showDatePicker()
    fun showMuscleGroupFilter(selectedMuscleId: String?)
    /**
     * Receives the same cached setup on every tap after the first.
     */
    fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup)
    fun showLevelFilter(levels: List<BottomSheetFilterOptionItem>)
    fun scrollListToTop()
    fun hideNoContentView()
    fun showNoContent()
    fun fadeOutList()
    fun setSearchQuery(searchQuery: String)
    fun navigateToTraining(activityId: Long)
}
