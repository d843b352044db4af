/*
 * Shows one group's detail screen: a header image, the group name and a paged list of items, plus
 * a join, request or cancel button or a leave-group menu entry, depending on membership. The
 * activity injects a GroupDetailPresenter, registers itself as the presenter's view and then
 * mostly turns the presenter's view calls into changes to the list adapter, buttons, loader,
 * options menu and dialogs. Input flows the other way: reaching a new page asks the presenter for
 * it, and button and menu clicks call requestJoin or leave. The presenter is resumed in onResume,
 * and its subscriptions are cleared in onPause.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.fab.BrandAwareFab
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.logging.Logger
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupMembership
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter
import velrato.android.virtuagym.presentation.screen.group.detail.presenter.GroupDetailPresenter.MapKey
import velrato.android.virtuagym.presentation.widget.headerimageview.DimensionRatio
import velrato.android.virtuagym.presentation.widget.headerimageview.HeaderImageViewActivity
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

class GroupDetailActivity : HeaderImageViewActivity(), GroupDetailPresenter.View {

    @Inject
    lateinit var presenter: GroupDetailPresenter
    @Inject
    lateinit var dialogFactory: DialogFactory

    override val headerDimensionRatio: DimensionRatio
        get() = DimensionRatio.FOUR_BY_THREE
    /**
     * Only onPrepareOptionsMenu reads this flag; the show and hide leave-group methods flip it and
     * call invalidateOptionsMenu so the menu is prepared again with the new visibility.
     */
    private var leaveGroupVisible = false

    /**
     * Both this and paginationHandler are assigned only in setupRecyclerView; as lateinit
     * properties, any use before then throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: GroupDetailAdapter
    private lateinit var paginationHandler: RecyclerViewPaginationHandler

    override fun reloadData() {
        presenter.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the presenter is touched on the following lines, because
        // both injected properties are lateinit.
        Injector.obtain(this).inject(this)
        findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = true

        presenter.view = this
        // Map put replaces any list already stored under HEADER or MESSAGES with a fresh empty
        // one.
        presenter.sections.put(MapKey.HEADER, ArrayList<ListItem>())
        presenter.sections.put(MapKey.MESSAGES, ArrayList<ListItem>())
    }

    override fun setupActionButtons() {
        // The button layout is set first so that the button_container and fab_button lookups below
        // resolve inside it.
        setButtonContainerLayoutRes(R.layout.group_detail_button_layout)
        findViewById<ConstraintLayout>(R.id.button_container).show()
        findViewById<BrandAwareFab>(R.id.fab_button).setOnClickListener {
            presenter.onClickCreatePost(it)
        }
    }

    override fun setItems(items: List<ListItem>) {
        adapter.setItems(items)
    }

    override fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun setupRecyclerView() {
        val recyclerView = getRecyclerView()
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        adapter = GroupDetailAdapter()
        recyclerView.adapter = adapter

        // Each page number the handler reports goes straight to presenter.loadPage;
        // resetPagination later calls reset on this same handler.
        paginationHandler = RecyclerViewPaginationHandler(recyclerView, layoutManager, 10)
        paginationHandler.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadPage(page)
            }
        })
    }

    override fun loadHeaderImage(imageId: String) {
        showHeaderImage(imageId, R.drawable.placeholder_group)
    }

    override fun showMessageDialog(description: String) {
        val dialog = dialogFactory.createMessageDialog(description)
        dialog.show()
    }

    override fun showLeaveGroupButton() {
        leaveGroupVisible = true
        invalidateOptionsMenu()
    }

    override fun showRequestToJoinButton() {
        showActionButton(textRes = R.string.social_group_ask_invite, onClick = {
            presenter.requestJoin()
        })
    }

    override fun showCancelInvitationButton() {
        showActionButton(textRes = R.string.social_group_cancel_invite, onClick = {
            if (presenter.membership() != GroupMembership.NONE) {
                presenter.view.showLoader()
                presenter.view.hideActionButton()
                presenter.leave()
            } else {
                presenter.view.showNetworkRequiredDialog()
            }
        })
    }

    override fun showJoinGroupButton() {
        showActionButton(textRes = R.string.social_group_join, onClick = {
            presenter.requestJoin()
        })
    }

    override fun hideFabButton() {
        findViewById<BrandAwareFab>(R.id.fab_button).gone()
    }

    override fun animateFabOut() {
        findViewById<BrandAwareFab>(R.id.fab_button).animateOut()
    }

    /**
     * The single action_button is reused for every action: each call hides the FAB and replaces
     * the button's text and click handler, so only the action from the most recent show call stays
     * attached.
     */
    private fun showActionButton(textRes: Int, onClick: () -> Unit) {
        findViewById<BrandAwareFab>(R.id.fab_button).gone()
        findViewById<BrandAwareRaisedButton>(R.id.action_button).setText(textRes)
        findViewById<BrandAwareRaisedButton>(R.id.action_button).onClick { onClick() }
        findViewById<BrandAwareRaisedButton>(R.id.action_button).visible()
    }

    override fun hideActionButton() {
        findViewById<BrandAwareRaisedButton>(R.id.action_button).gone()
    }

    override fun hideLeaveGroupButton() {
        leaveGroupVisible = false
        invalidateOptionsMenu()
    }

    override fun showGroupName(groupName: String) {
        setHeaderTitle(groupName)
        setToolbarTitle(groupName)
    }

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.progress_loader).visible()
    }

    override fun hideLoader() {
        // Hiding runs hideLoading, which calls finishLoading, and then also hides the
        // progress_loader view.
        hideLoading()
        findViewById<BrandAwareLoader>(R.id.progress_loader).gone()
    }

    override fun showNoNetworkDialog() {
        // The OK click and any dismissal both call finish, so this screen closes however the
        // dialog goes away.
        val alertDialog = dialogFactory.createMessageDialog(R.string.error_no_network_connection)
        alertDialog.okClickedListener = object : OkDialog.OkClickedListener {
            override fun onOkClicked(dialog: Dialog?) {
                finish()
            }
        }
        alertDialog.setOnDismissListener { dialogInterface -> finish() }
        alertDialog.show()
    }

    override fun showNotLoggedInMessage() {
        dialogFactory.createMessageDialog(R.string.social_login_required).show()
    }

    override fun showNetworkRequiredDialog() {
        try {
            val dialog = dialogFactory.createMessageDialog(R.string.error_action_requires_network)
            dialog.show()
        } catch (ignored: Throwable) {
        }

    }

    override fun resetPagination() {
        paginationHandler.reset()
    }

    override fun showPlaceholderImage() {
        setupImageView(R.drawable.placeholder_group)
    }

    override fun updateItemAt(position: Int) {
        adapter.notifyItemChanged(position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request 9 reloads the whole screen, while request 17 carries back one edited stream item
        // to merge into the current list.
        when (requestCode) {
            9 -> presenter.reload()
            17 -> if (data != null && data.hasExtra("extra_stream_item")) {
                if (resultCode == Activity.RESULT_OK) {
                    val changedItem = data.getSerializableExtra("extra_stream_item") as StreamItem?

                    if (changedItem != null) {
                        // A linear search finds the first presenter item that is == to the
                        // returned one, copies only its socialUpdate, redraws just that row and
                        // stops. For example, a match at index 3 leads to updateItemAt(3), which
                        // calls notifyItemChanged(3).
                        val size = presenter.items.size
                        for (i in 0 until size) {
                            try {
                                // The nullable cast still throws for a non-null item that is not a
                                // StreamItem; the catch logs that item's view type and the search
                                // moves on to the next index.
                                val presentItem = presenter.items[i] as StreamItem?

                                if (presentItem != null && presentItem == changedItem) {
                                    presentItem.socialUpdate = changedItem.socialUpdate
                                    presenter.view.updateItemAt(i)
                                    break
                                }
                            } catch (ex: Exception) {
                                Logger.d("Unable to cast " + presenter.items[i].getViewType() + " to a stream item : error - " + ex.message);
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        presenter.resume()
    }

    override fun onPause() {
        super.onPause()

        // This pairs with presenter.resume in onResume: every pause clears the presenter's
        // subscriptions.
        presenter.subscriptions.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_leave_group) {
            // Only members leave through this item. Non-members get the network-required dialog
            // instead of a leave request.
            if (presenter.membership().isMember()) {
                presenter.view.showLoader()
                presenter.leave()
            } else {
                presenter.view.showNetworkRequiredDialog()
            }
            // Returning true marks the leave item as handled; every other item goes to the
            // superclass.
            true
        } else super.onOptionsItemSelected(item)

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_group_details, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Visibility is taken from leaveGroupVisible each time the menu is prepared, which happens
        // again after each invalidateOptionsMenu.
        menu.findItem(R.id.menu_leave_group).isVisible = leaveGroupVisible
        return super.onPrepareOptionsMenu(menu)
    }

    override fun finish() {
        super.finish()
        // Every finish plays this slide-out-to-right transition, including the finishes triggered
        // by the no-network dialog.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun getGroupId(): Int {
        // The result is 0 when the launching intent has no extra_group_id.
        return intent.getIntExtra("extra_group_id", 0)
    }

    override fun hideLoading() {
        finishLoading()
    }

    companion object
}
