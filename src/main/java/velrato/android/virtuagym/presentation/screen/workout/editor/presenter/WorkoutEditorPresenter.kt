/*
 * Drives the workout editor screen. It loads a plan definition with its activities, lets the user
 * switch days, select activities and copy, move, link, unlink or delete them, and finally saves or
 * deletes the plan definition. Per-day state (activity lists, day list items and the selected
 * index) lives in daysInteractor and is read and changed by every day method, while selector holds
 * the current day's shown list and its selection. initialize must run first: it sets view and
 * selector and starts the load that fills planDefinition and then goals, which saving and goal
 * lookups depend on. Picker, browser and editor results come back through onActivityResult.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.presenter

import android.content.Intent
import android.graphics.Bitmap
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityFactory
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.plandefinition.PlanDefinition
import velrato.android.activity_core.domain.model.plandefinition.Privacy
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.image.BitmapResizer
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.extensions.subscribeOnSuccess
import velrato.android.common.extensions.addSubscription
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.image.uploader.ImageUploaderInteractor
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.selection.Selector
import velrato.android.logging.Logger
import velrato.android.ui.activity.domain.model.activity.ActivityEditableDataSaveInteractor
import velrato.android.ui.activity.domain.model.activity.ActivityMultipleSaveInteractor
import velrato.android.ui.activity.domain.model.activity.SelectionLinkableValidator
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemLinkInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.model.LinkedActivitiesWorkoutEditorListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivitiesDeleteInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorDaysInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorModel
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorRetrieveInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorWorkoutImagesInteractor
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayListItem
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorDayMenuOption
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorView
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyMode
import velrato.android.virtuagym.presentation.screen.workout.editor.view.modifymode.WorkoutEditorModifyModePresenter
import velrato.android.virtuagym.presentation.widget.imagepicker.ImagePickerController
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rx.Single
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

/**
 * Acts as the screen's presenter, as the listener for the selection action mode's menu callbacks,
 * and as the starter the image picker uses to launch its intents.
 */
class WorkoutEditorPresenter @Inject constructor() : ScreenPresenter(), WorkoutEditorModifyMode.Listener, ImagePickerController.ActivityStarter {
    @Inject
    lateinit var model: WorkoutEditorModel

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    @Inject
    lateinit var editableDataSaveInteractor: ActivityEditableDataSaveInteractor

    @Inject
    lateinit var activityMultipleSaveInteractor: ActivityMultipleSaveInteractor

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Owns the contextual action mode whose edit, link and unlink flags are toggled here as the
     * selection changes.
     */
    @Inject
    lateinit var modifyModePresenter: WorkoutEditorModifyModePresenter

    @Inject
    lateinit var deleteInteractor: WorkoutEditorActivitiesDeleteInteractor

    @Inject
    lateinit var bus: WorkoutEditorBus

    /**
     * Shared day state: selected index, day list items and the per-day maps of activities and list
     * items, keyed by day id.
     */
    @Inject
    lateinit var daysInteractor: WorkoutEditorDaysInteractor

    @Inject
    lateinit var activityFactory: ActivityFactory

    @Inject
    lateinit var selectionLinkableValidator: SelectionLinkableValidator

    @Inject
    lateinit var linkInteractor: ActivityListItemLinkInteractor

    @Inject
    lateinit var retrieveInteractor: WorkoutEditorRetrieveInteractor

    /**
     * Holds the image items shown to the user, at most one of which is read as selected when
     * saving.
     */
    @Inject
    lateinit var workoutImagesInteractor: WorkoutEditorWorkoutImagesInteractor

    @Inject
    lateinit var imagePickerController: ImagePickerController

    @Inject
    lateinit var bitmapResizer: BitmapResizer

    @Inject
    lateinit var imageUploaderInteractor: ImageUploaderInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Set in initialize; every method that touches the screen requires it.
     */
    lateinit var view: WorkoutEditorView

    lateinit var constructionParameters: WorkoutEditorConstructionParameters
    /**
     * Assigned only inside the zip callbacks of initialize and reload, so it is unset until the
     * first load succeeds; goal lookups and saving read it.
     */
    lateinit var planDefinition: PlanDefinition
    /**
     * Filled by loadGoalOptions; the view's goal position is an index into this list when saving.
     */
    lateinit var goals: ArrayList<Goal>

