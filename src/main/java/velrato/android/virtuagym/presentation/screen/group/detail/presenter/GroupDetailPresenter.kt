/*
 * Drives the group screen through its View interface. resume subscribes to the bus and loads the
 * group once; the group load fills the header section and then asks for page 1 of messages, and
 * every membership change reloads everything. Results arrive on the main thread and change
 * sections, which items flattens in MapKey order, so the header always comes before the messages.
 * Every subscription goes into one CompositeSubscription, and view must be assigned before resume.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import app.click.ScreenClickListener
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.group.detail.GroupDetailBus
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetail
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailHeaderItem
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupDetailRequester
import velrato.android.virtuagym.presentation.screen.group.detail.model.GroupMembership
import java.io.IOException
import java.util.EnumMap
import javax.inject.Inject

/**
 * The group screen: loads the group (header) and its messages page by page, and joins, asks to
 * join or leaves it. The list shows the sections in MapKey order.
 */
class GroupDetailPresenter @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var requester: GroupDetailRequester

    @Inject
    lateinit var groupDetailBus: GroupDetailBus

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    /**
     * A section that is absent contributes no rows, and items walks MapKey.values() for its order.
     */
    val sections: MutableMap<MapKey, MutableList<ListItem>> = EnumMap(MapKey::class.java)

    /** The loaded group; null until the first load answers. */
    var group: GroupDetail? = null

    /** Every row of the list, section by section. */
    val items: List<ListItem>
        get() = MapKey.values().flatMap { sections[it].orEmpty() }

    enum class MapKey { HEADER, MESSAGES }

    fun membership(): GroupMembership = group?.membership ?: GroupMembership.NONE

    fun resume() {
        // Each resume adds fresh bus subscriptions to the same composite; the load runs only while
        // no group is held, so coming back to the screen does not fetch again.
        subscriptions.add(groupDetailBus.subscribeToDescriptionClicks { view.showMessageDialog(it) })
        subscriptions.add(groupDetailBus.subscribeToMessageClicks { navigator.openStreamItemDetail(it) })
        if (group == null) {
            loadGroup()
        }
    }

    fun reload() {
        // Clearing group first makes loadPage return early until the new group arrives, and
        // resetting pagination restarts paging from page 1.
        group = null
        view.resetPagination()
        loadGroup()
    }

    private fun loadGroup() {
        view.showLoader()
        subscriptions.add(requester.getGroup(view.getGroupId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loaded ->
                group = loaded
                view.showGroupName(loaded.name)
                val imageId = loaded.imageId
                if (imageId != null) view.loadHeaderImage(imageId) else view.showPlaceholderImage()
                // The header section is replaced, not appended, so a reload keeps a single header
                // row.
                sections[MapKey.HEADER] = arrayListOf<ListItem>(GroupDetailHeaderItem(loaded))
                showMembership(loaded.membership)
                showItems()
                // Runs after group has been set, since loadPage returns early while group is null.
                loadPage(1)
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                // A failed load leaves group null, so the next resume tries again.
                view.showNoNetworkDialog()
            }))
    }

    /** Page [page] of the messages; only members (and open groups) see them. */
    fun loadPage(page: Int) {
        val loaded = group ?: return
        // A private group the user has not joined shows no messages: INVITED on a private group
        // drops the section and stops, while an open group loads its messages for anyone.
        if (!loaded.membership.isMember() && loaded.isPrivate) {
            sections.remove(MapKey.MESSAGES)
            showItems()
            view.hideLoader()
            return
        }
        subscriptions.add(requester.getMessages(loaded.id, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ messages ->
                val section = sections.getOrPut(MapKey.MESSAGES) { ArrayList() }
                // Page 1 replaces earlier messages and later pages append, so after a reload page
                // 1 clears the old list before page 2 adds to it.
                if (page == 1) section.clear()
                section.addAll(messages)
                view.hideLoader()
                showItems()
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                // Only a network failure on the first page brings up a dialog; a failed later page
                // is just logged.
                if (error is IOException && page == 1) view.showNetworkRequiredDialog()
            }))
    }

    /** Opens the compose screen for this group (ScreenClickListener's group branch). */
    fun onClickCreatePost(clicked: android.view.View) {
        ScreenClickListener(view, 2).onClick(clicked)
    }

    /** Joins an open group, or asks to join a private one. */
    fun requestJoin() {
        val loaded = group ?: return
        view.showLoader()
        // The action button stays hidden while the request runs; showMembership sets the buttons
        // again on success or failure.
        view.hideActionButton()
        changeMembership(requester.join(loaded.id))
    }

    /** Leaves the group, or withdraws the invitation or request. */
    fun leave() {
        val loaded = group ?: return
        // A successful leave always ends in NONE, whatever the server answers.
        changeMembership(requester.leave(loaded.id).map { GroupMembership.NONE })
    }

    private fun changeMembership(request: Single<GroupMembership>) {
        subscriptions.add(request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ membership ->
                group?.membership = membership
                showMembership(membership)
                view.hideLoader()
                reload()
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                // On failure the buttons for the previous membership are put back.
                group?.let { showMembership(it.membership) }
                view.showNetworkRequiredDialog()
            }))
    }

    private fun showMembership(membership: GroupMembership) {
        // The when covers every membership; NONE on a private group shows the request button, on
        // an open group the join button.
        when (membership) {
            GroupMembership.MEMBER -> {
                view.hideActionButton()
                view.showLeaveGroupButton()
                view.setupActionButtons()
            }
            GroupMembership.INVITED, GroupMembership.REQUESTED -> {
                view.hideLeaveGroupButton()
                view.showCancelInvitationButton()
            }
            GroupMembership.NONE -> {
                view.hideLeaveGroupButton()
                if (group?.isPrivate == true) view.showRequestToJoinButton() else view.showJoinGroupButton()
            }
        }
    }

    private fun showItems() {
        // Hands over a freshly flattened list each time, followed by a full notify.
        view.setItems(items)
        view.notifyAdapterChanged()
        view.hideLoading()
    }

    /**
     * The screen contract the presenter drives; the calls made from request results run on the
     * main thread.
     */
    interface View {
        fun getGroupId(): Int
        fun setupActionButtons()
        fun setItems(items: List<ListItem>)
        fun notifyAdapterChanged()
        fun loadHeaderImage(imageId: String)
        fun showPlaceholderImage()
        fun showMessageDialog(description: String)
        fun showLeaveGroupButton()
        fun hideLeaveGroupButton()
        fun showRequestToJoinButton()
        fun showCancelInvitationButton()
        fun showJoinGroupButton()
        fun hideFabButton()
        fun animateFabOut()
        fun hideActionButton()
        fun showGroupName(groupName: String)
        fun showLoader()
        fun hideLoader()
        fun hideLoading()
        fun showNoNetworkDialog()
        fun showNetworkRequiredDialog()
        fun showNotLoggedInMessage()
        fun resetPagination()
        fun updateItemAt(position: Int)
    }
}
