/*
 * Screen where a coach picks several clients from a paged, searchable list, and each pick is
 * mirrored in a horizontal strip of chips above the list. A tap on a row or a chip goes through
 * the presenter's model interactor. If the interactor refuses an add, the row's selection is
 * undone and a snackbar is shown. A load-state listener on the client adapter switches between the
 * full list and one of two empty states once a refresh settles. The continue button asks the
 * presenter for the result, and the presenter hands it back through returnSelectedClients, which
 * finishes the activity.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.view

import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.applyBottomInsetMargin
import velrato.android.common.extensions.show
import velrato.android.common.extensions.addToolbarScrollElevation
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.search.SearchBar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.adapter.clientlist.view.CoachClientListAdapter
import velrato.android.virtuagym.presentation.screen.coach.client.select.presenter.SelectCoachClientPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedClientListItemAnimator
import velrato.android.virtuagym.presentation.screen.coach.client.select.view.selectedclientlist.SelectedCoachClientAdapter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlinx.android.synthetic.main.activity_select_client.*

import java.io.Serializable

import javax.inject.Inject

/**
 * Activity displaying a list of available coach clients for the user to select.
 * User can select multiple clients that are displayed in a separate client list. The client list has a max amount of
 * clients that can be added to it.
 */
class SelectCoachClientActivity : BaseActivity(), SelectCoachClientPresenter.View {