    /**
     * Its items are replaced with the shown day's list in showDayActivities, so select-all, link
     * and unlink act on the current day only.
     */
    lateinit var selector: Selector<ListItem>

    val activityFlowConfig: ActivityFlowConfig

    /**
     * Collects every Rx subscription this presenter starts.
     */
    val subscriptions = CompositeSubscription()

    var hasChanges = false

    val onErrorLogException = OnErrorLogException()

    /**
     * Builds the flow config passed when opening an activity's detail: header shown, labels
     * hidden.
     */
    init {
        val builder = ActivityFlowConfig.Builder()
        builder.showHeader = true
        builder.showLabels = false
        activityFlowConfig = builder.build()
    }

    // region Init

    fun initialize(view: WorkoutEditorView) {
        this.view = view
        selector = Selector()

        // Read once per initialize; later reads of the plan id and prefilled values come from this
        // copy.
        constructionParameters = this.view.getConstructionParameters()

        showOpeningMessage()

        // Club plan creation requires all three: club membership, no creation restriction, and the
        // feature enabled.
        if (userDetails.isClubMember() && !clubFeatures.isPlanCreationRestricted() && clubFeatures.isClubPlanCreationEnabled()) {
            this.view.enableClubPlanCreation()
        } else {
            this.view.disableClubPlanCreation()
        }

        val planDefinitionLocalId = constructionParameters.planDefinitionLocalId
        val loadPlanDefinition = model.loadPlanDefinition(planDefinitionLocalId)
        // zip waits for both the plan definition load and the activity retrieval; only when both
        // succeed is planDefinition set, and goals are loaded after it because loadGoalOptions
        // reads planDefinition.goal.
        val subscription = Single.zip(loadPlanDefinition, retrieveInteractor.retrieve(planDefinitionLocalId)) { loadedPlanDefinition, _ ->
            planDefinition = loadedPlanDefinition
            loadGoalOptions()
        }.applySchedulers().subscribeOnSuccess { }
        subscriptions.add(subscription)
    }

    /**
     * Shows the view's opening message after a 500 ms delay on the presenter's coroutine scope; a
     * value of zero or below means no message.
     */
    private fun showOpeningMessage() {
        presenterScope.launch {
            val openingMessage = view.getOpeningMessage()
            if (openingMessage <= 0) {
                return@launch
            }

            delay(500)
            view.showOpeningMessage(openingMessage)
        }
    }

    // endregion

    // region Views

    fun reload() {
        // Re-runs the same paired load as initialize to refresh planDefinition, but leaves goal
        // options untouched.
        val planDefinitionLocalId = constructionParameters.planDefinitionLocalId
        val loadPlanDefinition = model.loadPlanDefinition(planDefinitionLocalId)
        val subscription = Single.zip(loadPlanDefinition, retrieveInteractor.retrieve(planDefinitionLocalId)) { loadedPlanDefinition, _ ->
            planDefinition = loadedPlanDefinition
        }.applySchedulers().subscribeOnSuccess { }
        subscriptions.add(subscription)
    }

    fun loadGoalOptions() {
        val subscription = goalRetrieveInteractor.retrieveGoals().applySchedulers().subscribeOnSuccess { goals ->
            // Only enabled goals are offered, plus the goal the workout already has
            val goalOptions = goals.filter { it.isEnabled || it.id == planDefinition.goal.id }.toMutableList() as ArrayList<Goal>
            this.goals = goalOptions
            view.setGoalOptions(goalOptions)
            // Positions here index the filtered list, not the full goal list, via getGoalPosition.
            view.setSelectedGoalPosition(getGoalPosition(planDefinition.goal))

            // Prefilled values override the selection just set; a missing prefilled goal keeps the
            // workout's own goal, a missing difficulty falls back to NOVICE.
            if (constructionParameters.hasPrefilled) {
                val goal = constructionParameters.prefilledGoal ?: planDefinition.goal
                val difficulty = constructionParameters.prefilledDifficulty ?: Difficulty.NOVICE
                // The difficulty's id is used as its spinner position, with negative ids clamped
                // to 0.
                view.setSelectedDifficultyPosition(Math.max(0, difficulty.id))
                view.setSelectedGoalPosition(getGoalPosition(goal))
            }
        }
        subscriptions.add(subscription)
    }

