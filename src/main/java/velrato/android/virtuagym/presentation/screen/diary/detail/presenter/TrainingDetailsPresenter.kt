/*
 * Drives a screen that lists one day's diary activities, filtered by a DisplayState, and lets the
 * user mark them done, drag to reorder, link, copy, move, delete, and finish them as a training
 * session with optional Bluetooth heart-rate and GPS tracking. The main data path is loadItems: it
 * fetches the day's rows into originalItems, filters them into displayItems, then updateHeader
 * pushes totals to the view and hands displayItems to the move and select interactors before the
 * rows are shown. Bottom-menu actions arrive through the TrainingDetailsMenuListener overrides,
 * which change stored data and then reload or rebuild displayItems. Work runs either as Rx
 * subscriptions kept in subscriptions or as coroutines in presenterScope. view must be assigned
 * before any method runs, since nearly every path reads its day, state and ids.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import android.app.Activity
import android.content.Intent
import androidx.core.util.Pair
import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceDurationInteractor
import velrato.android.activity_core.domain.db.planinstance.PlanInstanceRepository
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.trainingsessions.db.TrainingSessionDataMapper
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.trainingsessions.domain.GpsCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.HeartRateCardioSessionInteractor
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.addSubscription
import velrato.android.common.extensions.forEachAsync
import velrato.android.common.extensions.observeSyncResult
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.common.presentation.permission.PermissionChecker
import velrato.android.common.presentation.widget.confirmation.model.ConfirmationTextFactory
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateInteractor
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.devices.domain.model.beat.NeoHealthBeat
import velrato.android.features.devices.presentation.heartratebox.HeartRateSessionStateHelper
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.habits.domain.HabitCompletedDialogInteractor
import velrato.android.features.habits.domain.HabitWeekInteractor
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.ui.activity.extensions.getActivityDiaryDayItems
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planfooter.PlanFooterItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityPlayerPageModel
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemOrderInteractor
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.TrainingDetailsButtonListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.statistics.ActivityStatisticsInteractor
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.ActivityDiaryDayBus
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayFuturePlanDayRemoveInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDayMoveInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.ActivityDiaryDaySelectInteractor
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.detail.view.TrainingDetailsActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.view.menu.TrainingDetailBottomMenuPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryItemInteractor
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.presentation.screen.scanner.result.QrScannerResultHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Presenter for the training details screen. It also acts as the bottom menu's listener, because
 * showBottomMenu passes this instance to TrainingDetailBottomMenuPresenter.show, so the
 * onModifyMode callbacks below handle the link, unlink, move, delete, mark done or undone, and
 * duplicate actions.
 */
class TrainingDetailsPresenter @Inject constructor() : ScreenPresenter(), TrainingDetailBottomMenuPresenter.TrainingDetailsMenuListener {

    /**
     * Screen contract. The presenter reads its context from it (day, display state, plan instance
     * ids, training session xid, workout item) and writes results back to it. It extends
     * HeartRateSessionStateHelper.View, so this same view is what startTraining and
     * startHeartRateSharing hand to the helper's bind calls.
     */
    interface View : HeartRateSessionStateHelper.View {
        fun getPlanDefinitionId(): Long
        fun getVisibleActivityCount(): Int
        fun scrollToPosition(position: Int)
        fun openTrainingSessionSummary(trainingSessionXid: String, imageUrl: String, measureMe: Boolean, screen: AnalyticsScreen)
        fun setStartTrainingButtonVisible(visible: Boolean)
        fun showLoader()
        /**
         * Pair of local id first and remote id second. belongsToPlanInstance treats a part of zero
         * or below as unset, while isPlanInstance compares absolute values.
         */
        fun getPlanInstanceIds(): Pair<Long, Long>
        fun getPlanSubtitle(): String
        fun isTrainingStarted(): Boolean
        fun setHeartRateTimerText(text: String)
        fun setFinishTrainingProgress(doneCount: Int, totalCount: Int)
        fun showMessage(messageResId: Int)
        fun showMarkAllAsDoneButton()
        fun setDuration(minutes: Int)
        fun hideBottomMenu(delayMillis: Long)
        fun setTitle(title: String)
        fun updateSelectionCount()
        /**
         * Passed together with getDay and getPlanDefinitionId when loadItems fetches the workout
         * item for the PLAN state.
         */
        fun getPlanInstanceId(): Long
        fun highlightPositions(positions: List<Int>)
        fun setKcal(kcal: Int)
        fun setHeaderImage(imageUrl: String)
        fun showError(errorResId: Int)
        fun setClubSharingButtonState(state: ClubSharingButton.ClubSharingButtonState)
        fun getBottomMenu(): BottomMenu
        fun showExternalState()
        fun showItems(items: List<ListItem>)
        fun close()
        /**
         * Fallback used by trainingSessionXid when no TrainingSession object is held yet.
         * loadItems also uses it to fetch the session by guid.
         */
        fun getTrainingSessionXid(): String?
        fun showDefaultState()
        fun showDeleteTrainingOptions()
        fun hideTrainingProgress()
        fun setDescription(description: String)
        fun stopRefreshing()
        fun showAlsoRemoveFromFutureDaysDialog()
        /**
         * Decides which rows removeEmptyPlanItems keeps, which header updateHeader draws, and
         * whether heart-rate views may show at all.
         */
        fun getState(): DisplayState
        /**
         * The position argument is -1 for non-strength definitions (see onInputFieldClicked).
         */
        fun openInputField(inputFieldType: ActivityEditorPresenter.InputFieldType, position: Int, editableData: ActivityEditableData)
        fun showNoActivitiesDoneDialog()
        fun setDiaryWorkoutItem(diaryWorkoutItem: DiaryWorkoutItem?)
        fun getPlanDayIndex(): Int
        fun hideCompletionHint()
        /**
         * Set by completeAsTrainingSession once a new session is saved. openTrainingSessionDetails
         * later reads the value back with a non-null assertion.
         */
        fun setTrainingSessionXid(xid: String?)
        fun refreshList()
        fun hideHeaderImage()
        fun showAlsoAddToFutureDaysDialog()
        /**
         * Called by refreshPlanInstanceIdsIfNeeded to swap in ids read from the plan instance
         * repository.
         */
        fun setPlanInstanceIds(localId: Long?, remoteId: Long?)
        fun showNotAllSelected()
        fun updateHeartRateBox(hasHeartRates: Boolean)
        fun showCompletionHint()
        fun setTrainingSessionProgress(totalCount: Int, doneCount: Int)
        fun getActivitiesTitle(): String
        fun getDay(): Timestamp
        fun getExternalActivitiesTitle(count: Int): String
        fun showSomeActivitiesDoneDialog(totalCount: Int, doneCount: Int)
        fun hideMarkAllAsDoneButton()
        fun onTrainingStopped()
        fun showTrainingProgress()
        fun hideTrainingCompletedBanner()
        fun showConfirmationMessage(message: String)
        fun setTags(tags: List<String>)
        fun showStopWorkoutConfirmation()
        fun setSubtitle(subtitle: String)
        fun showCompletedState()
        fun notifyItemMoved(from: Int, to: Int)
        fun getDiaryWorkoutItem(): DiaryWorkoutItem?
        fun showEmptyView()
        fun scrollToBottom()
        /**
         * The callback receives the picked day. Both onModifyModeMove and onModifyModeDuplicate
         * copy the selection through it.
         */
        fun showDatePicker(onDateSelected: (Timestamp) -> Unit)
        fun showAllSelected()
        fun removeItems(items: List<ListItem>)
        fun showTrainingCompletedBanner()
        fun setActionMode(actionMode: ActivityDiaryDayItem.ActionMode)
        fun hideKeyboard()
    }

    /**
     * List filter mode. removeEmptyPlanItems keeps rows according to it, and technicalName holds a
     * string form of each mode.
     */
    enum class DisplayState(val technicalName: String) {
        ALL("all"),
        PLAN("workout"),
        SINGLE("activities"),
        EXTERNAL("external_activities")
    }

    companion object

    /**
     * Holds each Rx subscription this presenter starts through add or addSubscription: delayed
     * confirmations, mark done or undone calls, link and order saves, and one-rep-max requests.
     */
    val subscriptions: CompositeSubscription = CompositeSubscription()

