/*
 * An Android screen where the user picks which body metrics to show as progress graphs and drags
 * them into order, acting as the passive view for ProgressMetricsSelectorPresenter. onCreate
 * builds two RecyclerViews: a selection list with drag reordering and a search result list. It
 * routes search-bar, search-button and item selection events to the presenter. The presenter then
 * drives the screen through the View callbacks, which only change adapter contents or visibility.
 * On finish the selected metric types are saved to preferences in list order before the screen
 * slides out.
 */
package velrato.android.features.progress.presentation.screen.selector.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyBottomInsetMargin
import velrato.android.common.extensions.applyBottomInsetPadding
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.placeBelow
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.common.presentation.widget.recyclerviewdecoration.VerticalSpaceItemDecoration
import velrato.android.features.progress.injection.InjectorProgress
import velrato.android.features.progress.presentation.screen.selector.model.BodyMetricsListItem
import velrato.android.features.progress.presentation.screen.selector.presenter.ProgressMetricsSelectorPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.android.synthetic.main.activity_progress_metrics_selector.*
import javax.inject.Inject

class ProgressMetricsSelectorActivity : BaseActivity(), ProgressMetricsSelectorPresenter.View {

    companion object {
        const val initialIndex = 0
    }

    /**
     * Backs select_list with the full metric list; finish, insertItem, removeItem and getItems all
     * work on its items.
     */
    lateinit var adapter: BodyMetricsAdapter
    /**
     * Backs search_list and is filled only through setSearchItems.
     */
    lateinit var searchAdapter: BodyMetricsAdapter

    @Inject
    lateinit var presenter: ProgressMetricsSelectorPresenter

    @Inject
    lateinit var keyboardController: SoftKeyboardController

    /**
     * Calls super.finish so that it does not recurse into the overridden finish below.
     */
    override fun closeScreen() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    /**
     * Edits the backing list directly and reports only that position, so the custom item animator
     * can animate the insert; i must lie within 0..size.
     */
    override fun insertItem(item: ListItem, i: Int) {
        adapter.items.add(i, item)
        adapter.notifyItemInserted(i)
    }

    /**
     * The item must already be in adapter.items; its position is found by equality before it is
     * removed and reported.
     */
    override fun removeItem(item: ListItem) {
        val indexOf = adapter.items.indexOf(item)
        adapter.items.removeAt(indexOf)
        adapter.notifyItemRemoved(indexOf)
    }

    /**
     * Runs presenter.onFinish first, then reads the selection from the current, possibly reordered
     * list. toSet keeps encounter order, so [header, A selected, B, C selected] saves {A, C}.
     */
    override fun finish() {
        presenter.onFinish()
        // View type 1 holds the body metric items
        val selectedMetricKeys = presenter.view.getItems()
            .filter { it.getViewType() == 1 }
            .map { it as BodyMetricsListItem }
            .filter { it.isSelected }
            .map { it.bodyMetricDefinition.type }
            .toSet()
        VelratoAppBase.prefs.setProgressMetricsSelection(selectedMetricKeys)
        presenter.view.closeScreen()
    }

    override fun showNoContent() {
        // Reuses the no_content view, so it must be reconfigured and refreshed before it is shown.
        no_content.setContent(R.drawable.ic_no_search_results, R.string.no_metrics_for_display)
        no_content.refresh()
        no_content.setVisibility(View.VISIBLE)
    }

