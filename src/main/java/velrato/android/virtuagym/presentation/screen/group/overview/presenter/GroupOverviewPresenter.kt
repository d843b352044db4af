/*
 * Drives the group overview screen. It loads the user's joined groups and the community's groups
 * on an IO thread and posts the results to the attached View on the main thread. A row tap from
 * GroupOverviewBus becomes navigation to that group's detail. Every load and the tap subscription
 * go into one CompositeSubscription, which the screen clears when it is destroyed. view must be
 * assigned before any load or tap, since every callback uses it.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.group.overview.GroupOverviewBus
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewRequester
import javax.inject.Inject

/**
 * The group overview: the user's own groups and the community's groups; a tapped group opens.
 */
class GroupOverviewPresenter @Inject constructor() {

    @Inject
    lateinit var groupRequester: GroupRequester

    @Inject
    lateinit var groupOverviewRequester: GroupOverviewRequester

    @Inject
    lateinit var groupOverviewBus: GroupOverviewBus

    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    /**
     * The owner clears it rather than unsubscribing it, so it can still take new subscriptions
     * after a clear.
     */
    val subscriptions = CompositeSubscription()

    fun resume() {
        // Adds one listener per call, and the tapped row's id is the group id that gets opened.
        subscriptions.add(groupOverviewBus.subscribeToGroupClicks { navigator.openGroupDetail(it.id) })
    }

    /** The groups the user joined or is invited to. */
    fun loadGroup() {
        // The loader is hidden on both outcomes; only a failure shows the network error.
        view.showLoader()
        subscriptions.add(groupRequester.getJoinedGroups()
            .map { groups -> groups.map { GroupOverviewItem.fromJson(it) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.hideLoader()
                view.showMyGroups(it)
            }, { error ->
                Logger.error(error)
                view.hideLoader()
                view.showNetworkError()
            }))
    }

    /** The community's groups, without those the user is already in. */
    fun loadCommunity() {
        // Shows no loader and no error view: a failure is only logged, and the community rows stay
        // as they were.
        subscriptions.add(groupOverviewRequester.getCommunityGroups()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.showCommunityGroups(it)
            }, { error ->
                Logger.error(error)
            }))
    }

    interface View {
        fun showMyGroups(groups: List<GroupOverviewItem>)
        fun showCommunityGroups(groups: List<GroupOverviewItem>)
        fun showLoader()
        fun hideLoader()
        fun showNetworkError()
    }
}
