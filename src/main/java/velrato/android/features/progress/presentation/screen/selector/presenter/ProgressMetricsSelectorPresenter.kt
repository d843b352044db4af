/*
 * Drives the metric selector through its View interface. bindView loads the stored selection and
 * the definitions and fills the list, onItemSelectionChanged moves a toggled item to its new
 * place, and onQueryTextChanged fills a separate search list. The View's full item list is the
 * shared state: selection handling and search both read the selected flags from it. bindView must
 * run first, since view is lateinit.
 */
package velrato.android.features.progress.presentation.screen.selector.presenter

import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import javax.inject.Inject

/**
 * Picks the body metrics shown as progress graphs: the selected ones stand first, in the order the
 * user put them, then the others in their definitions' order. A search lists the matching metrics
 * in place of the whole list.
 */
class ProgressMetricsSelectorPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    interface View {
        fun closeScreen()
        fun insertItem(item: ListItem, i: Int)
        fun removeItem(item: ListItem)
        fun showNoContent()
        fun getItems(): List<ListItem>
        fun hideSearchBar()
        fun showSelectingList()
        fun showSearchList()
        fun hideSearchList()
        fun showSearchBar()
        fun hideNoContent()
        fun setItems(items: List<ListItem>)
        fun hideSelectingList()
        fun setSearchItems(list: List<ListItem>)
    }

    lateinit var view: View
    val subscriptions = CompositeSubscription()
    /**
     * Gates onQueryTextChanged; onFinish puts it back to false.
     */
    var isSearching = false

    fun bindView(view: View) {
        this.view = view
        view.hideSearchList()
        view.hideNoContent()
        view.showSelectingList()
        presenterScope.launch {
            // The stored selection is an ordered list of metric types, and that order becomes the
            // order of the selected items.
            val selection = VelratoAppBase.prefs.getProgressMetricsSelection()
            val definitions = bodyMetricDefinitionRepository.getAll()
            // A stored type with no matching definition is dropped; a type stored twice yields its
            // definition twice, and so two selected items.
            val selected = selection.mapNotNull { type -> definitions.firstOrNull { it.type == type } }
            // Example: selection [B, A] over definitions [A, B, C] gives B and A selected, in that
            // order, then C unselected.
            val items = selected.map { BodyMetricsListItem(it, true) } +
                (definitions - selected.toSet()).map { BodyMetricsListItem(it, false) }
            view.setItems(items)
        }
    }

    /**
     * Moves the metric of the list to the end of the selected ones, or to the head of the others; a
     * metric picked in the search is changed in the list too.
     */
    fun onItemSelectionChanged(item: BodyMetricsListItem, isSelected: Boolean) {
        // The item may come from the search list, so its flag is set even when the full list holds
        // no item of its type; in that case the method stops after the lookup.
        item.isSelected = isSelected
        // Matched by type, not identity, so a search item finds its twin in the full list.
        val listItem = view.getItems().filterIsInstance<BodyMetricsListItem>()
            .firstOrNull { it.bodyMetricDefinition.type == item.bodyMetricDefinition.type } ?: return
        listItem.isSelected = isSelected
        // Removing first keeps the moved item out of the count. With A, B and C selected,
        // selecting D gives a count of 3 and D lands right after C. Deselecting B gives a count of
        // 2, so B lands at the head of the unselected items.
        view.removeItem(listItem)
        val selectedCount = view.getItems().count { it is BodyMetricsListItem && it.isSelected }
        view.insertItem(listItem, selectedCount)
    }

    /** Searches the metrics by name while the search is open; an empty result shows the no-content view. */
    fun onQueryTextChanged(query: String?) {
        if (!isSearching) {
            return
        }
        presenterScope.launch {
            // Read from the full list so that search results show the same check state as the
            // list.
            val selectedTypes = view.getItems().filterIsInstance<BodyMetricsListItem>()
                .filter { it.isSelected }.map { it.bodyMetricDefinition.type }.toSet()
            val found = bodyMetricDefinitionRepository.findAllBySearchQuery(query)
            view.setSearchItems(found.map { BodyMetricsListItem(it, it.type in selectedTypes) })
            // The lists are switched on every result, even an empty one.
            view.hideSelectingList()
            view.showSearchList()
            if (found.isEmpty()) view.showNoContent() else view.hideNoContent()
        }
    }

    fun onFinish() {
        // clear unsubscribes what the set holds but leaves it usable, unlike unsubscribe.
        subscriptions.clear()
        isSearching = false
    }
}
