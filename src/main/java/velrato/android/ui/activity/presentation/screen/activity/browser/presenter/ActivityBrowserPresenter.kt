/*
 * Loads activity pages through the model on the IO dispatcher and pushes them to the view:
 * reloadActivities shows page 0 from the top, and loadNextPage appends later pages. selectedItems
 * is the state every step shares. Ticking and unticking edit it and refresh the action buttons,
 * each loaded page marks the rows whose activityId is in it, and confirmSelection turns it into
 * the returned ids. Both filter sheets are built on the first tap and reused after that. view must
 * be set before any method runs.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.presenter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserModel
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserView
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Lists the activity definitions that match the browser's search and filters, page by page, and
 * hands the chosen ones back: one tap in single select, the ticked ones in multi-select.
 */
class ActivityBrowserPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var model: ActivityBrowserModel

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var resources: ResourceRetriever

    lateinit var view: ActivityBrowserView

    val subscriptions = CompositeSubscription()

    /** The ticked activities, in the order they were ticked. */
    val selectedItems = ArrayList<ActivityBrowserItem>()

    /** The equipment filter as last applied; built from the stored definitions on first use. */
    var equipmentFilterSetup: EquipmentFilterSetup? = null

    /** The level options as last chosen; all unselected at first. */
    var levelFilterItems: List<BottomSheetFilterOptionItem> = emptyList()

    /** Loads the first page for the current filters and shows it from the top. */
    fun reloadActivities() {
        // The loader stays until the page arrives; a failed load still hides it, because loadPage
        // then yields an empty list.
        view.showLoader()
        presenterScope.launch {
            val items = loadPage(0)
            view.hideLoader()
            view.setItems(items)
            view.scrollListToTop()
            // An empty first page shows the no-content view instead of the list, whether nothing
            // matched or the load failed.
            if (items.isEmpty()) {
                view.showNoContent()
            } else {
                view.hideNoContentView()
                view.showList()
            }
        }
    }

    fun loadNextPage(page: Int) {
        presenterScope.launch {
            val items = loadPage(page)
            // An empty page appends nothing, also after a failed load, so the list simply stops
            // growing.
            if (items.isNotEmpty()) view.appendItems(items)
        }
    }

    fun selectItem(item: ActivityBrowserItem) {
        item.isSelected = true
        // The contains check keeps a repeated tick of the same item from adding it twice.
        if (!selectedItems.contains(item)) selectedItems.add(item)
        updateSelection()
    }

    fun deselectItem(item: ActivityBrowserItem) {
        item.isSelected = false
        selectedItems.remove(item)
        updateSelection()
    }

    /** Hands the ticked activities back to the caller. */
    fun confirmSelection() {
        // The ids keep the tick order: ticking 7 and then 3 returns [7, 3]. An empty selection
        // still yields a Selection, so the result's type is MULTI_SELECT.
        val selection = ActivityBrowserResult.Selection(view.flowConfig, selectedItems.map { it.activityId })
        view.returnResult(ActivityBrowserResult(selection = selection))
    }

    fun onEquipmentFilterClicked() {
        trackFilterEvent("equipment", AnalyticsEvent.ACTION_FILTER_TAP)
        presenterScope.launch {
            // The first tap builds the setup from an all-equipment option followed by the stored
            // equipment, which is loaded on the IO dispatcher, and caches it. Later taps reuse the
            // cached setup.
            val setup = equipmentFilterSetup ?: EquipmentFilterSetup(
                listOf(FilterEquipmentItem(ActivityBrowserModel.ALL_EQUIPMENT, resources.getString(R.string.filter_option_all_equipment))) +
                    withContext(Dispatchers.IO) { model.loadEquipment() },
                EquipmentFilterSetup.SelectionType.SINGLE
            ).also { equipmentFilterSetup = it }
            view.showEquipmentFilter(setup)
        }
    }

    fun onLevelFilterClicked() {
        trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_TAP)
        if (levelFilterItems.isEmpty()) {
            // Builds one unselected option per Difficulty value, with the difficulty's id as its
            // id and the resolved title as its label. This happens only once.
            levelFilterItems = Difficulty.values().map {
                BottomSheetFilterOptionItem(it.id.toLong(), null, null, resources.getString(it.titleResId), false)
            }
        }
        view.showLevelFilter(levelFilterItems)
    }

    fun trackFilterEvent(filter: String, event: AnalyticsEvent) {
        // Logs the event with the FILTER parameter set to the filter's name, such as "equipment"
        // or "level".
        analyticsInteractor.logEvent(event, AnalyticsParameterBuilder().apply { add(AnalyticsParameterEvent.FILTER, filter) })
    }

    private fun updateSelection() {
        val count = selectedItems.size
        // Three ticked rows update the action button and pass it the count 3; with none ticked,
        // the buttons are hidden.
        if (count > 0) {
            view.updateActionButton()
            view.updateActionButtonText(count)
        } else {
            view.hideActionButtons()
        }
    }

    private suspend fun loadPage(page: Int): List<ActivityBrowserItem> = try {
        // Each row's flag is set from selectedItems by activityId, so rows ticked before a reload
        // or on an earlier page show as ticked again. This runs after withContext returns, not on
        // the IO dispatcher.
        withContext(Dispatchers.IO) { model.loadPage(page, PAGE_SIZE) }.onEach { item ->
            item.isSelected = selectedItems.any { it.activityId == item.activityId }
        }
    } catch (e: Exception) {
        Logger.logException(e)
        emptyList()
    }

    companion object {
        /**
         * Every page request, first or next, asks the model for this many items.
         */
        const val PAGE_SIZE = 30
    }
}