    /**
     * Adds the item to the selection and updates the action mode: edit only works on a single
     * item, and link and unlink follow the validator.
     */
    fun onActivityItemSelected(activityItem: WorkoutEditorActivityListItem) {
        selector.select(activityItem)
        view.refreshActivityList()
        if (selector.hasMultipleSelected()) {
            modifyModePresenter.workoutEditorModifyMode.isEditEnabled = false
        } else {
            modifyModePresenter.workoutEditorModifyMode.isEditEnabled = true
        }
        updateLinkOption()
        updateUnlinkOption()
        // Starts the support action mode only if the modify presenter is not active and the mode
        // is not yet started, so repeated selections reuse one action mode; the listener is set so
        // menu callbacks reach this presenter.
        if (!modifyModePresenter.isActive()) {
            val modifyMode = modifyModePresenter.workoutEditorModifyMode
            modifyMode.listener = this
            if (!modifyMode.isStarted()) {
                modifyMode.actionMode = modifyMode.activity.startSupportActionMode(modifyMode)
            }
        }
    }

    fun onActivityItemDeselected(activityItem: WorkoutEditorActivityListItem) {
        selector.deselect(activityItem)

        view.refreshActivityList()
        updateLinkOption()
        updateUnlinkOption()

        // Deselecting the last item closes the action mode, which in turn calls
        // onModifyModeFinished.
        if (selector.getSelectedItems().isEmpty()) {
            modifyModePresenter.finish()
        }
    }

    fun selectDay(day: WorkoutEditorDayListItem) {
        // The position is found by equality in dayListItems, then the title, day list and shown
        // activities are refreshed for that index.
        daysInteractor.selectDay(daysInteractor.dayListItems.indexOf(day))
        val days = daysInteractor.dayListItems
        updateDayTitle()

        view.setDays(days)
        showDayActivities(daysInteractor.getSelectedDayListItems())
    }

    /**
     * The position indexes daysInteractor.dayListItems directly. The target day is selected and
     * shown before the copy runs, and the action mode closes only when the insert succeeds.
     */
    fun onCopyActivitiesToDayOptionsDaySelected(position: Int) {
        val selectedItems = selectedActivityItems()
        val activities = daysInteractor.filterActivitiesByItems(selectedItems)
        val selectedDay = daysInteractor.dayListItems[position] as WorkoutEditorDayListItem
        selectDay(selectedDay)
        view.setSelectedDayPosition(position)
        // copyActivitiesToDay sets dayId on the source activities before copying them.
        val subscription = copyActivitiesToDay(activities, selectedDay.day).subscribeOnSuccess { modifyModePresenter.finish() }
        subscriptions.add(subscription)
    }

    fun onMoveActivitiesToDayOptionsDaySelected(position: Int) {
        // Choosing the current day moves nothing and just closes the action mode.
        if (position != daysInteractor.selectedIndex) {
            // Move the selected activities from the current day to the selected day
            val selectedItems = selectedActivityItems()
            val activities = daysInteractor.filterActivitiesByItems(selectedItems)
            val selectedDay = daysInteractor.dayListItems[position] as WorkoutEditorDayListItem
            selectDay(selectedDay)
            view.setSelectedDayPosition(position)
            // flatMap runs the delete only after the copies are inserted, so a failed insert
            // leaves the originals in place.
            val subscription = copyActivitiesToDay(activities, selectedDay.day)
                    .flatMap { model.deleteActivities(selectedItems) }
                    .subscribeOnSuccess { modifyModePresenter.finish() }
            subscriptions.add(subscription)
        } else {
            modifyModePresenter.finish()
        }
    }

    /**
     * Flattens the selection into plain activity items: linked groups contribute each of their
     * items, and any other list item type is skipped.
     */
    fun selectedActivityItems(): List<WorkoutEditorActivityItem> {
        val selectedActivities: MutableList<WorkoutEditorActivityItem> = ArrayList()
        for (item in selector.getSelectedItems()) {
            if (item is WorkoutEditorActivityItem) {
                selectedActivities.add(item)
            } else if (item is LinkedActivitiesWorkoutEditorListItem) {
                selectedActivities.addAll(item.items)
            }
        }
        return selectedActivities
    }

    /**
     * Sets the selector's items first so later selection calls act on this list; an empty day
     * shows the no-content state instead of the list.
     */
    fun showDayActivities(list: List<ListItem>) {
        selector.items = list

        if (!list.isEmpty()) {
            view.hideLoader()
            view.showActivityList()
            view.hideNoContent()
            view.setActivityItems(list)
        } else {
            view.hideLoader()
            view.hideActivityList()
            view.showNoContent()
        }
    }