    /**
     * Error handler passed to subscribe in onLinkedItemDoneToggled, where the combined mark
     * requests can fail.
     */
    val errorLogger = OnErrorLogException()

    /**
     * Must be assigned before any other member is used. Almost every method reads the day, state
     * or plan ids from it, and a lateinit read before assignment throws.
     */
    lateinit var view: View

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var moveInteractor: ActivityDiaryDayMoveInteractor
    @Inject lateinit var diaryDayInteractor: ActivityDiaryDayInteractor
    @Inject lateinit var selectInteractor: ActivityDiaryDaySelectInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var activity: Activity
    @Inject lateinit var orderInteractor: ActivityListItemOrderInteractor
    @Inject lateinit var linkInteractor: ActivityListItemLinkInteractor
    @Inject lateinit var deletePlanInstanceInteractor: DeletePlanInstanceInteractor
    @Inject lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor
    @Inject lateinit var activityMultipleSaveInteractor: ActivityMultipleSaveInteractor
    @Inject lateinit var copyActivitiesInteractor: CopyActivitiesInteractor
    @Inject lateinit var futurePlanDayRemoveInteractor: ActivityDiaryDayFuturePlanDayRemoveInteractor
    @Inject lateinit var confirmationTextFactory: ConfirmationTextFactory
    @Inject lateinit var planInstanceDurationInteractor: PlanInstanceDurationInteractor
    @Inject lateinit var trainingDetailBottomMenuPresenter: TrainingDetailBottomMenuPresenter
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var qrScannerResultHandler: QrScannerResultHandler

    @Inject lateinit var diaryItemInteractor: DiaryItemInteractor

    @Inject lateinit var syncWorkerManager: SyncWorkerManager

    @Inject lateinit var planInstanceRepository: PlanInstanceRepository

    /**
     * Used only for calculateOneRMAsync in loadItems, once per strength activity on today's list.
     */
    @Inject lateinit var oneRMCalculator: ActivityPlayerPageModel

    @Inject lateinit var activityStatisticsInteractor: ActivityStatisticsInteractor

    @Inject lateinit var trainingSettingsDisplayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    @Inject lateinit var habitWeekInteractor: HabitWeekInteractor

    @Inject lateinit var habitCompletedDialogInteractor: HabitCompletedDialogInteractor

    @Inject lateinit var activityDiaryDayBus: ActivityDiaryDayBus

    @Inject lateinit var bluetoothDeviceHeartRateInteractor: BluetoothDeviceHeartRateInteractor
    @Inject lateinit var heartRateCardioSessionInteractor: HeartRateCardioSessionInteractor
    @Inject lateinit var gpsCardioSessionInteractor: GpsCardioSessionInteractor
    @Inject lateinit var heartRateSessionStateHelper: HeartRateSessionStateHelper
    @Inject lateinit var navigatorExternalDevices: NavigatorExternalDevices
    @Inject lateinit var permissionChecker: PermissionChecker
    @Inject lateinit var neoHealthBeat: NeoHealthBeat

    @Inject lateinit var imageLoader: ImageLoader

    @Inject lateinit var durationFormatter: DurationFormatter

    /**
     * Set in loadItems when the SINGLE list now has more activities than the view reported as
     * visible. It is consumed once to scroll to the bottom and then reset to false.
     */
    var isSelectionChanged = false
    /**
     * Read only by onItemMoveFinished, which passes previousIndex as the source and currentIndex
     * as the target position to addTotal.
     */
    var currentIndex = 0
    var previousIndex = 0
    /**
     * When false, onItemMoveFinished runs addTotal for the stored indexes. When true, it persists
     * the current order of originalItems instead.
     */
    var isMoveAllowed = false
    /**
     * Set to true after deletes, swipes, marking selected items done or undone, finishing with all
     * items forced done, and in loadItems when the row count changes against the earlier last
     * index.
     */
    var isReordered = false
    /**
     * Set to true on each call to updateHeartRateTimer.
     */
    var isHeartRateTimerRunning = false
    var isFirstLoad = false

    /**
     * Activities just saved into a plan instance. They are kept so that
     * onAlsoAddToFutureDialogOkClicked can still copy their ids to future plan days after the user
     * answers the dialog.
     */
    var addedActivities: ArrayList<velrato.android.activity_core.domain.model.activity.Activity> = ArrayList()
    /**
     * Unfiltered rows for the day, as returned by getDiaryDayItems. Link, unlink, deletion
     * bookkeeping and saved ordering work on this list, not on the filtered one.
     */
    var originalItems: MutableList<ListItem> = ArrayList()
    /**
     * Filtered rows actually shown, plus the add button row when one applies. Totals, training
     * progress and the activity lists handed to other screens are all derived from it.
     */
    var displayItems: MutableList<ListItem> = ArrayList()

    val currentReorderDnDPositions = ArrayList<Int>()

    /**
     * Must be set before onConfirmDeleteOkClicked runs; reading a lateinit property that was never
     * set throws UninitializedPropertyAccessException.
     */
    lateinit var selectedDeleteTrainingOption: DeleteTrainingOption

    /**
     * Loaded once by loadItems from the view's xid, or created by completeAsTrainingSession. A
     * non-null timestampCompleted marks it finished, which switches the screen to its completed
     * state and hides the heart-rate and sharing controls.
     */
    var trainingSession: TrainingSession? = null

