/*
 * Drives the activity detail screen by pushing loaded data into the View interface. onViewCreated
 * must run first, because every other method reads the lateinit view it stores. It picks add or
 * edit mode, then calls loadData in presenterScope to render definition, equipment, lock state,
 * editable fields and history. The editable data and definition persist in lateinit fields across
 * reloads. History is refetched on each load and after each onActivityDataModified call. loadData
 * tracks the analytics screen view only on the first load that yields a definition.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.ui.activity.domain.model.activity.ExternalOriginResources
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailEquipmentItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.history.ActivityHistoryInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch

class ActivityDetailPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var activityInteractor: ActivityDetailInteractor
    @Inject lateinit var activityHistoryInteractor: ActivityHistoryInteractor
    @Inject lateinit var userDetails: UserDetails

    @Inject
    lateinit var proNavigator: IProNavigator

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Assigned in onViewCreated; reading it earlier throws, as with any unset lateinit property.
     */
    lateinit var view: ActivityDetailPresenter.View
    /**
     * Filled by the first successful load or by onActivityDataModified, and not replaced by later
     * loads.
     */
    lateinit var activityEditableData: ActivityEditableData
    lateinit var activityDefinition: ActivityDefinition
    lateinit var historyActivities: List<Activity>

    interface View {
        fun getActivityId(): Long
        fun getUserId(): Long
        fun getFlowConfig(): ActivityFlowConfig
        fun showPlainEditor(data: ActivityEditableData)
        fun showEditableData(data: ActivityEditableData)
        fun showPreview(data: ActivityEditableData)
        fun showHistoryList(data: ActivityEditableData, activities: List<Activity>)
        fun hideHistory()
        fun showAddMode()
        fun hideDeleteButton()
        fun showFavoriteButton()
        fun showLockedState()
        fun showUnlockedState()
        fun showActivityInfo(activity: ActivityInfo)
        fun showActivityDefinition(definition: ActivityDefinition)
        fun showEquipment(equipment: List<ActivityDetailEquipmentItem>)
        fun showSaveButton()
        fun showEditMode()
        fun showInputField(type: ActivityEditorPresenter.InputFieldType, colorIndex: Int, data: ActivityEditableData)
        fun setName(name: String?)
        fun showEditButton()
        fun hideEditButton()
        fun showDurationField()
        fun hideDuration()
        fun hideDescription()
        fun showLoadError()
        fun setFocusedField(focusedField: Int)
        fun hideName()
        fun clearName()
        fun clearDescription()
        fun setDescription(description: String?)
        fun setDifficulty(difficulty: Difficulty)
        fun resetView()
        fun showTimeline()
        fun setExternalOriginBadge(iconResource: Int, nameResource: Int)
        fun showDefinitionDetails(definition: ActivityDefinition)
        fun hideNotesField()
        fun showDescriptionPlaceholder()
        fun showWarning()
        fun hideAdditionalInfo()
        fun setActivityName(name:String)
    }

    /**
     * The mode is chosen from the activity id alone, before any data arrives, so the screen shows
     * a mode while loading runs.
     */
    fun onViewCreated(view: ActivityDetailPresenter.View) {
        this.view = view

        if (isNewActivity()) {
            view.showAddMode()
        } else {
            view.showEditMode()
        }

        presenterScope.launch {
            loadData()
        }
    }

    private suspend fun loadData() {
        val data = activityInteractor.loadActivityDetail(
            activityId = view.getActivityId(),
            userId = view.getUserId(),
            flowConfig = view.getFlowConfig()
        )

        // On a failed load nothing else is rendered and the lateinit fields stay unset;
        // showHistory returns early in that state.
        if (data == null) {
            view.showLoadError()
            return
        }

        // Only the first load takes the interactor's editable data, so a reload keeps edits
        // already passed in through onActivityDataModified. The external-origin badge is set once,
        // when the activity has an origin.
        if (!this::activityEditableData.isInitialized) {
            activityEditableData = data.editableData

            activityEditableData.activity.externalOrigin?.let {
                view.setExternalOriginBadge(ExternalOriginResources.getIconResource(it), ExternalOriginResources.getNameResource(it))
            }
        }

        // History is fetched before rendering, and showHistory runs last with the fresh list.
        loadHistoryActivities()

        // Both branches store the new definition; the check only ensures the screen view is
        // tracked once per presenter.
        if (this::activityDefinition.isInitialized.not()) {
            activityDefinition = data.definition
            trackActivityView()
        } else {
            activityDefinition = data.definition
        }

        view.showEquipment(data.equipment)

        view.setActivityName(activityDefinition.name)

        // Locked only when the definition is pro-only and the user is not pro; every other
        // combination unlocks.
        if (activityDefinition.isProOnly && !userDetails.isPro()) {
            view.showLockedState()
        } else {
            view.showUnlockedState()
        }

        if (isNewActivity()) {
            view.hideDeleteButton()
        }

        if (view.getFlowConfig().canFavorite) {
            view.showFavoriteButton()
        }

        val activityInfo = ActivityInfo(null, activityDefinition)
        view.showActivityInfo(activityInfo)
        view.showActivityDefinition(activityDefinition)

        // The definition stores difficulty as an id, which Difficulty.fromId turns into the enum
        // the view expects.
        view.setDifficulty(Difficulty.fromId(activityDefinition.difficulty))

        if (activityDefinition.isEditable) {
            view.showEditButton()
        } else {
            view.hideEditButton()
        }

        updateEditableData()
        updateTitleFields()

        showHistory()
    }

    /**
     * Ids of zero or below mean an unsaved activity, so 0 and -1 both count as new.
     */
    fun isNewActivity() = view.getActivityId() <= 0

    /**
     * The field is replaced synchronously, so updateInputField's default argument sees the new
     * data even before the coroutine runs.
     */
    fun onActivityDataModified(data: ActivityEditableData) {
        activityEditableData = data

        presenterScope.launch {
            loadHistoryActivities()

            updateEditableData()
            updateTitleFields()

            showHistory()
        }
    }

    /**
     * Queried by the current activity id as parent; the result is copied with toList into the
     * lateinit field.
     */
    suspend fun loadHistoryActivities() {
        historyActivities = activityHistoryInteractor.loadActivities(
            userId = view.getUserId(),
            parentActivityId = view.getActivityId()
        ).toList()
    }

    fun updateTitleFields() {
        val flowConfig = activityEditableData.flowConfig

        // A read-only flow hides the duration and description extras even when they are enabled.
        val hasDuration = flowConfig.durationEnabled && flowConfig.isReadOnly.not()
        val hasDescription = flowConfig.descriptionEnabled && flowConfig.isReadOnly.not()

        val name = activityEditableData.name
        val description = activityEditableData.description

        val nameIsSet = name.isNullOrEmpty().not()
        val descriptionIsSet = description.isNullOrEmpty().not()

        // A set description is cleared and rewritten. The notes field shows its placeholder only
        // when descriptions are editable.
        if (descriptionIsSet) {
            view.clearDescription()
            view.setDescription(description)
            if (hasDescription) {
                view.showDescriptionPlaceholder()
            } else {
                view.hideNotesField()
            }
        } else {
            view.hideDescription()
        }

        // Likewise, the duration field appears only alongside a set name in an editable flow.
        if (nameIsSet) {
            view.clearName()
            view.setName(name)

            if (hasDuration) {
                view.showDurationField()
            } else {
                view.hideDuration()
            }
        } else {
            view.hideName()
        }

        // Example: durationEnabled true, isReadOnly false, name null gives hasDuration true and
        // nameIsSet false, so the warning shows. With a name and description set, or a read-only
        // flow, additional info is hidden instead.
        if ((!nameIsSet && hasDuration) || (!descriptionIsSet && hasDescription)) {
            view.showWarning()
        } else {
            view.hideAdditionalInfo()
        }
    }

    fun showHistory() {
        // history arrives only after a suspending call, so this may run before it exists.
        if (!this::historyActivities.isInitialized) return

        // The read-only check uses the view's flow config, while updateTitleFields uses the
        // flowConfig stored in the editable data.
        if (view.getFlowConfig().isReadOnly || historyActivities.isEmpty()) {
            view.hideHistory()
        } else {
            view.showHistoryList(activityEditableData, historyActivities)
        }
    }

    fun updateInputField(
        type: ActivityEditorPresenter.InputFieldType,
        colorIndex: Int = 0,
        data: ActivityEditableData = activityEditableData
    ) {
        // A non-zero focusedField in the flow config takes priority and the input field is not
        // shown. Otherwise the color index passes through only in editing mode, and -1 is sent in
        // any other mode.
        if (view.getFlowConfig().focusedField != 0)
            view.setFocusedField(view.getFlowConfig().focusedField)
        else if (activityEditableData.mode.isEditing())
            view.showInputField(type, colorIndex, data)
        else
            view.showInputField(type, -1, data)
    }

    /** Show the editable data on the screen. */
    fun updateEditableData() {
        // Editing mode gets the editable layout; any other mode gets the plain editor.
        val isEditMode = activityEditableData.mode.isEditing()
        if (isEditMode) {
            view.showEditableData(activityEditableData)
        } else {
            view.showPlainEditor(activityEditableData)
        }
    }

    fun trackActivityView() {
        // Returns early, sending no event, if no definition has loaded yet. Otherwise the event
        // carries the definition's type name, id as text and name.
        if (!this::activityDefinition.isInitialized) return
        activityDefinition.let {
            val params = AnalyticsParameterBuilder()
            params.add(AnalyticsParameterEvent.CONTENT_TYPE, it.type.name)
            params.add(AnalyticsParameterEvent.CONTENT_ID, it.id.toString())
            params.add(AnalyticsParameterEvent.CONTENT_NAME, it.name)
            analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_DETAIL, params)
        }
    }
}