    fun updateDayTitle() {
        // selectedIndex is zero-based, so index 0 is shown as day 1.
        val dayOfWeek = daysInteractor.selectedIndex + 1
        val dayString = resourceRetriever.getString(R.string.workoutdetails_day, dayOfWeek)
        view.setDayTitle(dayString)
    }

    fun updateLinkOption() {
        if (selectionLinkableValidator.canLink(selector.getSelectedItems())) {
            modifyModePresenter.workoutEditorModifyMode.isLinkEnabled = true
        } else {
            modifyModePresenter.workoutEditorModifyMode.isLinkEnabled = false
        }
    }

    fun updateUnlinkOption() {
        if (selectionLinkableValidator.canUnlink(selector.getSelectedItems())) {
            modifyModePresenter.workoutEditorModifyMode.isUnlinkEnabled = true
        } else {
            modifyModePresenter.workoutEditorModifyMode.isUnlinkEnabled = false
        }
    }

    /**
     * Any day with a non-empty activity list counts; only when none has activities is the workout
     * deleted.
     */
    fun onFinish() {
        // A workout without any activities is deleted instead of saved
        val hasActivities = daysInteractor.daysWithActivitiesMap.entries.firstOrNull { !it.value.isEmpty() } != null

        if (hasActivities) {
            // updateActivityDayIds runs inside the coroutine and completes before saveWorkout
            // reads the day maps.
            presenterScope.launch {
                daysInteractor.updateActivityDayIds()
                saveWorkout()
            }
        } else {
            deleteWorkout()
        }
    }

    private fun saveWorkout() {
        var name = view.getName()
        // A blank name falls back to the new-workout string resource.
        if (name.isEmpty()) {
            name = resourceRetriever.getString(R.string.new_workout)
        }
        val daysMap = daysInteractor.daysWithActivityListItems
        val originalDays = planDefinition.dayNames.toMutableList()
        val persistedDays = ArrayList<String>()
        // Keep only the names of the days that have activities
        daysMap.values.forEachIndexed { index, day ->
            if (!day.isEmpty()) {
                persistedDays.add(originalDays.getOrElse(index) { "" })
            }
        }
        planDefinition.dayNames = persistedDays

        // Copies the form values onto planDefinition and saves it; the screen closes only on a
        // successful save, and a failure is logged.
        val updatePlanDefinition = {
            planDefinition.name = name
            planDefinition.description = view.getDescription()

            val goal = goals[view.getSelectedGoalPosition()]
            planDefinition.goal = goal

            val difficulty = view.getSelectedDifficultyPosition()
            planDefinition.difficulty = Difficulty.values().getOrElse(difficulty) { Difficulty.NOVICE }

            planDefinition.duration = when (view.getSelectedDurationPosition()) {
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 1
            }

            val privacyOrdinal = view.getSelectedPrivacyPosition()
            val privacy = Privacy.WORKOUT.getOrElse(privacyOrdinal) { Privacy.MYSELF }
            val actinsDefOwnerId = if (privacy != Privacy.MYSELF) (planDefinition.ownerId ?: userDetails.getUserId()) else null

            planDefinition.privacy = privacy
            planDefinition.ownerId = actinsDefOwnerId

            val subscription = model.save(planDefinition).subscribe({ view.closeScreen() }, onErrorLogException)
            subscriptions.add(subscription)
        }

        val selectedImage = workoutImagesInteractor.images.firstOrNull { it.isSelected }
        // If an image is selected and has not been uploaded to the API, upload it now and
        // set the planDefinition.image to the uploaded image's key or retain the key of a
        // previously uploaded image.
        if (selectedImage != null) {
            // An image that already has a thumbnail reuses it, so no upload happens.
            if (selectedImage.hasThumbnail) {
                planDefinition.image = selectedImage.thumbnail
                updatePlanDefinition()
            } else {
                view.showLoader()
                // The save runs whether the upload succeeds or fails; on failure
                // planDefinition.image keeps its previous value.
                imageUploaderInteractor.upload(selectedImage.localThumbnail!!).applySchedulers().subscribe({
                    planDefinition.image = it
                    updatePlanDefinition()
                }, { updatePlanDefinition() })
            }
        } else {
            updatePlanDefinition()
        }
    }

    // endregion

    // region Activities

