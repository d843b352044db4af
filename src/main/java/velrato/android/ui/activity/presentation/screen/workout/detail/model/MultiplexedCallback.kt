/*
 * Routes callbacks from Play services tasks, AppAuth token requests, swipe-to-refresh, Play
 * Billing, nested scrolling, OkHttp listener creation and RxJava actions to screen and presenter
 * handlers, all through one class that implements every one of these interfaces. An instance holds
 * only a target and a caseIndex. The interface method that gets invoked picks a dispatch table,
 * and caseIndex then picks the type target is cast to and the private extension handler that runs.
 * The same index means different handlers under different interfaces, so target must match both
 * the index and the role the instance is registered for, or the cast throws ClassCastException.
 * The handlers read and change state on the target (presenters, views, navigators, subscriptions),
 * never on this class.
 */
package velrato.android.ui.activity.presentation.screen.workout.detail.model

import android.content.Intent
import android.content.IntentSender
import android.widget.HorizontalScrollView
import androidx.camera.core.ImageProxy
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.MultiplexedAction
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.mlkit.vision.barcode.Barcode
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.planinstance.PlanInstance
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.achievements.domain.model.achievement.Achievement
import velrato.android.vg_oauth.domain.prefs.VgOauthStatePrefsInteractor
import velrato.android.virtuagym.data.location.LocationSettingsBus
import velrato.android.virtuagym.data.location.LocationSettingsController
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.access.cma.presenter.CmaAccessPresenter
import velrato.android.virtuagym.presentation.screen.challenge.detail.view.ChallengeDetailActivity
import velrato.android.virtuagym.presentation.screen.challenge.overview.view.ChallengeOverviewActivity
import velrato.android.virtuagym.presentation.screen.coach.client.account.view.CoachClientAccountFragment
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.CoachClientCoachingFragment
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view.LordaVikFragment
import velrato.android.virtuagym.presentation.screen.coach.client.performance.view.CoachClientPerformanceFragment
import velrato.android.virtuagym.presentation.screen.coach.client.plan.view.CoachClientPlanFragment
import velrato.android.virtuagym.presentation.screen.coach.home.clients.view.CoachHomeClientListFragment
import velrato.android.virtuagym.presentation.screen.coach.home.feed.view.CoachHomeFeedFragment
import velrato.android.virtuagym.presentation.screen.coach.membership.presenter.CoachMembershipPresenter
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.group.overview.view.GroupOverviewActivity
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.explore.view.HomeExploreFragment
import velrato.android.virtuagym.presentation.screen.home.me.view.HomeMeFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.NotificationCenterActivity
import velrato.android.virtuagym.presentation.screen.scanner.QrCaptureActivity
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubFlexibleSchedule
import velrato.android.virtuagym.presentation.screen.schedule.webview.ClubWebSchedule
import velrato.android.virtuagym.presentation.screen.socialsearch._page.group.presenter.SearchGroupsPresenter
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.presenter.SearchUsersPresenter
import velrato.android.virtuagym.presentation.screen.socialsearch._page.user.view.SearchUsersActivity
import velrato.android.virtuagym.presentation.screen.userlist.model.UserListItem
import velrato.android.virtuagym.presentation.screen.userlist.presenter.UserListPresenter
import velrato.android.virtuagym.presentation.screen.workout.browser.main.view.WorkoutOverviewActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter
import velrato.android.virtuagym.presentation.widget.card.accountnavigation.model.NavigationCardItem
import velrato.android.virtuagym.presentation.widget.card.achievement.presenter.AchievementCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.clubworkouts.presenter.WorkoutsLibraryCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coach.contactinfo.presenter.CoachContactInfoPresenter
import velrato.android.virtuagym.presentation.widget.card.coachfinder.products.presenter.CoachProductsCardPresenter
import velrato.android.virtuagym.presentation.widget.card.coachfinder.skills.presenter.CoachSkillsCardPresenter
import velrato.android.virtuagym.presentation.widget.card.history.model.HistoryCardItem
import velrato.android.virtuagym.presentation.widget.card.history.presenter.HistoryCardPresenter
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.model.NutritionHistoryItemJsonModel
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.presenter.NutritionHistoryCardPresenter
import velrato.android.virtuagym.presentation.widget.splashscreen.presenter.AccessFragmentPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.TokenResponse
import okhttp3.Call
import okhttp3.EventListener
import rx.functions.Action1
import rx.functions.Func1
import java.util.ArrayList
import java.util.Calendar

