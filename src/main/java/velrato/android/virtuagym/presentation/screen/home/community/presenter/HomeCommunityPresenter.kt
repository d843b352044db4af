/*
 * Loads the user's joined groups for the community tab and hands them to the attached View as
 * group card items. refresh hides any earlier error and starts the request. A result is stored in
 * groups and shown through reload, while a failure stops the refresh spinner and shows the error.
 * The request runs on an IO thread and its callbacks run on the main thread. The owner clears
 * subscriptions when its view goes.
 */
package velrato.android.virtuagym.presentation.screen.home.community.presenter

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.domain.api.group.requester.GroupRequester
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.group.overview.model.GroupOverviewItem
import velrato.android.virtuagym.presentation.screen.home.community.view.groups.model.GroupCardGroupItem
import javax.inject.Inject

/**
 * The community tab: the compose row and the card of the user's groups (the partner card), which
 * is requested again on a refresh.
 */
class HomeCommunityPresenter @Inject constructor() {

    @Inject
    lateinit var groupRequester: GroupRequester

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    lateinit var view: View

    /**
     * The last successful result. A failure leaves it unchanged, so reload still shows it after
     * the newest request failed.
     */
    var groups: List<GroupCardGroupItem> = emptyList()

    val subscriptions = CompositeSubscription()

    /** Requests the user's groups again and shows them. */
    fun refreshPartnerCard() {
        subscriptions.add(groupRequester.getJoinedGroups()
            .map { list -> list.map { GroupOverviewItem.fromJson(it) }.map { GroupCardGroupItem(it.id, it.name, it.imageId) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                groups = it
                reload()
            }, { error ->
                Logger.error(error)
                view.stopRefreshing()
                view.showNetworkError()
            }))
    }

    /** Shows the tab's rows with the groups loaded last. */
    fun reload() {
        view.stopRefreshing()
        view.showGroups(groups)
    }

    fun refresh() {
        view.hideNetworkError()
        refreshPartnerCard()
    }

    interface View {
        fun showGroups(groups: List<GroupCardGroupItem>)
        fun showNetworkError()
        fun hideNetworkError()
        fun stopRefreshing()
    }
}