    @Inject
    lateinit var presenter: SelectCoachClientPresenter
    private lateinit var clientAdapter: CoachClientListAdapter
    private lateinit var selectedClientAdapter: SelectedCoachClientAdapter
    /**
     * Read by onPrepareOptionsMenu whenever the menu is invalidated, so it decides whether the
     * search action is shown.
     */
    private var searchMenuVisible = true
    /**
     * Holds the state the strip is animating toward, so a repeated call with the same value starts
     * no new animation.
     */
    private var selectedListVisible = false
    /**
     * Keeps the last snackbar made so isSnackbarShown can stop a second message from stacking on a
     * visible one.
     */
    private var snackbar: Snackbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_client)
        // Injection fills presenter, which the listeners below and attachView use.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.title = resources.getString(R.string.select_clients)

        client_list.addToolbarScrollElevation(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        search_bar.setOnQueryTextChangedListener(object : SearchBar.OnQueryTextChangedListener {
            override fun onQueryTextChanged(query: String?) {
                presenter.model.searchQuery = query
                // Invalidating the current paging source makes paging load again, so the results
                // reflect the query just stored.
                presenter.model.pagingSource.invalidate()
            }
        })

        selected_clients_list.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // A chip tap removes that client from the interactor and the strip, hides the strip if
        // nothing is left, and clears the matching row in the main list.
        selectedClientAdapter = SelectedCoachClientAdapter(object : SelectedCoachClientAdapter.OnClickListener {
            override fun onClick(item: CoachClientListItem) {
                presenter.model.coachClientSelectInteractor.removeClient(item)
                presenter.view.removeSelectedClient(item)
                presenter.view.setSelectedListVisible(presenter.model.hasSelectedClients())

                // Stays -1 when no loaded row has the chip's id, since the snapshot holds only
                // items that are already loaded.
                var deselectedClientIndex = -1
                presenter.view.getClientItems().forEachIndexed { index, clientItem ->
                    if (clientItem.id == item.id) {
                        // update UI data for client
                        deselectedClientIndex = index
                        // The flag is changed on the item object itself, and the row is then
                        // redrawn by its index.
                        clientItem.isSelected = false
                    }
                }
                // update UI in client list adapter
                presenter.view.notifyClientChanged(deselectedClientIndex)
            }
        })
        selected_clients_list.itemAnimator = SelectedClientListItemAnimator()
        selected_clients_list.adapter = selectedClientAdapter


        client_list.layoutManager = LinearLayoutManager(this)
        client_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Dragging the list closes the search bar; other scroll states leave it alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    search_bar.setSearchActive(false)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        clientAdapter = CoachClientListAdapter(true, object : CoachClientListAdapter.ItemClickListener {
            override fun onItemClick(item: CoachClientListItem) {
                // isSelected already holds the state after the tap, so true means the client is
                // being added.
                if (item.isSelected == true) {
                    val clientAdded = presenter.model.coachClientSelectInteractor.addClient(item)
                    // Any result but true, null included, counts as refused, and the row's check
                    // is undone.
                    if (clientAdded == true) {
                        presenter.view.addSelectedClient(item)
                        presenter.view.scrollSelectedListToEnd()
                    } else {
                        // show reached limit message
                        presenter.view.showMaxClientsSelectedMessage()
                        item.isSelected = false
                        // indexOf matches by equality against the loaded snapshot to find the row
                        // to redraw.
                        presenter.view.notifyClientChanged(presenter.view.getClientItems().indexOf(item))
                    }
                } else {
                    presenter.model.coachClientSelectInteractor.removeClient(item)
                    presenter.view.removeSelectedClient(item)
                }

                // Visibility is recomputed after every tap, so the strip collapses when the last
                // client is removed.
                presenter.view.setSelectedListVisible(presenter.model.hasSelectedClients())
            }

            override fun onItemDeselected(item: CoachClientListItem) {
            }
        })
        // Acts only when the source refresh is NotLoading, which leaves loading and error states
        // untouched.
        clientAdapter.addLoadStateListener { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading) {
                // Empty means paging has reached its end with zero items. For example, a fresh
                // load with no clients has end reached and itemCount 0.
                if (loadState.append.endOfPaginationReached && clientAdapter.itemCount < 1) {
                    // With no query, the coach has no clients at all, so search, strip and
                    // continue are hidden. With a query such as "ann" that matches nothing, only
                    // the no-results message shows, and search stays available so the query can be
                    // changed.
                    if (presenter.model.searchQuery.isNullOrEmpty()) {
                        presenter.view.showNoActiveClients()
                        presenter.view.hideSelectedClientList()
                        presenter.view.hideSearchMenuItem()
                        presenter.view.hideContinueButton()
                    } else {
                        presenter.view.showEmptyClientList()
                    }
                    presenter.view.hideClientList()
                } else {
                    presenter.view.showSearchMenuItem()
                    presenter.view.showSelectedClientList()
                    presenter.view.showClientList()
                    presenter.view.showContinueButton()
                    presenter.view.hideNoContent()
                }
            }
        }
        client_list.adapter = clientAdapter

        fab_continue.setOnClickListener { presenter.returnSelectedClients() }
        fab_continue.applyBottomInsetMargin()

        // Runs last so that both lateinit adapters exist before the presenter starts calling view
        // methods such as submitClientData.
        presenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated straight into the toolbar, and the visibility of its search item is
        // set in onPrepareOptionsMenu.
        toolbar.inflateMenu(R.menu.menu_search)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            search_bar.setSearchActive(true)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Runs again after each invalidateOptionsMenu from showSearchMenuItem or
        // hideSearchMenuItem.
        menu?.findItem(R.id.search)?.isVisible = searchMenuVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.COACH_SELECT_CLIENTS)
    }

    override fun setSelectedListVisible(visible: Boolean) {
        // Returns early when the strip is already heading to the requested state.
        if (visible != selectedListVisible) {
            selectedListVisible = visible
            val listHeight = resources.getDimension(R.dimen.selected_client_list_height).toInt()
            // Animates the height between 0 and the list dimension over 200 ms. If the dimension
            // is 80 px, showing goes from 0 to 80 and hiding from 80 to 0.
            ValueAnimator.ofInt(
                if (selectedListVisible) 0 else listHeight,
                if (selectedListVisible) listHeight else 0
            )
                .apply {
                    duration = 200L
                    addUpdateListener { animation ->
                        // resize the selected client list to the animated height
                        val layoutParams = selected_clients_list.layoutParams
                        layoutParams.height = animation.animatedValue as Int
                        // Assigning the params again on every frame makes the view lay out at the
                        // new height.
                        selected_clients_list.layoutParams = layoutParams
                    }
                    start()
                }
        }
    }

    override fun showNoActiveClients() {
        val message = resources.getString(R.string.no_active_clients_add_clients_first)
        showNoContent(R.drawable.ic_person_toned, message)
        no_content?.show()
    }

    override fun showEmptyClientList() {
        showNoContent(R.drawable.ic_no_search_results, resources.getString(R.string.no_content_coach_clients))
        no_content.show()
    }

    /**
     * Sets the icon and message and makes the no-content view visible. Callers then call show on
     * it as well.
     */
    fun showNoContent(drawableResource: Int, message: String) {
        no_content.setContent(drawableResource, message)
        no_content.visibility = View.VISIBLE
    }

    override fun showRequiresClientMessage() {
        // Skips the message while another snackbar is still showing, so repeated taps do not queue
        // copies.
        if (!isSnackbarShown()) {
            showSnackbar(resources.getString(R.string.action_requires_client))
        }
    }

    override fun showMaxClientsSelectedMessage() {
        if (!isSnackbarShown()) {
            val message = resources.getString(R.string.action_max_clients_selected)
            // The message string is formatted with the count 10.
            showSnackbar(String.format(message, 10))
        }
    }

    override fun showClientList() {
        client_list.show()
    }

    override fun hideClientList() {
        client_list.gone()
    }

    override fun showSelectedClientList() {
        selected_clients_list.show()
    }

    override fun hideSelectedClientList() {
        selected_clients_list.gone()
    }

    override fun showSearchMenuItem() {
        searchMenuVisible = true
        invalidateOptionsMenu()
    }

    override fun hideSearchMenuItem() {
        searchMenuVisible = false
        invalidateOptionsMenu()
    }

    override fun showContinueButton() {
        fab_continue.show()
    }

    override fun hideContinueButton() {
        fab_continue.hide()
    }

    override fun hideNoContent() {
        no_content.gone()
    }

    override fun submitClientData(lifecycle: Lifecycle, pagingData: PagingData<CoachClientListItem>) {
        clientAdapter.submitData(lifecycle, pagingData)
    }

    override fun getClientItems(): List<CoachClientListItem> {
        // Returns only the items paging has loaded so far, not the full result set.
        return clientAdapter.snapshot().items
    }

    override fun notifyClientChanged(index: Int) {
        clientAdapter.notifyItemChanged(index)
    }

    override fun addSelectedClient(item: CoachClientListItem) {
        selectedClientAdapter.items.add(item)
        // all items are added to the end of the list
        selectedClientAdapter.notifyItemInserted(selectedClientAdapter.items.size)
    }

    override fun removeSelectedClient(item: CoachClientListItem) {
        var removedClientIndex = -1
        // Scans every item and keeps the index of the last one whose id matches.
        selectedClientAdapter.items.forEachIndexed { index, clientItem ->
            if (clientItem.id == item.id) {
                removedClientIndex = index
            }
        }
        // A client that is not in the strip is ignored, so the adapter is notified only about a
        // real removal.
        if (removedClientIndex >= 0) {
            selectedClientAdapter.items.removeAt(removedClientIndex)
            selectedClientAdapter.notifyItemRemoved(removedClientIndex)
        }
    }

    override fun scrollSelectedListToEnd() {
        selected_clients_list.smoothScrollToPosition(selectedClientAdapter.itemCount)
    }

    override fun returnSelectedClients(selectedClients: MutableList<UserWeight>) {
        // The list is put on the activity's own intent under "extra_selected_users", and that
        // intent is returned with RESULT_OK. The cast needs the runtime list to be Serializable.
        intent.putExtra("extra_selected_users", selectedClients as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun showSnackbar(message: String) {
        // Anchored to layout_holder; the snackbar is stored so isSnackbarShown can check it later.
        snackbar = Snackbar.make(layout_holder, message, Snackbar.LENGTH_SHORT)
            .apply {
                val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
                // The left, top and right margins are 12 raw pixels, not dp. The bottom margin
                // comes from a dimension so the snackbar sits above the continue button.
                val margin = 12
                layoutParams.setMargins(
                    margin, // left
                    margin, // top
                    margin, // right
                    resources.getDimension(R.dimen.snackbar_margin_above_fab).toInt() // bottom
                )
                view.layoutParams = layoutParams
                view.background = getDrawable(R.drawable.bg_snackbar)

                // The elevation of 6 is in pixels, and the drawable replaces the default snackbar
                // background.
                ViewCompat.setElevation(view, 6f)

                show()
            }
    }

    fun isSnackbarShown(): Boolean {
        // False when no snackbar has been made yet.
        return snackbar?.isShown ?: false
    }

    companion object
}