// Dispatches every callback interface to the target, the handler being chosen by caseIndex.
class MultiplexedCallback(
    val target: Any,
    val caseIndex: Int,
) : OnCompleteListener<Any?>,
    AuthorizationService.TokenResponseCallback,
    SwipeRefreshLayout.OnRefreshListener,
    PurchasesUpdatedListener,
    OnSuccessListener<Any?>,
    NestedScrollView.OnScrollChangeListener,
    EventListener.Factory,
    Action1<Any?> {

    /**
     * caseIndex 0 and 1 run the inserts. Case 2 and the fallback only replace the incoming value
     * with target. (Not Func1's call: Action1's call below has the same parameter.)
     */
    @Suppress("UNCHECKED_CAST")
    fun call_2(param: Any?): Any? =
        when (caseIndex) {
            // Returns whatever activityDataMapper.insert returns for the list, unchanged; the
            // caller decides what to do with it.
            0 -> (target as CopyWorkout).muxCall(param as List<Activity>)
            1 -> (target as ScheduleWorkout).muxCall(param as List<Activity>)
            2 -> (target as List<*>).muxCall(param as Int?)
            else -> (target as PlanInstance).muxCall(param as Int?)
        }

    /**
     * Index 0 handles a location-settings check and index 1 a finished review flow. Any other
     * index treats target as a camera frame and closes it, whatever the task's outcome.
     */
    override fun onComplete(task: Task<Any?>) {
        when (caseIndex) {
            // The task is handed on as a whole; the handler unwraps it with getResult, so a failed
            // task surfaces there as an ApiException.
            0 -> (target as LocationSettingsController).muxCall(task)
            1 -> (target as FitnessBaseActivity).muxCall(task)
            else -> (target as ImageProxy).muxCall(task)
        }
    }

    /**
     * caseIndex plays no part here: billing updates always go to the coach membership presenter.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        (target as CoachMembershipPresenter).muxCall(billingResult, purchases)
    }

    /**
     * Indexes 3–11 and 13–18 each refresh one screen. Any other index falls to the notification
     * center, so the index must be chosen with that fallback in mind.
     */
    override fun onRefresh() {
        when (caseIndex) {
            3 -> (target as ChallengeDetailActivity).muxCall()
            4 -> (target as ChallengeOverviewActivity).muxCall()
            5 -> (target as CoachClientAccountFragment).muxCall()
            6 -> (target as CoachClientCoachingFragment).muxCall()
            7 -> (target as LordaVikFragment).muxCall()
            8 -> (target as CoachClientPerformanceFragment).muxCall()
            9 -> (target as CoachClientPlanFragment).muxCall()
            10 -> (target as CoachHomeClientListFragment).muxCall()
            11 -> (target as CoachHomeFeedFragment).muxCall()
            13 -> (target as TrainingDetailsActivity).muxCall()
            14 -> (target as GroupOverviewActivity).muxCall()
            15 -> (target as HomeCommunityFragment).muxCall()
            16 -> (target as HomeExploreFragment).muxCall()
            17 -> (target as HomeMeFragment).muxCall()
            18 -> (target as HomeMyPlanFragment).muxCall()
            else -> (target as NotificationCenterActivity).muxCall()
        }
    }

    /**
     * Only the new vertical offset matters to the handler; the horizontal and previous offsets are
     * dropped.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        (target as WorkoutOverviewActivity).muxCall(scrollY)
    }

    /**
     * caseIndex is not consulted. The result is cast to a barcode list, so this instance may only
     * be registered on a task that yields one.
     */
    override fun onSuccess(result: Any?) {
        (target as QrCaptureActivity).muxCall(result as List<Barcode>)
    }

    /**
     * Indexes 0–13 each select one handler and every other index reaches the nutrition error
     * handler. Cases that cast to a non-null type (String, UserListItem, PlanDefinition and
     * others) throw if t is null; cases 0, 1, 2 and 8 accept null.
     */
    override fun call(t: Any?) {
        when (caseIndex) {
            0 -> (target as ClubFlexibleSchedule).muxCall(t as Unit?)
            1 -> (target as ClubWebSchedule).muxCall(t as Unit?)
            2 -> (target as SearchGroupsPresenter).muxCall(t as String?)
            3 -> (target as SearchUsersPresenter).muxCall(t as String)
            4 -> (target as SearchUsersActivity).muxCall(t as UserListItem)
            5 -> (target as UserListPresenter<*>).muxCall(t as UserListItem)
            6 -> (target as WorkoutDetailPresenter).muxCall(t as PlanDefinition)
            7 -> (target as AchievementCardPresenter).muxCall(t as Achievement)
            8 -> (target as ActivateCoachClientCardPresenter).muxCall(t as Void?)
            9 -> (target as WorkoutsLibraryCardPresenter).muxCall(t as WorkoutPreviewListItem)
            10 -> (target as CoachContactInfoPresenter).muxCall(t as CoachProfile)
            11 -> (target as CoachProductsCardPresenter).muxCall(t as CoachProfile)
            12 -> (target as CoachSkillsCardPresenter).muxCall(t as CoachProfile)
            13 -> (target as HistoryCardPresenter).muxCall(t as HistoryCardItem)
            else -> (target as NutritionHistoryCardPresenter).muxCall(t as Throwable?)
        }
    }

    /**
     * Index 2 completes a CMA login; every other index completes the splash-screen access flow.
     */
    override fun onTokenRequestCompleted(tokenResponse: TokenResponse?, ex: AuthorizationException?) {
        when (caseIndex) {
            2 -> (target as CmaAccessPresenter).muxCall(tokenResponse, ex)
            else -> (target as AccessFragmentPresenter).muxCall(tokenResponse, ex)
        }
    }

    /**
     * The same target object is returned for each call, so one EventListener instance observes
     * every request made with this factory.
     */
    override fun create(call: Call): EventListener = (target as EventListener)

    private fun CopyWorkout.muxCall(activities: List<Activity>): Any? =
        activityDataMapper.insert(activities)

    /**
     * The value insert emits is mapped through a fresh instance with case 2, whose call_2 returns
     * its target, the activities list. So if insert emits 3, the subscriber receives the list of
     * three activities rather than the number.
     */
    private fun ScheduleWorkout.muxCall(activities: List<Activity>): Any? =
        activityDataMapper.insert(activities).map { MultiplexedCallback(activities, 2).call_2(it) }

    /**
     * The incoming value is discarded; the receiver itself becomes the result.
     */
    private fun List<*>.muxCall(insertedCount: Int?): Any? = this

    /**
     * Same as the list case: the plan instance replaces whatever value arrives.
     */
    private fun PlanInstance.muxCall(insertedCount: Int?): Any? = this

    private fun LocationSettingsController.muxCall(task: Task<*>) {
        try {
            // getResult throws the ApiException a failed task carries, which moves control to the
            // catch block below instead of returning null.
            val locationSettingsResponse = task.getResult(ApiException::class.java) as LocationSettingsResponse?
            val locationSettingsStates: LocationSettingsStates? = locationSettingsResponse?.locationSettingsStates
            // Example: network unusable and GPS usable gives !((true) and (false)) = true; both
            // unusable gives !(true and true) = false. The value is null only when the response or
            // its states are missing.
            val locationUsable: Boolean? =
                locationSettingsStates?.let { _ ->
                    // The location may be used if either the Network or GPS providers are enabled
                    !((!locationSettingsStates.isNetworkLocationUsable) and (!locationSettingsStates.isGpsUsable))
                }
            // singleSubscriber is nullable, so with no subscriber the outcome is silently dropped.
            if (locationUsable != null) {
                singleSubscriber?.onSuccess(locationUsable)
            } else {
                singleSubscriber?.onError(Throwable("Invalid location settings response"))
            }

        } catch (ex: ApiException) {
            // Only RESOLUTION_REQUIRED gets a chance to ask the user; every other status code
            // drops straight to reporting false.
            when (ex.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> // Location settings are not satisfied.
                    try {
                        // Listen to the location settings bus; the user's answer to the
                        // resolution dialog is broadcast there.
                        val onSettingsConfirmed = MultiplexedAction(this, 8)
                        // Subscribing before the dialog starts means a listener already exists by
                        // the time the user can answer it.
                        val locationSettingsSubscription = locationSettingsBus.subscribe(
                            LocationSettingsBus.sLocationSettingsDialogClicked,
                            onSettingsConfirmed
                        )
                        // The subscription is kept in the controller's own collection, which
                        // remains responsible for it after this handler returns.
                        subscriptions.add(locationSettingsSubscription)

                        val rae = ex as ResolvableApiException
                        // The result comes back to activity through its activity-result path under
                        // request code 15.
                        rae.startResolutionForResult(activity, 15)
                        // Returning here skips the onSuccess(false) below; the outcome is
                        // delivered later via the bus subscription.
                        return
                    } catch (sie: IntentSender.SendIntentException) {
                        // The dialog could not be shown; report the location as unusable below.
                    }
            }
            // Reached for every status code other than RESOLUTION_REQUIRED, and also when the
            // resolution dialog could not be launched.
            singleSubscriber?.onSuccess(false)
        }
    }

    private fun FitnessBaseActivity.muxCall(task: Task<*>) {
        // The task result is not inspected; finishing the flow counts as the user having rated.
        reviewDialogPresenter.rateClicked()
        // The stored flag lets other code tell that rating has been done.
        VelratoAppBase.prefs.putBoolean("app.rate_done", true)
    }

    /**
     * CameraX delivers no further frames to an analyzer until the current ImageProxy is closed, so
     * closing it here releases the frame once the task has completed.
     */
    private fun ImageProxy.muxCall(task: Task<*>) = close()

    private fun CoachMembershipPresenter.muxCall(billingResult: BillingResult, purchases: List<Purchase>?) {
        val interactor = iabInteractor
        // The `!!` runs before the null check on purchases, so a missing billingClient throws even
        // when there is nothing to acknowledge.
        val client = billingClient!!
        // A null purchase list does nothing; otherwise each purchase is acknowledged on its own,
        // with this presenter passed along.
        purchases?.forEach { purchase ->
            interactor.acknowledgePurchase(purchase, client, this)
        }
    }

    private fun ChallengeDetailActivity.muxCall() {
        // What the challenge counts is sent first, so the standings come down up to date.
        presenter.syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.CHALLENGE_UPDATE_SYNC.type)
        // Runs right after the sync is enqueued, without waiting for the sync to finish.
        presenter.refreshChallengeDetails(false)
        // Called right after the refresh is requested; the loader is hidden without waiting for
        // results.
        presenter.view.hideLoader()
    }

    private fun ChallengeOverviewActivity.muxCall() {
        // Clearing first keeps stale rows from mixing with the results requested next.
        presenter.view.clearChallenges()
        // A non-empty search term restarts that search at page 1; an empty one reloads the full
        // list.
        if (presenter.currentSearchTerm.isNotEmpty()) {
            presenter.performSearch(presenter.currentSearchTerm, 1)
        } else {
            presenter.refreshChallenges()
        }
    }

    /**
     * Indexes 5–9 all run the same selected-client sync. Some fragments reach the sync manager
     * through their presenter, others hold one directly.
     */
    private fun CoachClientAccountFragment.muxCall() {
        presenter
            .syncWorkerManager
            .runOneOffSyncByTypeSynchronously(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    private fun CoachClientCoachingFragment.muxCall() {
        syncWorkerManager.runOneOffSyncByTypeSynchronously(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    private fun LordaVikFragment.muxCall() {
        presenter
            .syncWorkerManager
            .runOneOffSyncByTypeSynchronously(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    private fun CoachClientPerformanceFragment.muxCall() {
        syncWorkerManager
            .runOneOffSyncByTypeSynchronously(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    private fun CoachClientPlanFragment.muxCall() {
        syncWorkerManager
            .runOneOffSyncByTypeSynchronously(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    private fun CoachHomeClientListFragment.muxCall() {
        // Client-list refresh is left to the presenter's own sync method rather than a sync-type
        // request.
        presenter.syncClients()
    }

    private fun CoachHomeFeedFragment.muxCall() {
        presenter.reloadAndPaginate()
    }

    private fun TrainingDetailsActivity.muxCall() {
        presenter.reloadEntries()
    }

    private fun GroupOverviewActivity.muxCall() {
        // Community data is requested before the group data; both are started back to back.
        presenter.loadCommunity()
        presenter.loadGroup()
    }

    private fun HomeCommunityFragment.muxCall() {
        // The stored groups are synced again too.
        presenter.syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.JOINED_GROUPS_SYNC.type)
        // The partner card and the main content reload right after the group sync is enqueued, not
        // after it completes.
        presenter.refreshPartnerCard()
        presenter.reload()
    }

    private fun HomeExploreFragment.muxCall() {
        presenter.refresh()
    }

    private fun HomeMeFragment.muxCall() {
        presenter.refresh()
    }

    private fun HomeMyPlanFragment.muxCall() {
        presenter.reloadCurrentPlan()
    }

    private fun NotificationCenterActivity.muxCall() {
        presenter.reload()
    }

    private fun WorkoutOverviewActivity.muxCall(scrollY: Int) {
        // The collection view's context is used to compute elevations; if it is null the elevation
        // updates are skipped.
        val context = findViewById<NestedScrollView>(R.id.collection_view).context
        if (context != null) {
            val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
            // Toolbar and filter bar get the same scroll offset, so their elevation changes in
            // step.
            UIExtensionsUtils.updateElevationOnScroll(toolbar, scrollY, context)
            val filterBar = findViewById<HorizontalScrollView>(R.id.filter_bar)
            UIExtensionsUtils.updateElevationOnScroll(filterBar, scrollY, context)
        }
        // Runs whether or not the context was available, so pagination is still driven on every
        // scroll event.
        presenter.paginationHandler.manageScrollBottom()
    }

    private fun QrCaptureActivity.muxCall(barcode: List<Barcode>) {
        barcode.forEach {
            // Several barcodes in one frame are each handed over in turn; any whose value is null
            // are skipped.
            it.a.zzn()?.let { q ->
                presenter.handleCode(q)
            }
        }
    }

    private fun ClubFlexibleSchedule.muxCall(it: Unit?) {
        // The fragment removes itself from its host. With no activity attached nothing happens,
        // and commit only schedules the removal.
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private fun ClubWebSchedule.muxCall(it: Unit?) {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }

    private fun SearchGroupsPresenter.muxCall(searchString: String?) {
        // The term is stored before loading so that page 1 is fetched for the new query.
        currentSearchTerm = searchString
        view.clearGroups()
        loadGroups(1)
    }

    private fun SearchUsersPresenter.muxCall(searchString: String) {
        query = searchString
        // Existing results are reset before page 1 is requested, so a new query doesn't append to
        // the old list.
        reset()
        loadPage(1)
    }

    private fun SearchUsersActivity.muxCall(user: UserListItem) {
        // Missing the extra counts as false, which leads to opening the profile.
        if (intent.getBooleanExtra("extra_return_user_as_result", false)) {
            val gson = Gson()
            // The whole user item is serialised to JSON so the caller can rebuild it from the
            // extra.
            val userJson = gson.toJson(user)
            val resultIntent = Intent()
            resultIntent.putExtra("extra_social_search_item", userJson)
            // The result code is 601 and the activity closes right away, so no profile is opened
            // in this mode.
            setResult(601, resultIntent)
            finish()

        } else {
            navigator.openUserProfile(user.userId)
        }
    }

    private fun UserListPresenter<*>.muxCall(user: UserListItem) {
        navigator.openUserProfile(user.userId)
    }

    private fun WorkoutDetailPresenter.muxCall(planDefinition: PlanDefinition) {
        // localId must be set: `!!` throws NullPointerException if the plan has none.
        val planId = planDefinition.localId!!
        val timeStamp = view.getSelectedDate()
        // The current screen is finished first, then the detail screen is opened and the editor
        // after it, so the editor ends up on top with the detail screen beneath.
        navigator.finish()
        navigator.openWorkoutDetail(planId, timeStamp)

        navigator.openWorkoutEditorWithDefaults(
            planDefinitionLocalId = planId,
            startDay = timeStamp,
            openingMessage = R.string.workout_available_custom_plan
        )
    }

    private fun AchievementCardPresenter.muxCall(achievement: Achievement) {
        // Delegates to the presenter's static helper, passing this presenter explicitly.
        AchievementCardPresenter.showAchievement(this, achievement)
    }

    private fun ActivateCoachClientCardPresenter.muxCall(it: Void?) {
        openActivateCoachScreen()
    }

    private fun WorkoutsLibraryCardPresenter.muxCall(item: WorkoutPreviewListItem) {
        // Opens the workout for the current moment instead of a date picked on screen.
        navigator.openWorkoutDetail(item.uniqueId, Timestamp.now())
    }

    private fun CoachContactInfoPresenter.muxCall(coachProfile: CoachProfile) {
        // The profile is stored first; the checks below read it back from the presenter field.
        this.coachProfile = coachProfile

        // With no contact details at all, the card is hidden and no items are built.
        if (coachProfile.hasAnyContactInformation) {
            view.show()
            view.setCardTitle(resourceRetriever.getString(R.string.contact))

            // Items are added in a fixed order, phone, email, website. Example: a profile with
            // phone and website yields two items, phone then website.
            val certificateItemList = ArrayList<NavigationCardItem>()
            if (this.coachProfile.hasPhone) {
                certificateItemList.add(
                    NavigationCardItem(
                        icon = R.drawable.ic_phone,
                        title = R.string.phone,
                        type = "type_phone"
                    )
                )
            }
            if (this.coachProfile.hasEmail) {
                certificateItemList.add(
                    NavigationCardItem(
                        icon = R.drawable.ic_chat,
                        title = R.string.email,
                        type = "type_email"
                    )
                )
            }
            if (this.coachProfile.hasWebsite) {
                certificateItemList.add(
                    NavigationCardItem(
                        icon = R.drawable.ic_globe,
                        title = R.string.website,
                        type = "type_website"
                    )
                )
            }

            view.setNavigationItems(certificateItemList)

        } else {
            view.hide()
        }
    }

    private fun CoachProductsCardPresenter.muxCall(coachProfile: CoachProfile) {
        // A mutable copy is made so the sort below doesn't touch the profile's own list.
        val productList = coachProfile.products.toMutableList()
        // products and productList are the same list object, so the later sort reorders products
        // too.
        products = productList
        if (productList.size > 1) {
            // Sorted by id in ascending order; with zero or one product there is nothing to sort.
            productList.sortBy { it.id }
        }

        if (products.size > 0) {
            view.showContentContainer()
            view.setCardTitle(resourceRetriever.getString(R.string.product_and_pricing))
            view.updateProductList(products)
            // More than five products: collapse the card to three items.
            if (products.size > 5) {
                // Example: 7 products at an item height of 80 shows 240 (3 × 80), with a "show
                // more" action to expand.
                view.setTopActionTitleAndListener(resourceRetriever.getString(R.string.show_more))
                view.setCardClickablity(true)
                isShowFullList = true
                view.animateCardVisibility(view.productItemHeight.toInt() * 3, 0L)
            } else {
                view.hideTopActionGroup()
                view.setCardClickablity(false)
                isShowFullList = false
                // Example: 4 products at an item height of 80 gives a height of 320, enough to
                // show every item.
                val listSize = view.productItemHeight * products.size
                view.animateCardVisibility(listSize.toInt(), 0L)
            }
        } else {
            view.hideCard()
        }
    }

    private fun CoachSkillsCardPresenter.muxCall(coachProfile: CoachProfile) {
        val skillList = coachProfile.skills
        // An empty skill list hides the card rather than showing an empty one.
        if (skillList.isNotEmpty()) {
            view.showContentContainer()
            view.updateSkillList(skillList)
        } else {
            view.hideCard()
        }
    }

    private fun HistoryCardPresenter.muxCall(item: HistoryCardItem) {
        // For coaches the timestamp is converted with toUserDate before use; other users get the
        // item's timestamp as it is.
        val timestamp = if (isCoach()) {
            item.timestamp.toUserDate()
        } else {
            item.timestamp
        }
        navigator.openDiaryForDay(timestamp)
    }

    private fun NutritionHistoryCardPresenter.muxCall(e: Throwable?) {
        // Any Throwable that is not an HttpError, and null as well, makes this cast throw.
        val httpError = (e as HttpError)

        // 420: no subscription, show the last seven days without data.
        if (httpError.response.statusCode == 420) {
            val items: ArrayList<NutritionHistoryItemJsonModel> = arrayListOf()

            val calendar = Calendar.getInstance()

            // i = 0 dates today; each pass moves the calendar back one day, so i = 6 is six days
            // ago.
            for (i in 0 until 7) {
                val item = NutritionHistoryItemJsonModel()

                // Each item has only its date set, formatted from the calendar's current day.
                val timestamp = Timestamp.fromMillis(calendar.timeInMillis)
                item.date = dateFormatter.format(DateFormatter.DateFormat._1970_01_01_HYPHENATED, timestamp)

                items.add(item)
                calendar.add(Calendar.DAY_OF_YEAR, -1)
            }

            // The placeholder rows are shown first, then the no-subscription title.
            view.showItems(items, false)
            view.showNoSubscriptionTitle()

        } else {
            // Every other status code counts as a data error, and the subscription prompt is
            // hidden.
            view.showDataError()
            view.hideSubscription()
        }
    }

    private fun CmaAccessPresenter.muxCall(tokenResponse: TokenResponse?, ex: AuthorizationException?) {
        if (tokenResponse != null) {
            // Only a non-null response is stored; ex is passed along with it.
            vgOauthStatePrefsInteractor.updateAfterTokenResponse(tokenResponse, ex)
            VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTH_TYPE_OAUTH)
            val presenter = accessPresenter
            presenter.view.onAuthorized()
            // Unlike the splash-screen flow, the CMA flow goes on to continue the login through
            // the access presenter after authorizing.
            presenter.continueLogin(null)
        } else {
            // When tokenResponse is null, ex must be non-null, otherwise `!!` throws
            // NullPointerException.
            view.showError("authorization failed: " + ex!!.message)
        }
    }

    private fun AccessFragmentPresenter.muxCall(tokenResponse: TokenResponse?, ex: AuthorizationException?) {
        if (tokenResponse != null) {
            // The interactor is built from context on each call rather than held by the presenter.
            VgOauthStatePrefsInteractor.create(context).updateAfterTokenResponse(tokenResponse, ex)
            VelratoAppBase.prefs.putString("profile.authtype", VelratoPrefs.AUTH_TYPE_OAUTH)
            view.onAuthorized()
        } else {
            // As in the CMA case, a null response with a null exception throws
            // NullPointerException here.
            view.showError("authorization failed: " + ex!!.message)
        }
    }

}