    /** Edit is shown for one selected item only: that activity's detail opens. */
    override fun editSelection() {
        (selector.getSelectedItems().singleOrNull() as? WorkoutEditorActivityItem)?.let { openActivityDetail(it) }
    }

    /**
     * Deletes every selected activity, including each item of selected linked groups, then
     * reloads; errors are logged.
     */
    override fun deleteSelection() {
        subscriptions.add(model.deleteActivities(selectedActivityItems()).subscribe({ reload() }, onErrorLogException))
    }

    override fun linkSelection() {
        // Builds the group item from the activity items passed in; other list item types are
        // dropped.
        val createLinkedItem = { items: List<ListItem> ->
            LinkedActivitiesWorkoutEditorListItem(items.filterIsInstance<WorkoutEditorActivityItem>().toMutableList())
        }
        // link works on the shown day's list held by the selector; the list is refreshed and the
        // action mode closed only on success.
        val subscription = linkInteractor.link(selector.items as MutableList<ListItem>, createLinkedItem).subscribeOnSuccess {
            view.refreshActivityList()
            modifyModePresenter.finish()
        }
        subscriptions.add(subscription)
    }

    override fun unlinkSelection() {
        val subscription = linkInteractor.unlink(selector.items as MutableList<ListItem>).subscribeOnSuccess {
            view.refreshActivityList()
            modifyModePresenter.finish()
        }
        subscriptions.add(subscription)
    }

    /**
     * Link and unlink availability is recomputed because the selection changed.
     */
    override fun deselectAll() {
        selector.deselectAll()

        updateLinkOption()
        updateUnlinkOption()

        view.refreshActivityList()
    }

    override fun selectAll() {
        selector.selectAll()

        updateLinkOption()
        updateUnlinkOption()

        view.refreshActivityList()
    }

    /**
     * Called when the action mode ends, however it ends: selection is cleared and data reloaded.
     */
    override fun onModifyModeFinished() {
        selector.deselectAll()
        reload()
    }

    override fun copySelectionToDay() {
        // Labels follow the order of day items in dayListItems, using each day's number, e.g. "Day
        // 3".
        view.showCopyToDayOptions(daysInteractor.dayListItems.filterIsInstance<WorkoutEditorDayListItem>().map { resourceRetriever.getString(R.string.workoutdetails_day, it.dayNumber) })
    }

    override fun moveSelectionToDay() {
        view.showMoveToDayOptions(daysInteractor.dayListItems.filterIsInstance<WorkoutEditorDayListItem>().map { resourceRetriever.getString(R.string.workoutdetails_day, it.dayNumber) })
    }

    fun openActivityDetail(activityItem: WorkoutEditorActivityItem) {
        // An item without an activity passes 0 as the second id.
        navigator.openActivityDetail(activityItem.activityId, activityItem.activity?.activityId ?: 0L, activityFlowConfig)
    }

    // endregion

