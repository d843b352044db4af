/*
 * Drives the coach's client list screen: it pages clients into the view, counts them, and gates
 * each add or import action on the freemium client limit. attachView must run first, because every
 * other method calls through view. refreshClientList loads the coach membership that the limit
 * checks read, then re-counts and invalidates the paging source. Counting runs in the lifecycle's
 * coroutine scope, while contact lookup and unsubscribing run as Rx Singles held in one
 * CompositeSubscription. Sync, unsubscribe and the count all end by pushing new state back to the
 * view.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.clients.presenter

import android.Manifest
import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.contact.ContactRetriever
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.observeSyncResult
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.client.account.model.CoachClientUnsubscribeInteractor
import velrato.android.virtuagym.presentation.screen.coach.home.clients.model.CoachClientListModel
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription

class CoachHomeClientListPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var clientListModel: CoachClientListModel

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    @Inject
    lateinit var coachClientUnsubscribeInteractor: CoachClientUnsubscribeInteractor

    @Inject
    lateinit var permissionRequester: PermissionRequester

    @Inject
    lateinit var contactRetriever: ContactRetriever

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    /** The screen's lifecycle: the paging and the counts run while it lasts. */
    @Inject
    lateinit var lifecycle: Lifecycle

    /**
     * Coroutines launched here are cancelled when the injected lifecycle is destroyed, so paging
     * collection and counting stop with the screen.
     */
    val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    interface View {
        fun showContent()
        fun showUpgradeBanner()
        fun hideUpgradeBanner()
        fun showClientLimit(limit: Int)
        fun showUnlimitedClients()
        fun showClientLimitReached()
        fun showAddClientOption()
        fun hideAddClientOption()
        fun showEmptyState()
        fun hideEmptyState()
        fun showFabMenu()
        fun showAddClientButton()
        fun showMoreOptions()
        fun showClientsHint()
        fun hidePermissionHint()
        fun showAddClientDialog()
        fun showContactsImportOption()
        fun showPermissionRationale()
        fun showClientDetails(coachClient: CoachClient, position: Int)
        fun showUnsubscribeError()
        fun showProgress()
        fun hideProgress()
        fun showRetry()
        fun hideClientList()
        fun hideRefreshing()
        fun hideLoading()
        fun showUpgradeDialog()
        fun showPagedClients(lifecycle: Lifecycle, clients: PagingData<CoachClientListItem>)
        fun setClientCount(count: Int)
        fun isVisible(): Boolean
        fun isActive(): Boolean
    }

    lateinit var view: View
    /**
     * Holds the last result of countClients and stays 0 until the first count finishes, so limit
     * checks made before then let the action through.
     */
    var clientCount = 0

    /**
     * Assigned only in refreshClientList; reading it earlier throws
     * UninitializedPropertyAccessException, for example a limit check on a freemium club before
     * the first refresh.
     */
    private lateinit var coachMembership: CoachMembership
    private val subscriptions = CompositeSubscription()

    fun attachView(clientListView: View) {
        view = clientListView

        // cachedIn keeps loaded pages in lifecycleScope, and collectLatest cancels delivery of an
        // older PagingData when a newer one arrives after invalidation.
        lifecycleScope.launchWhenCreated {
            clientListModel.getAllClientListItemsFlow().cachedIn(lifecycleScope).collectLatest { pagedClients ->
                view.showPagedClients(lifecycle, pagedClients)
            }
        }
    }

    /**
     * Runs action unless the club is freemium and the count has reached maxClients. With
     * maxClients 5, a count of 5 shows the limit-reached message to DIAMOND members and the
     * upgrade dialog to others, while a count of 4 runs the action. Non-freemium clubs always run
     * it.
     */
    fun checkClientLimit(action: () -> Unit) {
        if (clubFeatures.isFreemiumCoaching() && clientCount >= coachMembership.maxClients) {
            if (coachMembership.getType() == CoachMembership.Type.DIAMOND) {
                view.showClientLimitReached()
            } else {
                view.showUpgradeDialog()
            }
        } else if (clubFeatures.isFreemiumCoaching() && clientCount >= coachMembership.maxClients) {
            view.showClientLimitReached()
        } else {
            action.invoke()
        }
    }

    fun addNewClient() {
        navigator.openAddClient(null)

        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ADD_NEW_CLIENT_ATTEMPTED)
    }

    fun requestContactsPermission() {
        permissionRequester.requestPermission(Manifest.permission.READ_CONTACTS) {
            view.showContactsImportOption()
        }

        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_IMPORT_NEW_CLIENT_ATTEMPTED)
    }

    fun onContactPicked(selectedClientUri: Uri) {
        // The resolver is taken from the retriever's own context before getContactDetails reads
        // the contact through it.
        contactRetriever.contentResolver = contactRetriever.context.contentResolver
        // The lookup runs only when subscribed, on the schedulers that applySchedulers sets, and
        // its details prefill the add-client form.
        val contactSingle = Single.create<ContactRetriever.ContactDetails> { subscriber ->
            subscriber.onSuccess(contactRetriever.getContactDetails(selectedClientUri))
        }
        subscriptions.add(
            contactSingle.applySchedulers()
                .subscribeOnSuccess { details ->
                    navigator.openAddClient(details)
                }
        )
    }

    fun onExtendedAddClientClicked() {
        // The extended button opens a dialog to choose how to add, instead of opening the form
        // directly.
        checkClientLimit { view.showAddClientDialog() }
    }

    fun onFabItemAddClientClicked() {
        checkClientLimit(::addNewClient)
    }

    fun onFabItemAddClientFromContactsClicked() {
        checkClientLimit(::requestContactsPermission)
    }

    /** The FAB menu's invite entries (the fragment wires neither yet): an invitation starts from the add-client form. */
    fun onInvitePendingClientsClicked() {
        checkClientLimit(::addNewClient)
    }

    fun onInviteTrialClientsClicked() {
        checkClientLimit(::addNewClient)
    }

    /**
     * Uses a strict comparison: with maxClients 5, a count of 5 gives false and a count of 6 gives
     * true.
     */
    fun isClientLimitReached(): Boolean {
        return clientCount > coachMembership.maxClients
    }

    /**
     * The membership is fetched before counting so the count's freemium checks read the current
     * limit, and invalidating the paging source makes the pager load a fresh list.
     */
    fun refreshClientList() {
        coachMembership = coachMembershipInteractor.getMembership()

        updateTotalClientsAmount()

        clientListModel.pagingSource.invalidate()
    }

    fun loadTotalClientsAmount() {
        updateTotalClientsAmount()

        // The screen view is tracked only on this entry point, not on refreshes.
        trackScreen()
    }

    private fun updateTotalClientsAmount() {
        // countClients is awaited inside the scope, so every view update below uses the new count.
        lifecycleScope.launch {
            clientCount = clientListModel.countClients()
            view.setClientCount(clientCount)

            // Only freemium clubs show a limit or unlimited label; other clubs leave it untouched.
            if (clubFeatures.isFreemiumCoaching()) {
                if (isClientLimitReached()) {
                    view.showClientLimit(coachMembership.maxClients)
                } else {
                    view.showUnlimitedClients()
                }
            }

            // The upgrade banner appears only to FREE members of a freemium club who already have
            // at least one client.
            if (clubFeatures.isFreemiumCoaching() && coachMembership.getType() == CoachMembership.Type.FREE && clientCount > 0) {
                view.showUpgradeBanner()
            } else {
                view.hideUpgradeBanner()
            }

            // The four branches cover permission to create members crossed with whether any
            // clients exist; only holders of the permission get the add-client option.
            val hasCreatePermission = memberPermissionsRepository.hasPermission(MemberPermissionsOption.CREATE_MEMBER)

            if (hasCreatePermission && clientCount > 0) {
                view.showAddClientButton()
                view.showContent()
                view.showFabMenu()
                view.showAddClientOption()
            } else if (hasCreatePermission) {
                view.hideEmptyState()
                view.showEmptyState()
                view.hidePermissionHint()
                view.showAddClientOption()
            } else if (clientCount > 0) {
                view.hideEmptyState()
                view.showAddClientButton()
                view.showContent()
                view.hideAddClientOption()
            } else {
                view.hideEmptyState()
                view.showAddClientButton()
                view.showEmptyState()
                view.hideAddClientOption()
            }
        }
    }

    fun syncClients() {
        // FULL_SYNC is enqueued as unique work. The first callback handles success and the second
        // failure, and both check isActive so a view that is no longer active is left alone.
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.FULL_SYNC.type).observeSyncResult({
            if (view.isActive()) {
                view.hideRefreshing()
                // Refreshing after a successful sync reloads the membership, count and pages so
                // synced clients appear.
                refreshClientList()
                view.showContent()
            }
        }, {
            if (view.isActive()) {
                view.hideRefreshing()
            }
        })
    }

    fun trackScreen() {
        // Logging only while visible keeps calls made for a hidden screen out of the screen
        // analytics.
        if (view.isVisible()) {
            analyticsInteractor.trackScreen(AnalyticsScreen.COACH_HOME_CLIENT_LIST)
        }
    }

    fun unsubscribeClient(coachClient: CoachClient) {
        view.showProgress()
        // The server response passes through handleUnsubscribeResponse, and map drops its value. A
        // failure in either step reaches the error callback, which also hides the progress
        // indicator.
        subscriptions.add(
            coachClientUnsubscribeInteractor.unsubscribeClient(coachClient)
                .flatMap { response -> coachClientUnsubscribeInteractor.handleUnsubscribeResponse(response) }
                .map { true }
                .applySchedulers()
                .subscribe(
                    {
                        view.hideProgress()
                        // The refresh removes the client from the paged list and updates the count
                        // and limit labels.
                        refreshClientList()
                    },
                    {
                        view.hideProgress()
                        view.showUnsubscribeError()
                    }
                )
        )
    }

    fun saveClientAndClose(coachClient: CoachClient) {
        // The client is stored locally before navigating, so home can read it once it opens.
        clientListModel.dataMapper.storeClient(coachClient)

        navigator.openHome()
    }
}
