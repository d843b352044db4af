/*
 * Loads one activity's details and its history, keeps them in presenter state and pushes them to
 * the attached View. `attachView` stores the view and starts `loadData`, which runs in
 * `presenterScope`. If the interactor returns nothing, the screen is finished; otherwise
 * `activityEditableData`, `activityDefinition` and `activities` are filled in before the update
 * methods run. Most public methods read those lateinit fields, so calling them before loading
 * completes throws, except `refreshView`, which checks first.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import velrato.android.virtuagym.presentation.navigation.Navigator
import kotlinx.coroutines.launch
import javax.inject.Inject

class ActivityPlayerPagePresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var activityInteractor: ActivityDetailInteractor

    @Inject
    lateinit var activityHistoryInteractor: ActivityHistoryInteractor

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var proNavigator: IProNavigator

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var clubFeatures: ClubFeatures

    /**
     * Set by `attachView`; every other method reads it, so it must be attached first.
     */
    lateinit var view: View
    /**
     * Both lateinit fields are assigned only in `loadData`, after a non-null result.
     */
    lateinit var activityEditableData: ActivityEditableData
    lateinit var activityDefinition: ActivityDefinition
    /**
     * The history list stays empty until loading finishes, so the playlist remains hidden until
     * then.
     */
    var activities: List<Activity> = listOf()

    interface View {
        fun onAttach()
        fun showActivityHeader(info: ActivityInfo)
        fun setTitleResource(titleResId: Int)
        fun setDifficulty(difficulty: Difficulty)
        fun setActivityDefinition(def: ActivityDefinition)
        fun setActivityData(data: ActivityEditableData)
        fun setName(name: String?)
        fun setDescription(description: String?)
        fun clearViewState()
        fun showReadOnlyActivity(data: ActivityEditableData)
        fun showEditableActivity(data: ActivityEditableData)
        fun showActivityInfo(info: ActivityInfo)
        fun showInputFieldEditor(type: ActivityEditorPresenter.InputFieldType, position: Int, data: ActivityEditableData)
        fun getActivityId(): Long
        fun getClubId(): Long
        fun getUserId(): Long
        fun getFlowConfig(): ActivityFlowConfig
        fun showRestButton()
        fun hideRestButton()
        fun showStartButton()
        fun hideStartButton()
        fun showCompleted()
        fun hideCompleted()
        fun showMainControls()
        fun hideMainControls()
        fun showPlaceholder()
        fun hideDescription()
        fun hideName()
        fun clearDescription()
        fun clearName()
        fun showRpe(rpe: ActivityRpe?)
        fun showActivityDetails(result: ActivityDetailInteractor.Result)
        fun showPlaylist(currentActivity: ActivityEditableData, activities: List<Activity>)
        fun hidePlaylist()
        fun showEquipment(equipment: List<ActivityDetailEquipmentItem>)
        fun setExternalOrigin(nameRes: Int, iconRes: Int)
        fun showLoading()
        fun hideLoading()
    }

    fun attachView(view: View) {
        this.view = view
        view.onAttach()
        // loadData reads the view's activity id, user id and flow config, so the view has to be
        // assigned before it is called.
        loadData()
    }

    /**
     * The playlist is shown only when the view's flow config is unlocked and the history has at
     * least one activity. Otherwise it is hidden.
     */
    fun updatePlaylist() {
        if (!view.getFlowConfig().isLocked && activities.isNotEmpty()) {
            view.showPlaylist(activityEditableData, activities)
        } else {
            view.hidePlaylist()
        }
    }

    fun loadData() {
        presenterScope.launch {
            val activityId = view.getActivityId()
            val userId = view.getUserId()
            val flowConfig = view.getFlowConfig()

            // The ids and flow config are read once, at the start of the coroutine.
            val result = activityInteractor.loadActivityDetail(activityId, userId, flowConfig)

            // With no result, the screen is finished and none of the fields or view updates below
            // are applied.
            if (result == null) {
                navigator.finish()
                return@launch
            }

            activityEditableData = result.editableData
            activityDefinition = result.definition

            // Load activity history for this activity
            val activitiesSequence = activityHistoryInteractor.loadActivities(
                view.getUserId(), activityDefinition.id.toLong()
            )
            // The sequence is materialised so later playlist updates can reuse the list.
            activities = activitiesSequence.toList()

            // The header gets only the definition, with no activity instance attached.
            view.showActivityHeader(ActivityInfo(null, activityDefinition))
            view.setActivityDefinition(activityDefinition)
            view.setDifficulty(Difficulty.fromId(activityDefinition.difficulty))
            val externalOrigin = activityEditableData.activity.externalOrigin
            if (externalOrigin != null) {
                view.setExternalOrigin(
                    ExternalOriginResources.getNameResource(externalOrigin),
                    ExternalOriginResources.getIconResource(externalOrigin)
                )
            }
            // The "completed" indicator is driven by the pro-only flag, not by any completion
            // state.
            setInfoVisible(activityDefinition.isProOnly)
            updateEditableData()
            updateHeader()
            updatePlaylist()
            updateRpe()
            view.showEquipment(result.equipment)
            view.showActivityDetails(result)
        }
    }

    /**
     * Unlike the other update methods, this one can run before loading ends. It skips the pro-only
     * check until the definition exists, but it always clears the state and hides loading.
     */
    fun refreshView() {
        view.clearViewState()
        if (::activityDefinition.isInitialized) {
            setInfoVisible(activityDefinition.isProOnly)
        }
        view.hideLoading()
    }

    /**
     * This returns false only for a pro-only definition when the user is not pro. It throws if the
     * definition has not loaded yet.
     */
    fun canAccessActivity(): Boolean {
        return when {
            activityDefinition.isProOnly && !userDetails.isPro() -> {
                false
            }
            else -> true
        }
    }

    fun setInfoVisible(isProOnly: Boolean) {
        if (isProOnly) {
            view.showCompleted()
        } else {
            view.hideCompleted()
        }
    }

    /**
     * RPE is shown only when the activity enables it and the club has the feature. Nothing is
     * hidden otherwise.
     */
    fun updateRpe() {
        val rpe = activityEditableData.rpe
        val rpeFeature = clubFeatures.hasActivityRpe

        if (activityEditableData.rpeEnabled && rpeFeature) {
            view.showRpe(rpe)
        }
    }

    fun updateEditableData() {
        if (activityEditableData.mode.isEditing()) {
            view.showEditableActivity(activityEditableData)
        } else {
            view.showReadOnlyActivity(activityEditableData)
        }
    }

    /**
     * The flow config is taken from the editable data here, not from the view. The start button is
     * toggled only when a name exists, and the rest button only when a description exists.
     * Example: name "A", empty description, rest allowed and not locked gives the rest button no
     * toggle, but `!hasDescription && canRest` is true, so the main controls are shown.
     */
    fun updateHeader() {
        val flowConfig = activityEditableData.flowConfig
        val canStart = flowConfig.isStartAllowed && !flowConfig.isLocked
        val canRest = flowConfig.isRestAllowed && !flowConfig.isLocked
        val name = activityEditableData.name
        val description = activityEditableData.description
        val hasName = !name.isNullOrEmpty()
        val hasDescription = !description.isNullOrEmpty()

        if (hasDescription) {
            view.clearDescription()
            view.setDescription(description)
            if (canRest) {
                view.showRestButton()
            } else {
                view.hideRestButton()
            }
        } else {
            view.hideDescription()
        }

        if (hasName) {
            view.clearName()
            view.setName(name)
            if (canStart) {
                view.showStartButton()
            } else {
                view.hideStartButton()
            }
        } else {
            view.hideName()
        }

        if ((!hasName && canStart) || (!hasDescription && canRest)) {
            view.showMainControls()
        } else {
            view.hideMainControls()
        }
    }

    /**
     * The default `data` is taken from `activityEditableData` at call time, so calling this
     * without `data` before loading throws.
     */
    fun showInputField(
        type: ActivityEditorPresenter.InputFieldType,
        position: Int = 0,
        data: ActivityEditableData = activityEditableData
    ) {
        // A non-zero mode takes precedence over opening the input field editor
        if (view.getFlowConfig().mode != 0) {
            view.setTitleResource(view.getFlowConfig().mode)
        } else {
            if (activityEditableData.mode.isEditing()) {
                view.showInputFieldEditor(type, position, data)
            } else {
                // Outside editing mode the requested position is replaced by -1.
                view.showInputFieldEditor(type, -1, data)
            }
        }
    }
}