    // region Activity results
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Three request types are handled: image picker results, request code 31 from the activity
        // browser, and request code 30 with edited activity data; others are ignored.
        if (imagePickerController.isImagePickerRequest(requestCode)) {
            imagePickerController.handleActivityResult(requestCode, resultCode, intent, object : ImagePickerController.Listener {
                override fun onImagePicked(bitmap: Bitmap) {
                    var resizedBitmap = bitmap
                    // Each pass rescales the original bitmap so its longer side is resizeLimit,
                    // then cuts the limit by 10% until the result is at most 10,000,000 bytes.
                    var resizeLimit = 2048
                    // The maximum size of an image is 10MB, we must resize if it exceeds this.
                    // If no resize is required, it will not be resized.
                    while (resizedBitmap.byteCount > 10000 * 1000) {
                        val debugMessage = "Resize to " + resizeLimit

                        Logger.d(debugMessage)

                        val bitmapHeight = bitmap.height
                        val bitmapWidth = bitmap.width
                        // Example: 4000x3000 gives ratio 1.333, so newWidth 1536 and newHeight
                        // 2048; since height is below width they swap to 2048x1536, and the next
                        // limit is 1843.
                        val aspectRatio = Math.max(bitmapHeight, bitmapWidth) / Math.min(bitmapHeight, bitmapWidth).toFloat()
                        var newWidth = (resizeLimit / aspectRatio).toInt()
                        var newHeight = resizeLimit
                        if (bitmapHeight < bitmapWidth) {
                            val tempWidth = newWidth
                            newWidth = newHeight
                            newHeight = tempWidth
                        }

                        resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false)
                        resizeLimit = (resizeLimit * 0.9f).toInt()
                    }

                    // Replace the image picked earlier, or add a new one before the last item
                    val imagesInteractor = workoutImagesInteractor
                    // An image holding a local thumbnail is treated as the one picked earlier, so
                    // picking again replaces its bitmap instead of adding another.
                    val pickedImage = imagesInteractor.images.firstOrNull { it.localThumbnail != null }
                    if (pickedImage != null) {
                        pickedImage.localThumbnail = resizedBitmap
                        imagesInteractor.selectImage(pickedImage)
                    } else {
                        // The new item takes nextImageId, which is then incremented so ids stay
                        // unique, and it is inserted before the list's last item.
                        val newImage = WorkoutEditorImageItem(imagesInteractor.nextImageId, null, resizedBitmap)
                        imagesInteractor.nextImageId++
                        imagesInteractor.images.add(imagesInteractor.images.size - 1, newImage)
                        imagesInteractor.selectImage(newImage)
                    }

                    view.showImages(workoutImagesInteractor.images)
                }

                override fun onImagePickCancelled() {
                }
            })
        } else if (requestCode == 31) {
            // Starts as an empty result so that a cancelled or empty browser result still runs
            // reload.
            var activitiesToAdd: Single<List<Activity>> = Single.just(emptyList())

            if (intent != null && resultCode == android.app.Activity.RESULT_OK) {
                val result = intent.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult

                // A single activity is saved from its editable data, a multi-select adds all
                // chosen ids; both go to the currently selected day of this plan.
                activitiesToAdd = when (result.type) {
                    ActivityBrowserResult.Type.SINGLE_ACTIVITY -> {
                        val editableData = result.editableData!!
                        editableDataSaveInteractor.addToPlanDefinition(editableData, constructionParameters.planDefinitionLocalId, daysInteractor.getSelectedDayId())
                                .applySchedulers()
                    }

                    ActivityBrowserResult.Type.MULTI_SELECT -> {
                        val selection = result.selection!!
                        activityMultipleSaveInteractor.addToPlanDefinition(selection.activityIds, constructionParameters.planDefinitionLocalId, daysInteractor.getSelectedDayId())
                                .applySchedulers()
                    }

                    else -> Single.just(emptyList())
                }
            }

            subscriptions.add(activitiesToAdd.subscribeOnSuccess { reload() })
        } else if (requestCode == 30) {
            var editableData: ActivityEditableData? = null

            if (intent != null && resultCode == android.app.Activity.RESULT_OK) {
                // A safe cast, so a missing or wrong-typed extra leaves editableData null and
                // nothing is saved.
                editableData = intent.getSerializableExtra("extra_editable_data") as? ActivityEditableData
            }

            if (editableData != null) {
                onModifyActivity(editableData)
            }
        }
    }

    private fun onModifyActivity(editableData: ActivityEditableData) {
        // Saves the edited activity and reloads on success.
        subscriptions.addSubscription(editableDataSaveInteractor.save(editableData)) { reload() }
    }
    // endregion

    // region Days
    fun onDayMenuOptionSelected(option: WorkoutEditorDayMenuOption) {
        // Only duplicate and delete have actions; other options do nothing.
        when (option) {
            WorkoutEditorDayMenuOption.DUPLICATE_DAY -> copyActivitiesOfSelectedDayToNewDay()
            WorkoutEditorDayMenuOption.DELETE_DAY -> deleteSelectedDay()
            else -> {
            }
        }
    }

    private fun copyActivitiesOfSelectedDayToNewDay() {
        // The source day's activities and index are captured before addDay, which changes the
        // selected day.
        val duplicateActivities = daysInteractor.getSelectedDayActivities()
        val currentDay = daysInteractor.selectedIndex
        addDay()
        // After addDay, the selected day id is the new day's, so copies go there.
        val subscription = copyActivitiesToDay(duplicateActivities, daysInteractor.getSelectedDayId()).subscribeOnSuccess {
            // Copy description
            val actinsDefDays = planDefinition.dayNames.toMutableList()
            // The new day gets a copy of the source day's name, appended to the end of dayNames.
            actinsDefDays.add(actinsDefDays[currentDay])
            planDefinition.dayNames = actinsDefDays
            reload()
        }
        subscriptions.add(subscription)
    }

    private fun deleteSelectedDay() {
        // Deletes the day's activities first; the day's local state is cleared only after that
        // succeeds.
        val subscription = deleteInteractor.deleteActivities(daysInteractor.getSelectedDayActivities())
                .applySchedulers()
                .subscribeOnSuccess {
                    val selectedIndex = daysInteractor.selectedIndex
                    // Remove description from this day
                    val actinsDefDays = planDefinition.dayNames.toMutableList()
                    // The name at the selected index is removed, so names stay aligned with the
                    // remaining days.
                    actinsDefDays.removeAt(selectedIndex)
                    planDefinition.dayNames = actinsDefDays

                    val interactor = daysInteractor
                    val selectedDay = interactor.getSelectedDayId()
                    interactor.daysWithActivityListItems.remove(selectedDay)
                    interactor.daysWithActivitiesMap.remove(selectedDay)
                    interactor.dayListItems.removeAt(interactor.selectedIndex)
                    // Clamped so deleting the last day selects the day before it.
                    interactor.selectedIndex = Math.min(interactor.selectedIndex, interactor.getLastDayIndex())
                    // Renumber the remaining days
                    interactor.dayListItems.filterIsInstance<WorkoutEditorDayListItem>().forEachIndexed { index, day ->
                        day.dayNumber = index + 1
                    }
                    // Reselected so the interactor applies its selection to the clamped index.
                    interactor.selectDay(interactor.selectedIndex)

                    updateDayTitle()
                    view.setDays(daysInteractor.dayListItems)
                    showDayActivities(daysInteractor.getSelectedDayListItems())
                }
        subscriptions.add(subscription)
    }
    // endregion

    // region Image selection functions
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // Forwards the image picker's intent to the view so the result returns through
        // onActivityResult.
        view.startActivityForResult(intent, requestCode)
    }
    // endregion

    fun addDay() {
        // The last day is found by getLastDayIndex; its day id and number are each incremented for
        // the new day.
        val lastDay = daysInteractor.dayListItems[daysInteractor.getLastDayIndex()] as WorkoutEditorDayListItem

        val nextDay = lastDay.day + 1
        val nextDayNumber = lastDay.dayNumber + 1

        val newDay = WorkoutEditorDayListItem(nextDay, nextDayNumber, false)
        // Both per-day maps get empty lists so the new day can be shown and filled immediately.
        daysInteractor.daysWithActivitiesMap[nextDay] = ArrayList()
        daysInteractor.daysWithActivityListItems[nextDay] = ArrayList()

        // The new day goes before the last item of the day list
        val newIndex = daysInteractor.dayListItems.size - 1
        daysInteractor.dayListItems.add(newIndex, newDay)
        daysInteractor.selectDay(newIndex)
        updateDayTitle()

        view.setDays(daysInteractor.dayListItems)
        showDayActivities(daysInteractor.getSelectedDayListItems())

        // Called after the day list and shown activities are updated.
        view.onDayAdded()
    }

    /**
     * Copies activities into the target day and inserts the copies; emits the mapper's result on
     * success. Each source activity must have a plan local id.
     */
    fun copyActivitiesToDay(activities: List<Activity>, day: Int): Single<Int> {
        val activityData = ArrayList<Activity>()
        for (activity in activities) {
            activity.dayId = day
            val planDefinitionLocalId = activity.planDefinitionLocalId
            activityData.add(activityFactory.copy(activity, planDefinitionLocalId!!))
        }

        // The copies are placed after the activities the day already has
        val dayActivities = (daysInteractor.daysWithActivitiesMap[day] ?: emptyList()).toMutableList()
        dayActivities.addAll(activityData)
        dayActivities.forEachIndexed { index, activity ->
            activity.setOrder(index + 1)
        }
        return activityDataMapper.insert(activityData).applySchedulers()
    }

    fun deleteWorkout() {
        // Deletes the plan definition and closes the screen on success.
        subscriptions.add(model.planDefinitionDataMapper.delete(planDefinition).subscribeOnSuccess { view.closeScreen() })
    }

    /**
     * Returns the index of the first goal in goals with the same id, or 0 when none matches.
     */
    fun getGoalPosition(selectedGoal: Goal): Int {
        var position = 0
        for ((i, goal) in goals.withIndex()) {
            if (goal.id == selectedGoal.id) {
                position = i
                break
            }
        }

        return position
    }
}