    /**
     * Records which path ended a training that was not fully done. Callers pass "force_all_done"
     * or "finish_uncompleted".
     */
    private fun logFinishUncompletedTraining(method: String) {
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.METHOD, method)
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FINISH_UNCOMPLETED_TRAINING, builder)
    }

    /**
     * Stops the Bluetooth and GPS sessions, sends the stop message rather than the finished
     * message if club sharing is active, and then closes the screen. Every delete-plan path ends
     * here.
     */
    internal fun onPlanDeleted() {
        stopTracking()
        stopHeartRateTracking(false)
        view.close()
    }

    /**
     * Remembers the activities, then asks the diary interactor whether the plan has later days.
     * The query uses the plan day index, the user, both plan instance ids and the day. The dialog
     * appears only when the answer is true, and its OK leads to onAlsoAddToFutureDialogOkClicked.
     */
    internal fun askToAddActivitiesToFuturePlanDays(activities: List<velrato.android.activity_core.domain.model.activity.Activity>) {
        // The cast relies on toMutableList producing an ArrayList, which the Kotlin standard
        // library does for collections.
        addedActivities = activities.toMutableList() as ArrayList<velrato.android.activity_core.domain.model.activity.Activity>
        val subscription = diaryDayInteractor.hasFuturePlanDays(
            view.getPlanDayIndex(),
            userDetails.getUserId(),
            view.getPlanInstanceIds().first!!,
            view.getPlanInstanceIds().second!!,
            view.getDay()
        )
            .applySchedulers()
            .subscribeOnSuccess { hasFuturePlanDays ->
                if (hasFuturePlanDays) {
                    view.showAlsoAddToFutureDaysDialog()
                }
            }
        subscriptions.add(subscription)
    }

    /**
     * Chooses the copy target for the current selection in three cases. If a session exists and
     * the picked day is this day, the activities are copied into that session. Otherwise, if the
     * screen shows a plan instance, they go into that plan instance on the picked date. Otherwise
     * they are copied as plain activities, and the session is included only when every item is
     * selected.
     */
    private suspend fun copySelectedActivitiesToDate(date: Timestamp): Any? {
        // Runs first so that copyToPlanInstance receives a remote id if one was assigned since the
        // screen opened.
        refreshPlanInstanceIdsIfNeeded()
        val copyToTrainingSession = trainingSessionXid() != null && date.isSameDay(view.getDay())
        return if (copyToTrainingSession) {
            val interactor = selectInteractor
            val xid = trainingSessionXid()!!
            interactor.copyInteractor.copyToTrainingSession(interactor.getSelectedActivities(), xid)
        } else if (isPlanInstance()) {
            val interactor = selectInteractor
            val planInstanceLocalId: Long = view.getPlanInstanceIds().first
            val planInstanceRemoteId = view.getPlanInstanceIds().second
            interactor.copyInteractor.copyToPlanInstance(interactor.getSelectedActivities(), date, planInstanceLocalId, planInstanceRemoteId)
        } else {
            val includeTrainingSession = trainingSessionXid() != null && selectInteractor.areAllItemsSelected()
            val interactor = selectInteractor
            interactor.copyInteractor.copyActivities(interactor.getSelectedActivities(), date, includeTrainingSession)
        }
    }

    /**
     * Deletes the selection in storage, then updates the lists and screen in this order:
     * originalItems, view rows, action mode, future-day question, empty state, plan duration,
     * session activity list, header.
     */
    private suspend fun deleteAllSelectedItems() {
        // Has to run before exitActionMode, because exitActionMode clears the selection this call
        // deletes from.
        val deletedItems = selectInteractor.deleteSelectedItems()
        logActivityEvent(AnalyticsEvent.ACTION_ACTIVITY_DELETE)
        originalItems.removeAll(deletedItems)
        view.removeItems(deletedItems.toMutableList())
        // The 100 ms delay lets the row removal settle before the bottom menu hides and the list
        // refreshes.
        exitActionMode(100L)
        if (isPlanInstance()) {
            askToRemoveSimilarActivitiesFromFuturePlanDays(deletedItems)
        }
        isReordered = true
        if (hasNoActivityItems()) {
            showEmptyState()
        }
        // Passing false leaves the decision to recompute to the duration interactor rather than
        // forcing it.
        updatePlanInstanceDuration(false)
        updateTrainingSessionAfterDeletion()
        updateHeader()
    }

    /**
     * Looks for similar activities on later plan days, and offers to remove them there as well
     * only when some are found.
     */
    private fun askToRemoveSimilarActivitiesFromFuturePlanDays(removedItems: List<ListItem>) {
        val activityItems = removedItems.getActivityDiaryDayItems()
        subscriptions.addSubscription(futurePlanDayRemoveInteractor.findSimilarActivitiesInFuturePlanDays(activityItems)) { hasSimilarActivities ->
            if (hasSimilarActivities) {
                view.showAlsoRemoveFromFutureDaysDialog()
            }
        }
    }

    /**
     * Filters rows by the current state. PLAN keeps headers, activities and linked groups that
     * belong to the screen's plan instance, and drops footers and other rows. SINGLE keeps only
     * activities that are neither plan nor external, plus linked groups outside a plan. EXTERNAL
     * keeps only external, non-plan activity rows. ALL keeps every row.
     */
    private fun removeEmptyPlanItems(items: List<ListItem>): MutableList<ListItem> {
        return items.filter { item ->
            if (view.getState() == DisplayState.PLAN) {
                when (item) {
                    is PlanHeaderItem -> belongsToPlanInstance(view.getPlanInstanceIds(), item.planInstanceIds)
                    is ActivityDiaryDayItem -> belongsToPlanInstance(view.getPlanInstanceIds(), item.planInstanceIds)
                    is LinkedActivitiesDiaryDayListItem -> belongsToPlanInstance(view.getPlanInstanceIds(), item.planInstanceIds)
                    else -> false
                }
            } else if (view.getState() == DisplayState.SINGLE) {
                when (item) {
                    is ActivityDiaryDayItem -> !item.isPartOfPlan && !item.isFromExternalSource
                    is LinkedActivitiesDiaryDayListItem -> !item.isPartOfPlan()
                    else -> false
                }
            } else if (view.getState() == DisplayState.EXTERNAL) {
                if (item is ActivityDiaryDayItem) {
                    // Missing steps count as 0, so an activity with those step-checked definition
                    // ids and null or zero steps is still kept.
                    val steps = item.activity!!.steps ?: 0
                    val definitionId = item.activityDefinitionRemoteId
                    // Some external activity definitions are left out of this list
                    !item.isPartOfPlan && item.isFromExternalSource && definitionId != 281509L &&
                        !(steps > 0 && (definitionId == 517L || definitionId == 161L))
                } else {
                    false
                }
            } else {
                // Only ALL reaches this branch with a true result, so every row passes.
                view.getState() == DisplayState.ALL
            }
        }.toMutableList()
    }

    /**
     * The session is completed before tracking stops, so heart rates and GPS points are still read
     * from the live service state. The summary opens last because it reads the xid that
     * completeAsTrainingSession may just have set.
     */
    private suspend fun finishTraining() {
        completeAsTrainingSession()
        stopTracking()
        stopHeartRateTracking(true)
        // The heart-rate event is logged only when the session state holds recorded heart rates.
        if (getHeartRateSessionState().hasHeartRates()) {
            val builder = AnalyticsParameterBuilder()
            builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")
            analyticsInteractor.logEvent(AnalyticsEvent.ACTION_HEART_RATE_COMPLETED, builder)
        }
        openTrainingSessionDetails(false, AnalyticsScreen.TRAINING_DETAILS)
    }

    /**
     * Marks each displayed activity that is not yet done, each through its own subscription with
     * an empty success handler, so nothing is reloaded here.
     */
    private suspend fun markRemainderAsDone() {
        val undoneItems = getActivityItems().filter { !it.isDone }
        undoneItems.forEachAsync { item ->
            subscriptions.addSubscription(selectInteractor.markAsDone(item)) { }
        }
        logActivityDone("finish training")
        isReordered = true
    }

    /**
     * Reloads the rows, then shows the added-activities text. The 300 ms delay here plus the 500
     * ms inside showConfirmation puts the message about 800 ms after the reload starts.
     */
    internal fun onActivitiesAdded(count: Int) {
        loadItems(false)
        RxJavaExtensionsUtils.runAfterDelay({ showConfirmation(confirmationTextFactory.getAddedActivitiesText(count, view.getDay())) }, 300L)
    }

    /**
     * Runs a unique activity sync. On success it leaves selection mode and reloads, and loadItems
     * then stops the spinner. On failure it only stops the spinner and keeps the old rows.
     */
    fun onSwipeToRefresh() {
        syncWorkerManager.enqueueUniqueWork(FitnessSyncWorkerType.ACTIVITY_SYNC.type).observeSyncResult(
            onSuccess = {
                exitActionMode()
                loadItems(false)
            },
            onFailure = { _: SyncWorker.SyncFailure ->
                view.stopRefreshing()
            }
        )
    }

    /**
     * Appends the add-activity button row at the end of the list. It is skipped while any item is
     * selected and in the EXTERNAL state, which is read-only.
     */
    fun addActivityAddFloatingButtonIfNecessary(items: MutableList<ListItem>) {
        if (!hasSelectedItems()) {
            if (view.getState() != DisplayState.EXTERNAL) {
                items.add(TrainingDetailsButtonListItem())
            }
        }
    }

    /**
     * Ignored while a selection exists and for rows that are not editable. Only the done direction
     * is logged. Either direction reloads the list once storage confirms the change.
     */
    fun onActivityDoneToggled(item: ActivityDiaryDayItem) {
        if (!hasSelectedItems() && item.isEditable()) {
            if (item.isDone) {
                markItemAsUndone(item)
            } else {
                logActivityDone("thumb")
                markItemAsDone(item)
            }
        }
    }

    private fun markItemAsUndone(item: ActivityDiaryDayItem) {
        subscriptions.addSubscription(selectInteractor.markAsUndone(item)) { loadItems(false) }
    }

    private fun markItemAsDone(item: ActivityDiaryDayItem) {
        subscriptions.addSubscription(selectInteractor.markAsDone(item)) { loadItems(false) }
    }

    /**
     * Keeps the selection set and the bottom menu in step with a linked group's checkbox.
     */
    fun onLinkedItemSelectionChanged(item: LinkedActivitiesDiaryDayListItem, isSelected: Boolean) {
        if (isSelected) {
            selectInteractor.selection.select(item)
            onItemSelected()
        } else {
            selectInteractor.selection.deselect(item)
            onItemDeselected()
        }
    }

    /**
     * Only in the PLAN state, and only while the remote id is not positive, does this look up the
     * plan instance by its local id. For example, ids (12, 0) with a stored instance whose remote
     * id is 345 become (12, 345) on the view. When nothing is found, the ids are left unchanged.
     */
    suspend fun refreshPlanInstanceIdsIfNeeded() {
        if (view.getState() != DisplayState.PLAN) {
            return
        }
        val planInstanceIds = view.getPlanInstanceIds()
        if (planInstanceIds.second > 0L) {
            return
        }
        val planInstance = planInstanceRepository.findByLocalId(planInstanceIds.first)
        if (planInstance != null) {
            view.setPlanInstanceIds(planInstance.localId, planInstance.remoteId)
        }
    }

    /**
     * Heart rates, GPS points and the start time are read from the two tracking services' shared
     * session state, not from this presenter.
     */
    suspend fun completeAsTrainingSession() {
        val heartRateSessionState = BluetoothDeviceHeartRateSessionService.sessionState
        val heartRates = heartRateSessionState.value.heartRates
        val gpsPoints = GpsTrackingSessionService.sessionState.value.points
        val startTimestamp = heartRateSessionState.value.activationTimestamp
        val activities = getActivityItems().map { it.activity!! }.toMutableList()
        val session = trainingSession
        // With an existing session: stamp completion now, append the recorded data, persist, and
        // return without touching the view's xid.
        if (session != null) {
            session.timestampCompleted = Timestamp.now()
            TrainingSessionInteractor.addHeartRates(session, heartRates)
            TrainingSessionInteractor.addGpsPoints(session, gpsPoints)
            TrainingSessionDataMapper.update(session)
            return
        }
        // Otherwise a new session is saved from every displayed activity, starting at the
        // heart-rate activation timestamp. Its guid is then pushed to the view so that later reads
        // of the xid find it.
        trainingSession = TrainingSessionInteractor.saveAsTrainingSession(
            userDetails.getUserId(),
            activities,
            startTimestamp,
            heartRates,
            heartRateCardioSessionInteractor,
            gpsCardioSessionInteractor,
            gpsPoints
        )
        view.setTrainingSessionXid(trainingSession!!.guid)
    }

    /**
     * Selects every row, opens the bottom menu if it is closed, and refreshes the count and the
     * menu's enabled actions.
     */
    fun onSelectAllClicked() {
        selectInteractor.selection.selectAll()
        if (!trainingDetailBottomMenuPresenter.isShown) {
            showBottomMenu()
        }
        view.showAllSelected()
        view.updateSelectionCount()
        trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selection)
    }

    /**
     * Starts the Bluetooth heart-rate service, starts GPS only if location permission is granted,
     * and binds the heart-rate session state to the view so it updates as readings arrive.
     */
    fun startTraining() {
        BluetoothDeviceHeartRateSessionService.startService(activity)
        startGpsTracking()
        heartRateSessionStateHelper.bindSessionState(view, presenterScope)
    }

    fun onActivityItemSelected(item: ActivityDiaryDayItem) {
        selectInteractor.selection.select(item)
        onItemSelected()
    }

    /**
     * Switching mode also re-evaluates whether heart-rate views and the sharing button may show.
     */
    fun setActionMode(actionMode: ActivityDiaryDayItem.ActionMode) {
        view.setActionMode(actionMode)
        updateHeartRateViews()
        updateClubSharingButton()
    }

    fun logActivityEvent(event: AnalyticsEvent) {
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.SOURCE, AnalyticsScreen.TRAINING_DETAILS.screenName)
        analyticsInteractor.logEvent(event, builder)
    }

    /**
     * Clears the selection first, so that the box, control and progress updates that follow see no
     * selected items. The menu hide and the list refresh both wait delayMillis. The refresh runs
     * in a coroutine, so this method returns before it happens.
     */
    fun exitActionMode(delayMillis: Long = 0L) {
        selectInteractor.selection.clear()
        updateHeartRateBox()
        updateTrainingControls()
        updateTrainingSessionProgress()
        trainingDetailBottomMenuPresenter.isShown = false
        view.hideBottomMenu(delayMillis)
        presenterScope.launch {
            delay(delayMillis)
            view.refreshList()
        }
    }

    fun logActivityDone(method: String) {
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.METHOD, method)
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_ACTIVITY_DONE, builder)
    }

    /**
     * Covers four cases. With no activities, or in the EXTERNAL state, progress and banner are
     * both hidden. For a future day, neither is changed. For a finished session, the banner
     * replaces the progress. Otherwise the progress shows done out of total; for example, 5
     * activities with 3 done gives 3/5.
     */
    fun updateTrainingControls() {
        if (!hasNoActivityItems() && view.getState() != DisplayState.EXTERNAL) {
            if (!view.getDay().isInFuture()) {
                val session = trainingSession
                if (session != null && session.timestampCompleted != null) {
                    view.hideTrainingProgress()
                    view.showTrainingCompletedBanner()
                    return
                }
                val items = getActivityItems()
                val totalCount = items.size
                val doneCount = items.count { it.activity!!.done }
                view.setFinishTrainingProgress(doneCount, totalCount)
                view.showTrainingProgress()
                view.hideTrainingCompletedBanner()
            }
            return
        }
        view.hideTrainingProgress()
        view.hideTrainingCompletedBanner()
    }

    /** Loads the day's rows again, keeping the highlight (a sync finished meanwhile). */
    fun reloadEntries() = loadItems(false)

    /**
     * Passes this presenter as the listener, which routes the menu buttons to the onModifyMode
     * overrides.
     */
    fun showBottomMenu() {
        trainingDetailBottomMenuPresenter.show(view.getBottomMenu(), activity, this)
    }

    /**
     * Empty text is skipped. Otherwise the message shows after 500 ms, and the delay's
     * subscription is kept in subscriptions.
     */
    fun showConfirmation(message: String) {
        if (message.length > 0) {
            val subscription = RxJavaExtensionsUtils.runAfterDelay({ view.showConfirmationMessage(message) }, 500L)
            subscriptions.add(subscription)
        }
    }

    /**
     * Updates the training, heart-rate and sharing controls before showing the empty view, because
     * each of them depends on whether activities remain.
     */
    fun showEmptyState() {
        updateTrainingControls()
        updateHeartRateViews()
        updateClubSharingButton()
        view.showEmptyView()
    }

    /**
     * Binds the club-share state before starting the share, so that updates after the LOADING
     * state reach the sharing button.
     */
    fun startHeartRateSharing() {
        heartRateSessionStateHelper.bindClubShareState(view, presenterScope)
        view.setClubSharingButtonState(ClubSharingButton.ClubSharingButtonState.LOADING)
        BluetoothDeviceHeartRateSessionService.startClubShare(activity, null)
        val builder = AnalyticsParameterBuilder()
        builder.add(AnalyticsParameterEvent.CONTENT_TYPE, "training_session")
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FITZONE_STARTED, builder)
    }

    /**
     * Does nothing without location permission; no permission is requested here. The intent handed
     * to the tracking service points back at TrainingDetailsActivity as a new task with the
     * launcher action and category.
     */
    fun startGpsTracking() {
        if (permissionChecker.hasLocationPermission()) {
            val intent = Intent(activity, TrainingDetailsActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            GpsTrackingSessionService.startTracking(activity, intent)
        }
    }

    /**
     * Like startGpsTracking, this is skipped silently without location permission.
     */
    fun resumeGpsTracking(timestamp: Timestamp) {
        if (permissionChecker.hasLocationPermission()) {
            GpsTrackingSessionService.activateRecording(activity, timestamp)
        }
    }

    /**
     * Sends a share message only while the websocket is active. A completed training sends the
     * finished message, and any other stop sends the stop message.
     */
    fun stopHeartRateTracking(isCompleted: Boolean) {
        if (getHeartRateSessionState().websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
            if (isCompleted) {
                BluetoothDeviceHeartRateSessionService.sendFinishedClubShare(activity)
            } else {
                BluetoothDeviceHeartRateSessionService.sendStopClubShare(activity)
            }
        }
    }

    /**
     * Stops both sessions, then refreshes the heart-rate views and sharing button so they reflect
     * the stopped state.
     */
    fun stopTracking() {
        BluetoothDeviceHeartRateSessionService.stopSession(activity)
        GpsTrackingSessionService.stopTracking(activity)
        updateHeartRateViews()
        updateClubSharingButton()
    }

    fun getHeartRateSessionState(): HeartRateSessionState {
        return BluetoothDeviceHeartRateSessionService.sessionState.value
    }

    /**
     * The button is hidden unless heart rate can show, the club has the fitzone feature, and the
     * session is not finished. When all three hold, an active share shows CONNECTED. A training
     * not yet started, or one whose Bluetooth session is activating, pending record or recording,
     * shows DISCONNECTED. Any other started state stays INVISIBLE.
     */
    fun updateClubSharingButton() {
        var state = ClubSharingButton.ClubSharingButtonState.INVISIBLE
        val isTrainingSessionFinished = trainingSession?.timestampCompleted != null
        val isSharing = getHeartRateSessionState().websocketConnectionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE
        val isBluetoothSessionActive =
            getHeartRateSessionState().bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_PENDING_RECORD ||
                getHeartRateSessionState().bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING ||
                getHeartRateSessionState().bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVATING
        if (canShowHeartRate() && clubFeatures.hasFitzone() && !isTrainingSessionFinished) {
            if (isSharing) {
                state = ClubSharingButton.ClubSharingButtonState.CONNECTED
            } else if (!view.isTrainingStarted() || isBluetoothSessionActive) {
                state = ClubSharingButton.ClubSharingButtonState.DISCONNECTED
            }
        }
        view.setClubSharingButtonState(state)
        // The start button shows only before training starts and only while at least one activity
        // is displayed.
        view.setStartTrainingButtonVisible(!view.isTrainingStarted() && !hasNoActivityItems())
    }

    /**
     * Draws the header for the current state, updates the done-related buttons and progress, and
     * totals kcal and duration over the displayed activities. It finishes by handing displayItems
     * to the move and select interactors, so drag positions and selection refer to the rows on
     * screen.
     */
    fun updateHeader() {
        if (view.getState() == DisplayState.PLAN) {
            val workoutItem = view.getDiaryWorkoutItem()
            if (workoutItem != null) {
                // The subtitle is set only when the workout spans more than one day or has a day
                // name. Null image, title and description become empty strings.
                if (workoutItem.dayCount > 1 || !workoutItem.dayName.isNullOrEmpty()) {
                    view.setSubtitle(view.getPlanSubtitle())
                }
                view.setHeaderImage(workoutItem.imageUrl ?: "")
                view.setTitle(workoutItem.title ?: "")
                view.setDescription(workoutItem.description ?: "")
            }
        } else if (view.getState() == DisplayState.EXTERNAL) {
            view.hideHeaderImage()
            // In EXTERNAL, displayItems holds only activity rows, because the filter keeps nothing
            // else there and no button row is added, so its size is the activity count.
            view.setTitle(view.getExternalActivitiesTitle(displayItems.size))
        } else {
            view.hideHeaderImage()
            view.setTitle(view.getActivitiesTitle())
        }

        val nonExternalCount = getActivityItems().count { !it.isFromExternalSource }
        // The mark-all button and completion hint need at least one activity that is not from an
        // external source.
        if (nonExternalCount > 0) {
            view.showMarkAllAsDoneButton()
            view.showCompletionHint()
        } else {
            view.hideMarkAllAsDoneButton()
            view.hideCompletionHint()
        }
        updateTrainingSessionProgress()

        // Duration is summed in seconds from each activity's definition. For example, 90 s and 150
        // s give 240 s, which is 4 minutes.
        var kcal = 0
        var durationInSeconds = 0L
        for (item in displayItems.getActivityDiaryDayItems()) {
            kcal += item.activity!!.kcal
            durationInSeconds += activityStatisticsInteractor.activityDurationCalculator.calculate(item.activity!!, item.activityInfo.definition, true).inSeconds.toLong()
        }
        var durationInMinutes = Duration(durationInSeconds, TimeUnit.SECONDS).getMinutes()
        view.setKcal(kcal)
        val session = trainingSession
        // A session with a positive duration overrides the computed sum. For example, 1830 s
        // divided by 60 gives 30 minutes, since the integer division truncates.
        if (session != null && session.getDurationInSeconds() > 0L) {
            durationInMinutes = (trainingSession!!.getDurationInSeconds() / 60).toInt()
        }
        view.setDuration(durationInMinutes)

        moveInteractor.items = displayItems
        selectInteractor.updateItems(displayItems)
    }

    fun updateHeartRateViews() {
        if (canShowHeartRate()) {
            view.showHeartRateViews()
        } else {
            view.hideHeartRateViews()
        }
    }

    /**
     * Every 1000 ms this shows the time elapsed since the first recorded heart rate, or "00:00"
     * before any reading arrives. Each call starts one more loop, which launches itself again
     * after each delay.
     */
    fun updateHeartRateTimer() {
        isHeartRateTimerRunning = true
        presenterScope.launch {
            var timerText = "00:00"
            val heartRate = getHeartRateSessionState().heartRates.firstOrNull()
            if (heartRate != null) {
                val startSeconds = heartRate.timestamp.seconds
                val elapsedSeconds = Timestamp.now().seconds - startSeconds
                timerText = durationFormatter.format(Duration(elapsedSeconds, TimeUnit.SECONDS))
            }
            view.setHeartRateTimerText(timerText)
            delay(1000L)
            updateHeartRateTimer()
        }
    }

    /**
     * Shown only for a finished session, and skipped when there are no activity rows, so the view
     * is never given a total of zero.
     */
    fun updateTrainingSessionProgress() {
        val session = trainingSession
        if (session != null && session.timestampCompleted != null) {
            val items = getActivityItems()
            val totalCount = items.size
            val doneCount = items.count { it.activity!!.done }
            if (totalCount > 0) {
                view.setTrainingSessionProgress(totalCount, doneCount)
            }
        }
    }

    suspend fun updatePlanInstanceDuration(force: Boolean) {
        planInstanceDurationInteractor.updateDuration(view.getPlanInstanceIds(), force)
    }

    /**
     * Prefers the guid of the held session and falls back to the view's xid, so a session created
     * during this screen's life wins.
     */
    fun trainingSessionXid(): String? {
        return trainingSession?.guid ?: view.getTrainingSessionXid()
    }

    /**
     * Rewrites the session's activity list to the remote ids of the activities still displayed.
     * Nothing happens when there is no xid.
     */
    suspend fun updateTrainingSessionAfterDeletion() {
        val xid = trainingSessionXid()
        if (xid != null) {
            val activityIds = getActivityItems().map { it.activityRemoteId }
            TrainingSessionInteractor.updateTrainingSessionActivitiesByGuid(xid, activityIds)
        }
    }

    /**
     * Opens the activity browser for this day, flagged as opened from a training.
     */
    fun openActivityBrowser() {
        val builder = ActivityFlowConfig.Builder()
        builder.setTimestamp(view.getDay())
        builder.openedFromTraining = true
        val config = builder.build()
        navigator.openActivityBrowser(flowConfig = config)
    }

    /**
     * Links the selected activities inside originalItems. On success, action mode is exited before
     * displayItems is rebuilt; that order matters, because the add button row is skipped while a
     * selection exists.
     */
    override fun onModifyModeLink() {
        val createLinkedItem = { activities: List<ActivityDiaryDayItem> -> LinkedActivitiesDiaryDayListItem(activities) }
        subscriptions.addSubscription(linkInteractor.link(originalItems, createLinkedItem)) {
            logActivityEvent(AnalyticsEvent.ACTION_ACTIVITY_LINK)
            exitActionMode()
            displayItems.clear()
            displayItems.addAll(removeEmptyPlanItems(originalItems))
            addActivityAddFloatingButtonIfNecessary(displayItems)
            view.refreshList()
        }
    }

    /**
     * Same rebuild sequence as linking, run after the selected linked groups are split in
     * originalItems.
     */
    override fun onModifyModeUnlink() {
        subscriptions.addSubscription(linkInteractor.unlink(originalItems)) {
            exitActionMode()
            displayItems.clear()
            displayItems.addAll(removeEmptyPlanItems(originalItems))
            addActivityAddFloatingButtonIfNecessary(displayItems)
            view.refreshList()
        }
    }

    /**
     * A non-zero validation error id is shown instead of opening the field. Strength definitions
     * open the field at the tapped position, and all others get -1.
     */
    fun onInputFieldClicked(inputFieldType: ActivityEditorPresenter.InputFieldType, position: Int, editableData: ActivityEditableData) {
        val errorResId = editableData.validation.errorResId
        if (errorResId != 0) {
            view.showError(errorResId)
        } else if (editableData.definition.isStrength()) {
            view.openInputField(inputFieldType, position, editableData)
        } else {
            view.openInputField(inputFieldType, -1, editableData)
        }
    }

    /**
     * The player receives every displayed activity as (local id, definition remote id), plus the
     * index of the tapped one, which is -1 if it is not found. In the EXTERNAL state the flow is
     * read-only. The extras keys and the request code are what the player screen's result handling
     * depends on.
     */
    fun launchActivityPlayer(item: ActivityDiaryDayItem, autoPlay: Boolean) {
        val items = getActivityItems().map { ActivityPlayerItem(it.activityLocalId, it.activityDefinitionRemoteId) }
        val focusIndex = items.indexOfFirst { it.activityLocalId == item.activityLocalId }
        val imageUrl = view.getDiaryWorkoutItem()?.imageUrl ?: ""
        val activityPlayerData = ActivityPlayerFlowConfig(items, focusIndex, imageUrl, trainingSessionXid())

        val builder = ActivityFlowConfig.Builder()
        builder.setTimestamp(view.getDay())
        builder.openedFromTraining = true

        if (view.getState() == DisplayState.EXTERNAL) {
            builder.isReadOnly = true
        }
        val flowConfig = builder.build()

        val intent = Intent(navigator.activity, ActivityPlayerActivity::class.java)
        intent.putExtra("extra_activity_flow_config", flowConfig)
        intent.putExtra("extra_activity_player_flow_config", activityPlayerData)
        intent.putExtra("extra_activity_detail_auto_play", autoPlay)
        navigator.startActivityForResultWithTransition(intent, 37, ActivityTransition.PUSH_IN_FROM_RIGHT)
    }

    /**
     * Requires the view to hold a training session xid. The non-null assertion throws otherwise,
     * which is why finishTraining completes the session first. A missing thumbnail URL is passed
     * on as an empty string.
     */
    fun openTrainingSessionDetails(measureMe: Boolean, screen: AnalyticsScreen) {
        val thumbnailImageUrl = imageLoader.getImageUrl(view.getDiaryWorkoutItem()?.imageUrl ?: "", ImageQualityPath.WORKOUT_THUMB_800_380)
        val trainingSessionXid = view.getTrainingSessionXid()!!
        view.openTrainingSessionSummary(trainingSessionXid, thumbnailImageUrl ?: "", measureMe, screen)
    }

    /**
     * All of these must hold: the state is PLAN or SINGLE; there is no session, or it is
     * unfinished; heart rate is relevant; a heart-rate device is bonded; and the day is today.
     * Because && binds tighter than ||, relevance means either not started with activities
     * present, or a Bluetooth session past INITIAL.
     */
    fun canShowHeartRate(): Boolean {
        val isSupportedState = listOf(DisplayState.PLAN, DisplayState.SINGLE).contains(view.getState())
        val hasNoTrainingSession = trainingSessionXid().isNullOrEmpty()
        val session = trainingSession
        val hasUnfinishedTrainingSession = session != null && session.timestampCompleted == null
        val isHeartRateRelevant = !view.isTrainingStarted() && !hasNoActivityItems() ||
            getHeartRateSessionState().bluetoothSessionState != HeartRateSessionState.BluetoothSessionState.INITIAL
        return isSupportedState &&
            (hasNoTrainingSession || hasUnfinishedTrainingSession) &&
            isHeartRateRelevant &&
            bluetoothDeviceHeartRateInteractor.isAnyDeviceBonded() &&
            view.getDay().isToday()
    }

    /**
     * The local id decides alone whenever it is non-null, and absolute values are compared. For
     * example, (-5, 0) counts as a plan instance, while (0, 77) does not, because the remote id is
     * never checked.
     */
    fun isPlanInstance(): Boolean {
        val planInstanceLocalId = view.getPlanInstanceIds().first?.let { Math.abs(it) }
        val planInstanceRemoteId = view.getPlanInstanceIds().second?.let { Math.abs(it) }
        if (planInstanceLocalId != null) {
            return planInstanceLocalId > 0L
        }
        if (planInstanceRemoteId != null) {
            return planInstanceRemoteId > 0L
        }
        return false
    }

    fun hasSelectedItems(): Boolean {
        return !selectInteractor.selection.getSelectedItems().isEmpty()
    }

    /**
     * Main reload. It loads the session and the PLAN workout item if they are missing, fetches the
     * day's rows, filters them, updates the header, requests one-rep-max values for today, and
     * then shows either the empty state or the rows in the external, completed or default layout.
     */
    fun loadItems(resetHighlight: Boolean) {
        // The day is read once, before the coroutine starts, and used for the fetch.
        val day = view.getDay()
        presenterScope.launch {
            // The session is fetched only once. Later reloads keep the held object even if the
            // view's xid changes.
            if (trainingSession == null && !view.getTrainingSessionXid().isNullOrEmpty()) {
                trainingSession = TrainingSessionRepository.getByGuid(view.getTrainingSessionXid()!!, false)
            }
            if (view.getState() == DisplayState.PLAN && view.getDiaryWorkoutItem() == null) {
                view.setDiaryWorkoutItem(
                    diaryItemInteractor.getDiaryWorkoutItemForPlanInstanceId(view.getDay(), view.getPlanDefinitionId(), view.getPlanInstanceId())
                )
            }

            val items = diaryDayInteractor.getDiaryDayItems(day, trainingSessionXid())
            originalItems = items
            val filteredItems = removeEmptyPlanItems(items)

            // For example, with 4 visible activities reported and 5 now loaded, isSelectionChanged
            // becomes true and the list scrolls to the bottom after the rows show.
            if (view.getState() == DisplayState.SINGLE && view.getVisibleActivityCount() > 0) {
                val activityCount = filteredItems.filterIsInstance<ActivityDiaryDayItem>().size
                isSelectionChanged = activityCount > view.getVisibleActivityCount()
            }
            // The new size is compared with the old last index. For example, 6 earlier rows give
            // an index of 5; a new size of 5 leaves isReordered alone, and a new size of 6 sets
            // it.
            val previousLastIndex = displayItems.size - 1
            if (displayItems.isNotEmpty() && previousLastIndex != filteredItems.size) {
                isReordered = true
            }
            displayItems = filteredItems
            updateHeader()

            // One-rep-max values are requested only for today's strength activities. The list
            // refreshes once they all complete.
            if (view.getDay().isToday()) {
                val activityItems = getActivityItems()
                val oneRMRequests = ArrayList<Single<Float>>()
                for (item in activityItems) {
                    if (item.activityInfo.definition.isStrength()) {
                        oneRMRequests.add(oneRMCalculator.calculateOneRMAsync(item.activityLocalId, item.activityDefinitionRemoteId))
                    }
                }
                val subscription = RxJavaExtensionsUtils.combineSingles(oneRMRequests).subscribeOnSuccess { view.refreshList() }
                subscriptions.add(subscription)
            }

            view.stopRefreshing()
            // The button row is appended after updateHeader, so the header's totals come from
            // activity rows alone.
            addActivityAddFloatingButtonIfNecessary(displayItems)
            if (hasNoActivityItems()) {
                showEmptyState()
            } else {
                // onModifyActivity passes true, which clears every row's highlight before the rows
                // are shown.
                if (resetHighlight) {
                    for (item in displayItems) {
                        if (item is ActivityListItem) {
                            item.isHighlighted = false
                        }
                    }
                }
                val shownItems = displayItems
                updateTrainingControls()
                if (view.getState() == DisplayState.EXTERNAL) {
                    view.showExternalState()
                } else {
                    val session = trainingSession
                    if (session != null && session.timestampCompleted != null) {
                        view.showCompletedState()
                    } else {
                        updateHeartRateViews()
                        updateClubSharingButton()
                        view.showDefaultState()
                    }
                }
                view.showItems(shownItems)
                if (isSelectionChanged) {
                    isSelectionChanged = false
                    view.scrollToBottom()
                }
                // With the club's habits feature, a habit dialog may follow in its own coroutine.
                if (clubFeatures.hasHabits) {
                    presenterScope.launch { showCompletedHabitDialog() }
                }
            }
        }
    }

    private suspend fun showCompletedHabitDialog() {
        habitCompletedDialogInteractor.showDialogIfNeeded(activity)
    }

    /**
     * isDone is the group's current state. True marks every member undone; false logs the method
     * and marks every member done. The list reloads once all the requests succeed, and a failure
     * goes to errorLogger.
     */
    fun onLinkedItemDoneToggled(item: LinkedActivitiesDiaryDayListItem, isDone: Boolean, method: String) {
        if (!hasSelectedItems()) {
            val requests = ArrayList<Single<ActivityDiaryDayItem>>()
            val activities = item.activities
            if (isDone) {
                for (activityItem in activities) {
                    requests.add(selectInteractor.markAsUndone(activityItem))
                }
            } else {
                logActivityDone(method)
                for (activityItem in activities) {
                    requests.add(selectInteractor.markAsDone(activityItem))
                }
            }
            val subscription = RxJavaExtensionsUtils.combineSingles(requests).subscribe({ loadItems(false) }, errorLogger)
            subscriptions.add(subscription)
        }
    }

    /**
     * Moves a dragged row from fromPosition to toPosition in the move interactor's list, and also
     * in originalItems when the move is valid. The adapter is notified either way. The return
     * value reports whether originalItems changed.
     */
    fun addTotal(fromPosition: Int, toPosition: Int): Boolean {
        // Indexes into originalItems are looked up before either list is changed, so they still
        // point at the right rows.
        val fromIndex = originalItems.indexOf(moveInteractor.items[fromPosition])
        val toIndex = originalItems.indexOf(moveInteractor.items[toPosition])
        val interactor = moveInteractor
        val targetItem = interactor.items[fromPosition]
        val potentialNextItem = interactor.items[toPosition]
        var proceed = false

        // Activity rows may pass another activity or linked group from the same plan instance, or
        // one where neither row is in a plan. Next to a header or footer, the interactor decides.
        // Any other dragged row type leaves proceed false.
        if (targetItem is ActivityDiaryDayItem) {
            if (potentialNextItem is ActivityDiaryDayItem) {
                // The item can move above or below if it is in the same plan instance
                // or both activities are not part of a plan
                val canSortTimeDependent = targetItem.hasSamePlanInstanceIds(potentialNextItem.planInstanceIds)
                val canSortManually = !targetItem.isPartOfPlan && !potentialNextItem.isPartOfPlan
                proceed = canSortTimeDependent || canSortManually
            } else if (potentialNextItem is LinkedActivitiesDiaryDayListItem) {
                val canSortTimeDependent = potentialNextItem.planInstanceIds == targetItem.planInstanceIds
                val canSortManually = !targetItem.isPartOfPlan && !potentialNextItem.isPartOfPlan()
                proceed = canSortTimeDependent || canSortManually
            } else if (potentialNextItem is PlanHeaderItem) {
                proceed = interactor.canMoveBelowHeader(targetItem.planInstanceIds, toPosition, fromPosition)
            } else if (potentialNextItem is PlanFooterItem) {
                proceed = interactor.canMoveAboveFooter(potentialNextItem.planInstanceIds, targetItem.planInstanceIds, toPosition, fromPosition)
            }
        } else if (targetItem is LinkedActivitiesDiaryDayListItem) {
            if (potentialNextItem is ActivityDiaryDayItem) {
                val planInstanceIds = potentialNextItem.planInstanceIds
                // Unlike the activity case, a match on either the local id or the remote id counts
                // as the same plan instance here.
                val canSortTimeDependent = targetItem.planInstanceIds.first == planInstanceIds.first ||
                    targetItem.planInstanceIds.second == planInstanceIds.second
                val canSortManually = !targetItem.isPartOfPlan() && !potentialNextItem.isPartOfPlan
                proceed = canSortTimeDependent || canSortManually
            } else if (potentialNextItem is LinkedActivitiesDiaryDayListItem) {
                val canSortTimeDependent = potentialNextItem.planInstanceIds == targetItem.planInstanceIds
                val canSortManually = !targetItem.isPartOfPlan() && !potentialNextItem.isPartOfPlan()
                proceed = canSortTimeDependent || canSortManually
            } else if (potentialNextItem is PlanHeaderItem) {
                proceed = interactor.canMoveBelowHeader(targetItem.planInstanceIds, toPosition, fromPosition)
            } else if (potentialNextItem is PlanFooterItem) {
                proceed = interactor.canMoveAboveFooter(potentialNextItem.planInstanceIds, targetItem.planInstanceIds, toPosition, fromPosition)
            }
        }

        // Move adapter item
        val selectedListItem = interactor.items[fromPosition]
        // The adapter list is always reordered. If the insert index is out of range, the row is
        // appended at the end instead.
        interactor.items.removeAt(fromPosition)
        try {
            interactor.items.add(toPosition, selectedListItem)
        } catch (e: IndexOutOfBoundsException) {
            interactor.items.add(selectedListItem)
        }
        if (proceed) {
            // Move original item
            val selectedItem = originalItems[fromIndex]
            originalItems.removeAt(fromIndex)
            try {
                originalItems.add(toIndex, selectedItem)
            } catch (e: IndexOutOfBoundsException) {
                originalItems.add(selectedItem)
            }
        }
        view.notifyItemMoved(fromPosition, toPosition)
        return proceed
    }

    /**
     * position indexes displayItems. A single activity flips between done and undone, and then the
     * list reloads. A linked group counts as done only when all members are done, so a partly done
     * group is marked fully done.
     */
    fun onActivityItemRightSwiped(position: Int) {
        val item = displayItems[position]
        isReordered = true
        if (item is ActivityDiaryDayItem) {
            val single = if (item.isDone) {
                selectInteractor.markAsUndone(item)
            } else {
                logActivityDone("swipe")
                selectInteractor.markAsDone(item)
            }
            subscriptions.addSubscription(single) { _: ActivityDiaryDayItem ->
                loadItems(false)
            }
        }
        if (item is LinkedActivitiesDiaryDayListItem) {
            val isAllDone = item.activities.all { it.isDone }
            onLinkedItemDoneToggled(item, isAllDone, "swipe")
        }
    }

    /**
     * The browser's picks go into the plan instance when the screen shows one, and into plain
     * activities for the day otherwise.
     */
    fun onActivitiesSelected(selection: ActivityBrowserResult.Selection) {
        if (isPlanInstance()) {
            addActivitiesToPlanInstance(selection)
        } else {
            addActivitiesToSingleActivities(selection)
        }
    }

    /**
     * After saving, the list reloads with a count confirmation, and then the user is asked about
     * adding the same activities to later plan days.
     */
    private fun addActivitiesToPlanInstance(selection: ActivityBrowserResult.Selection) {
        presenterScope.launch {
            val activities = activityMultipleSaveInteractor.saveToPlanInstance(selection, view.getDay(), view.getPlanInstanceIds())
            onActivitiesAdded(activities.size)
            askToAddActivitiesToFuturePlanDays(activities)
        }
    }

    /**
     * Plain activities have no future plan days, so only the reload and confirmation follow.
     */
    private fun addActivitiesToSingleActivities(selection: ActivityBrowserResult.Selection) {
        presenterScope.launch {
            val activities = activityMultipleSaveInteractor.saveToDay(selection, view.getDay())
            onActivitiesAdded(activities.size)
        }
    }

    fun onActivityCreated(editableData: ActivityEditableData) {
        if (isPlanInstance()) {
            addActivityToPlanInstance(editableData)
        } else {
            addActivityToSingleActivities(editableData)
        }
    }

    /**
     * Saves the new activity into the plan instance, then follows the same reload and future-days
     * question as the browser path, with a count of 1.
     */
    private fun addActivityToPlanInstance(editableData: ActivityEditableData) {
        presenterScope.launch {
            val activity = editableDataSaveInteractor.saveToPlanInstance(editableData, view.getPlanInstanceIds())
            onActivitiesAdded(1)
            askToAddActivitiesToFuturePlanDays(listOf(activity))
        }
    }

    private fun addActivityToSingleActivities(editableData: ActivityEditableData) {
        presenterScope.launch {
            editableDataSaveInteractor.saveToDay(editableData)
            onActivitiesAdded(1)
        }
    }

    /**
     * Fetches the later plan days for this day, plan instance and day index, then copies the
     * activities stored by askToAddActivitiesToFuturePlanDays into each of them.
     */
    fun onAlsoAddToFutureDialogOkClicked() {
        val subscription = diaryDayInteractor.getFuturePlanDays(view.getDay(), view.getPlanInstanceIds(), view.getPlanDayIndex())
            .applySchedulers()
            .subscribeOnSuccess { planDays ->
                val activityIds = addedActivities.map { it.activityId!! }
                presenterScope.launch {
                    copyActivitiesInteractor.copyToPlanDays(activityIds, planDays)
                }
            }
        subscriptions.add(subscription)
    }

    /**
     * The three plan options delete through the plan instance interactor.
     * DELETE_TODAY_AND_FUTURE_DAYS starts at midnight today, not at the shown day. Any other
     * option selects every row, deletes them as a selection, and then closes the screen.
     */
    fun onConfirmDeleteOkClicked() {
        when (selectedDeleteTrainingOption) {
            DeleteTrainingOption.DELETE_ALL_DAYS -> deletePlanFromAllDays()
            DeleteTrainingOption.DELETE_THIS_DAY_AND_FUTURE_DAYS -> deletePlanFromDayAndFuture(view.getDay())
            DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS -> deletePlanFromDayAndFuture(Timestamp.now().withTime(0, 0, 0))
            else -> {
                onSelectAllClicked()
                presenterScope.launch {
                    deleteAllSelectedItems()
                    onPlanDeleted()
                }
            }
        }
    }

    private fun deletePlanFromAllDays() {
        presenterScope.launch {
            deletePlanInstanceInteractor.deleteFromAllDays(view.getPlanInstanceIds())
            onPlanDeleted()
        }
    }

    private fun deletePlanFromDayAndFuture(fromDay: Timestamp) {
        presenterScope.launch {
            deletePlanInstanceInteractor.deleteFromDay(view.getPlanInstanceIds(), fromDay)
            onPlanDeleted()
        }
    }

    /**
     * For example, with 5 activities: 5 done finishes at once, 0 done shows the no-activities
     * dialog, and 2 done shows the partial dialog with (5, 2). With no activities at all, 0 >= 0
     * holds, so the training finishes directly.
     */
    fun onFinishTrainingClicked() {
        analyticsInteractor.logEvent(AnalyticsEvent.ACTION_FINISH_TRAINING)
        val items = getActivityItems()
        val totalCount = items.size
        val doneCount = items.count { it.activity!!.done }
        if (doneCount >= totalCount) {
            presenterScope.launch { finishTraining() }
        } else if (doneCount <= 0) {
            view.showNoActivitiesDoneDialog()
        } else {
            view.showSomeActivitiesDoneDialog(totalCount, doneCount)
        }
    }

    /**
     * The all-selected indicator is cleared as soon as any row is deselected. Leaving no row
     * selected exits action mode with no delay; otherwise the count and menu are refreshed.
     */
    fun onItemDeselected() {
        if (!selectInteractor.areAllItemsSelected()) {
            view.showNotAllSelected()
        }
        if (selectInteractor.selection.getSelectedItems().isEmpty()) {
            exitActionMode(0L)
        } else {
            view.updateSelectionCount()
            trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selection)
        }
    }

    /**
     * Called when a drag ends. It either replays the stored move through addTotal or persists the
     * current order.
     */
    fun onItemMoveFinished() {
        if (!isMoveAllowed) {
            addTotal(previousIndex, currentIndex)
        } else {
            saveNewOrder()
        }
    }

    /**
     * Persists the order of originalItems, which also includes rows the current filter hides.
     */
    private fun saveNewOrder() {
        subscriptions.addSubscription(orderInteractor.saveOrder(originalItems)) { }
    }

    /**
     * The first selection opens the bottom menu. Each selection refreshes the count and menu, and
     * the all-selected indicator shows once every row is selected.
     */
    fun onItemSelected() {
        if (!trainingDetailBottomMenuPresenter.isShown) {
            showBottomMenu()
        }
        view.updateSelectionCount()
        trainingDetailBottomMenuPresenter.updateMenu(selectInteractor.selection)
        if (selectInteractor.areAllItemsSelected()) {
            view.showAllSelected()
        }
    }

    /**
     * Stops tracking, sends the stop (not finished) share message if sharing is active, and tells
     * the view the training stopped.
     */
    fun onStopWorkoutConfirmationOkClicked() {
        presenterScope.launch {
            stopTracking()
            stopHeartRateTracking(false)
            view.onTrainingStopped()
        }
    }

    /**
     * Counts only activity rows among the displayed rows, so headers, footers, linked groups and
     * the button row do not count.
     */
    fun hasNoActivityItems(): Boolean {
        return getActivityItems().isEmpty()
    }

    fun getActivityItems(): List<ActivityDiaryDayItem> {
        return displayItems.getActivityDiaryDayItems()
    }

    /**
     * Reports to the view whether the heart-rate session currently holds any readings.
     */
    fun updateHeartRateBox() {
        view.updateHeartRateBox(getHeartRateSessionState().hasHeartRates())
    }

    /**
     * A move is a copy to the picked day followed by deleting the selection, and picking the same
     * day does nothing. The copy runs first because the delete clears the selection it reads.
     */
    override fun onModifyModeMove() {
        view.showDatePicker { toDate ->
            if (!toDate.isSameDay(view.getDay())) {
                presenterScope.launch {
                    copySelectedActivitiesToDate(toDate)
                    deleteAllSelectedItems()
                }
            }
        }
    }

    /**
     * Deletes the current selection in a coroutine, with all of deleteAllSelectedItems' follow-up
     * updates.
     */
    override fun onModifyModeDelete() {
        presenterScope.launch { deleteAllSelectedItems() }
    }

    /**
     * Leaves action mode without delay and reloads once storage confirms that the selected rows
     * are marked undone.
     */
    override fun onModifyModeMarkUndone() {
        subscriptions.addSubscription(selectInteractor.markSelectedAsUndone()) {
            isReordered = true
            exitActionMode(0L)
            loadItems(false)
        }
    }

    /**
     * Unlike a move, the same day is allowed. With a session on that day, the copies go into the
     * session. The selection is kept until the copy finishes, then cleared before the reload.
     */
    override fun onModifyModeDuplicate() {
        view.showDatePicker { toDate ->
            presenterScope.launch {
                copySelectedActivitiesToDate(toDate)
                exitActionMode()
                loadItems(false)
            }
        }
    }

    /**
     * The rows match on the local id when the screen's local id is positive, and on the remote id
     * otherwise. For example, screen (12, 345) with item (13, 345) matches on the remote id, and a
     * screen of (0, 0) matches nothing.
     */
    fun belongsToPlanInstance(planInstanceIds: Pair<Long, Long>, itemPlanInstanceIds: Pair<Long, Long>): Boolean {
        if (planInstanceIds.first!! <= 0L || planInstanceIds.first != itemPlanInstanceIds.first) {
            if (planInstanceIds.second!! <= 0L || planInstanceIds.second != itemPlanInstanceIds.second) {
                return false
            }
        }
        return true
    }

    /**
     * Logs the "select" method, exits action mode and reloads after the selected rows are marked
     * done.
     */
    override fun onModifyModeMarkDone() {
        subscriptions.addSubscription(selectInteractor.markSelectedAsDone()) {
            isReordered = true
            logActivityDone("select")
            exitActionMode()
            loadItems(false)
        }
    }

    /**
     * Reloads with highlights reset once the edit is saved.
     */
    fun onModifyActivity(editableData: ActivityEditableData) {
        subscriptions.addSubscription(editableDataSaveInteractor.save(editableData)) { _: Int ->
            loadItems(true)
        }
    }

    /**
     * For the no-activities dialog's primary choice, every remaining activity is marked done
     * before the training finishes.
     */
    fun onNoActivitiesDonePrimaryClicked() {
        presenterScope.launch {
            markRemainderAsDone()
            finishTraining()
            logFinishUncompletedTraining("force_all_done")
        }
    }

    /**
     * Finishes with the undone activities left as they are.
     */
    fun onSomeActivitiesDonePrimaryClicked() {
        presenterScope.launch {
            finishTraining()
            logFinishUncompletedTraining("finish_uncompleted")
        }
    }

    /**
     * Same sequence as the no-activities primary choice, applied to a partly done list.
     */
    fun onSomeActivitiesDoneSecondaryClicked() {
        presenterScope.launch {
            markRemainderAsDone()
            finishTraining()
            logFinishUncompletedTraining("force_all_done")
        }
    }
}