    /**
     * setContentView must run before any synthetic view is touched, and injection must run before
     * the presenter is used.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_progress_metrics_selector)
        InjectorProgress.activityComponent(this).inject(this)

        // Setup toolbar
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        toolbar.setTitle(R.string.add_graphs)
        toolbar.applyStatusBarPadding()
        select_list.placeBelow(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        search_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = VerticalSpaceItemDecoration(2, false)
        search_list.addItemDecoration(itemDecoration)
        search_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // State 1 is SCROLL_STATE_DRAGGING, so the keyboard closes as soon as the user starts
            // a touch scroll.
            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                if (i == 1) {
                    hideKeyboard()
                }
                super.onScrollStateChanged(recyclerView, i)
            }

        })
        // Both adapters report selection changes to the same presenter method, so toggling in the
        // search results goes through the same path as toggling in the main list.
        searchAdapter = BodyMetricsAdapter(BodyMetricsAdapter.Listener { item, isSelected ->
            presenter.onItemSelectionChanged(item, isSelected)
        })
        search_list.setAdapter(searchAdapter)
        search_list.applyBottomInsetPadding()

        select_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val itemDecoration2 = VerticalSpaceItemDecoration(2, false)
        select_list.addItemDecoration(itemDecoration2)
        // Only the selection list gets the custom animator, since it is the list that receives
        // single-item inserts and removals.
        select_list.itemAnimator = BodyMetricsItemAnimator()
        select_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, i: Int) {
                if (i == 1) {
                    hideKeyboard()
                }
                super.onScrollStateChanged(recyclerView, i)
            }

        })
        adapter = BodyMetricsAdapter(BodyMetricsAdapter.Listener { item, isSelected ->
            presenter.onItemSelectionChanged(item, isSelected)
        })
        select_list.setAdapter(adapter)

        // Drag drop reordering
        val dragCallback = BodyMetricsDragHelper(adapter)
        // The drag callback reorders items in adapter, which is why finish sees the new order.
        val itemTouchHelper = ItemTouchHelper(dragCallback)
        itemTouchHelper.attachToRecyclerView(select_list)

        // Set the itemTouchHelper on the body metric item delegates.
        val delegateAdapters = adapter.delegateAdapters
        val delegateAdaptersSize = delegateAdapters.size()
        // Walks the adapter's delegates by view type and hands the touch helper only to the type 1
        // delegate, so only metric rows can start a drag.
        for (i in 0 until delegateAdaptersSize) {
            val viewType = delegateAdapters.keyAt(i)
            val delegate = delegateAdapters.valueAt(i)
            when (viewType) {
                1 -> {
                    (delegate as BodyMetricsItemDelegateAdapter).itemTouchHelper = itemTouchHelper
                }
            }
        }

        select_list.applyBottomInsetPadding()

        search_bar.setOnQueryTextChangedListener(presenter::onQueryTextChanged)
        // Closing search resets the presenter flag, swaps back to the selection list and restores
        // the search button.
        search_bar.setSearchBarClosedListener {
            presenter.isSearching = false
            presenter.view.hideSearchList()
            presenter.view.showSelectingList()
            fab_search.show()
        }
        // Opening search shows the search list but does not hide select_list here.
        fab_search.setOnClickListener {
            fab_search.hide()
            presenter.isSearching = true
            this.showSearchList()
        }
        fab_search.applyBottomInsetMargin()
        // Bound last, so any callbacks the presenter makes find the adapters and listeners already
        // set up.
        presenter.bindView(this)
    }

    override fun onPause() {
        super.onPause()
        // Drops the presenter's subscriptions while paused; onResume only tracks the screen and
        // does not start them again.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.PROGRESS_SELECTOR)
    }

    /**
     * Returns the selection adapter's items, never the search results.
     */
    override fun getItems(): List<ListItem> {
        return adapter.items
    }

    fun hideKeyboard() {
        keyboardController.hide(search_bar.windowToken)
    }

    override fun hideSearchBar() {
        search_bar.setSearchBarVisible(false)
    }

    override fun showSelectingList() {
        select_list.show()
    }

    override fun showSearchList() {
        search_list.show()
    }

    override fun hideSearchList() {
        search_list.gone()
    }

    override fun showSearchBar() {
        search_bar.setSearchBarVisible(true)
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    /**
     * Replaces the whole selection list, unlike insertItem and removeItem, which change single
     * rows.
     */
    override fun setItems(items: List<ListItem>) {
        adapter.replaceItems(items)
    }

    override fun hideSelectingList() {
        select_list.gone()
    }

    override fun setSearchItems(list: List<ListItem>) {
        searchAdapter.replaceItems(list)
    }

}
