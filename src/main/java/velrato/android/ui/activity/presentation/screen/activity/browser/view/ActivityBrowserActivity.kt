/*
 * Hosts a searchable, filterable, paginated list of activities and hands the user's choice back to
 * the caller as the activity result. Intent extras, read lazily, decide which features are shown.
 * onCreate wires the views, copies the initial query and restrictions into presenter.model, and
 * then starts the first load. The presenter drives the screen through the ActivityBrowserView
 * methods here, such as items, loader and filter buttons. The search bar and filter sheets write
 * back into presenter.model and call reloadActivities, and every finished selection goes through
 * returnResult, which sets RESULT_OK and closes the screen.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.extensions.placeBelow
import velrato.android.common.extensions.fadeOut
import velrato.android.common.extensions.getPlural
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.invisible
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.show
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ICoachNavigator
import velrato.android.common.presentation.navigation.ITrainingNavigator
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.screen.equipmentfilter.presenter.EquipmentFilterSetup
import velrato.android.common.presentation.screen.equipmentfilter.view.FilterEquipmentBottomSheetFragment
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionAdapter
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionFragment
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.common.presentation.widget.filterbutton.BrandAwareFilterButton
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.common.presentation.widget.nocontent.NoContentView
import velrato.android.common.presentation.widget.recyclerview.pagination.RecyclerViewPaginationHandler
import velrato.android.common.presentation.widget.search.FixedSearchBar
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItem
import velrato.android.ui.activity.presentation.screen.activity.browser.presenter.ActivityBrowserPresenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemRecyclerView
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the list's click and checkbox listener; the checkbox
 * listener is only attached when multi-select is enabled, so onCheckBoxChanged is only called in
 * that mode.
 */
class ActivityBrowserActivity : BaseActivity(), ActivityBrowserView,
        ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem>, ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<ActivityListItem> {

    /**
     * All injected fields are filled by the injectActivityBrowserActivity call in onCreate;
     * reading any of them before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var presenter: ActivityBrowserPresenter

    @Inject
    lateinit var trainingNavigator: ITrainingNavigator

    @Inject
    lateinit var coachNavigator: ICoachNavigator

    @Inject
    lateinit var dateFormatter: DateFormatter

    /**
     * Created in onCreate once the list has its layout manager; setItems resets it so page
     * counting restarts after each full reload.
     */
    private var paginationHandler: RecyclerViewPaginationHandler? = null
    /**
     * Each extra is read from the intent on first access. When an extra is absent, the search bar
     * defaults to shown and the other switches default to off.
     */
    private val isDarkModeEnabled by lazy { intent.getBooleanExtra("extra_enable_dark_mode", false) }
    override val isPreviewEnabled: Boolean by lazy { intent.getBooleanExtra("extra_enable_preview", false) }
    override val isMultiSelectEnabled: Boolean by lazy { intent.getBooleanExtra("extra_enable_multi_select", false) }
    private val areFiltersEnabled by lazy { intent.getBooleanExtra("extra_enable_filters", false) }
    private val isSearchBarEnabled by lazy { intent.getBooleanExtra("extra_enable_search_bar", true) }
    override val prefilledSearchQuery: String? by lazy { intent.getStringExtra("extra_prefilled_query") }
    override val showGpsTrackableOnly: Boolean by lazy { intent.getBooleanExtra("extra_show_gps_trackable_only", false) }
    override val showOnlyOfTypeCardio: Boolean by lazy { intent.getBooleanExtra("extra_show_only_of_type_cardio", false) }
    /**
     * Reads 0L when the extra is absent; the value is copied into presenter.model.clubId
     * unchanged.
     */
    override val showClubActivitiesOnlyForClubId: Long by lazy { intent.getLongExtra("extra_show_club_activities_only_with_club_id", 0L) }

    private var adapter: ActivityListItemAdapter<ActivityBrowserItem>? = null
    /**
     * The launching intent must carry a config under this key, because the non-null cast fails on
     * first access otherwise; the config is also mutated later (timestamp, userWeights) and passed
     * on in results.
     */
    override val flowConfig: ActivityFlowConfig by lazy { intent.getSerializableExtra("extra_activity_flow_config") as ActivityFlowConfig }
    /**
     * The three sheets are created once per activity instance and reused, so each show method
     * replaces their listener and selection state before showing them again.
     */
    private val filterOptionFragment = BottomSheetFilterOptionFragment()
    private val muscleGroupFragment = FilterMuscleGroupBottomSheetFragment()
    private val equipmentFragment = FilterEquipmentBottomSheetFragment()

    companion object {
        // Returns a builder bound to the given context and flow config, and logs a debug line on
        // every call.
        fun createIntentBuilder(context: Context, activityFlowConfig: ActivityFlowConfig): ActivityBrowserIntentBuilder {
            Logger.debug("ActivityBrowser", "Screen")
            return ActivityBrowserIntentBuilder(context, activityFlowConfig)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // dark theme only on Android 10 and higher
        if (isDarkModeEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTheme(R.style.Base_Theme_Virtuagym_Activity_Dark)
            setSystemUI(BaseActivity.SystemUiDisplayOptions.TRANSPARENT_STATUSBAR_DARK_TRANSPARENT_NAV)
        } else {
            setTheme(R.style.Base_Theme_Virtuagym_Activity)
            setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        }

        // super.onCreate runs only after setTheme, and the layout is inflated after both, so the
        // inflated views pick up the chosen theme.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_browser)
        // Injection happens here, before the first use of presenter, userDetails or the navigators
        // further down.
        InjectorActivityUI.getComponent(this).injectActivityBrowserActivity(this)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        toolbar.applyStatusBarPadding()

        // Every change to the query writes it to the model and reloads at once, so a null or empty
        // query reloads with no search text.
        if (isSearchBarEnabled) {
            val searchBar = findViewById<FixedSearchBar>(R.id.search_bar)
            searchBar.enable()
            searchBar.setHint(R.string.search_activities)
            searchBar.setListener(object : FixedSearchBar.Listener {
                override fun onSearchQueryChanged(query: String?) {
                    presenter.model.searchQuery = query
                    presenter.reloadActivities()
                }
            })
        } else {
            findViewById<FixedSearchBar>(R.id.search_bar).gone()
        }

        // The filter bar is hidden unless filters were enabled by the caller; the buttons below
        // are still set up in either case.
        findViewById<HorizontalScrollView>(R.id.filter_bar).visibility = if (areFiltersEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // All three filter buttons start inactive with their "all" labels; the set*Filter methods
        // update them later and then reorder them.
        findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).deactivate() // switch to inactive layout
        findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).setText(getString(R.string.activitysearch_filter_musclegroups_all))
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).deactivate()
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).setText(getString(R.string.filter_option_all_equipment))
        findViewById<BrandAwareFilterButton>(R.id.level_filter_button).deactivate()
        findViewById<BrandAwareFilterButton>(R.id.level_filter_button).setText(getString(R.string.level_all))

        findViewById<NoContentView>(R.id.no_content).setContent(R.drawable.ic_no_search_results, R.string.activity_browser_no_content)

        findViewById<NoContentView>(R.id.no_content).gone()
        findViewById<ActivityListItemRecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<ActivityListItemRecyclerView>(R.id.list).itemAnimator = null
        // The keyboard is hidden as soon as the user starts dragging the list, so typing does not
        // cover results while scrolling.
        findViewById<ActivityListItemRecyclerView>(R.id.list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    findViewById<FixedSearchBar>(R.id.search_bar).hideKeyboard()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        findViewById<ActivityListItemRecyclerView>(R.id.list).placeBelow(toolbar)
        findViewById<ActivityListItemRecyclerView>(R.id.list).placeBelow(findViewById<HorizontalScrollView>(R.id.filter_bar))

        // When the handler reports a next page, its page number is passed to
        // presenter.loadNextPage, which is expected to answer through appendItems.
        paginationHandler = RecyclerViewPaginationHandler(findViewById<ActivityListItemRecyclerView>(R.id.list),
                (findViewById<ActivityListItemRecyclerView>(R.id.list).layoutManager as LinearLayoutManager),
                30)
        paginationHandler?.setNextPageListener(object : RecyclerViewPaginationHandler.NextPageListener {
            override fun onNextPage(page: Int) {
                presenter.loadNextPage(page)
            }
        })

        // The same builder backs the adapter; because the checkbox listener is only set with
        // multi-select on, checkbox changes can only alter presenter's selection in that mode.
        ActivityListItemViewHolderBuilder<ActivityBrowserItem>().run {
            onItemClickedListener = this@ActivityBrowserActivity
            if (isMultiSelectEnabled) {
                onCheckBoxChangedListener = this@ActivityBrowserActivity
            }
            adapter = ActivityListItemAdapter(this)
        }
        findViewById<ActivityListItemRecyclerView>(R.id.list).adapter = adapter

        // Chooses the next step. With a selectable date but no date set, the date picker opens
        // first, and its callback continues with the coach screen or confirmation. Otherwise, a
        // required user selection opens the coach screen, whose result is handled by the 14 branch
        // of onActivityResult. Otherwise the selection is confirmed right away.
        findViewById<BrandAwareRaisedButton>(R.id.action_button).onClick {
            val config = presenter.view.flowConfig
            when {
                config.isDateSelectable && config.timestamp == null -> presenter.view.showDatePicker()
                config.isUserSelectionRequired -> presenter.view.openCoachScreen()
                else -> presenter.confirmSelection()
            }
        }

        findViewById<FloatingActionButton>(R.id.fab_button).setOnClickListener(ActivityBrowserClickListener(this, 0))

        // Opens the muscle sheet preselected with the model's current id and records the tap; the
        // equipment and level buttons leave their handling to the presenter.
        findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).onClick {
            presenter.view.showMuscleGroupFilter(presenter.model.muscleGroupId)
            presenter.trackFilterEvent("muscle", AnalyticsEvent.ACTION_FILTER_TAP)
        }

        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).onClick {
            presenter.onEquipmentFilterClicked()
        }

        findViewById<BrandAwareFilterButton>(R.id.level_filter_button).onClick {
            presenter.onLevelFilterClicked()
        }

        // Users who may not add activities get the action button hidden at start.
        if (!userDetails.canAddActivities()) {
            findViewById<BrandAwareRaisedButton>(R.id.action_button).invisible()
        }

        // The view must be assigned before the presenter.view reads below and before any presenter
        // call that updates the screen.
        presenter.view = this

        // A prefilled query is shown in the search bar and copied into the model, so the first
        // load already searches for it.
        prefilledSearchQuery?.let {

            presenter.view.setSearchQuery(it)
            presenter.model.searchQuery = it
        }

        // The caller's restrictions are copied into the model before the first reload, so the
        // first page is already filtered.
        presenter.model.gpsTrackableOnly = presenter.view.showGpsTrackableOnly

        presenter.model.onlyOfTypeCardio = presenter.view.showOnlyOfTypeCardio

        presenter.model.clubId = presenter.view.showClubActivitiesOnlyForClubId

        presenter.reloadActivities()
    }

    override fun onResume() {
        super.onResume()
        // The screen view is tracked on every resume, including returns from screens opened from
        // here.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.ACTIVITY_LIBRARY)
    }

    override fun onPause() {
        super.onPause()
        // Subscriptions held by the presenter are cleared on every pause, so any load still
        // running when the screen leaves the foreground is dropped.
        presenter.subscriptions.clear()
    }

    /**
     * The result is put on this screen's own intent, which is then returned with RESULT_OK, and
     * the screen closes; any callers of this method end the flow.
     */
    override fun returnResult(result: ActivityBrowserResult) {
        intent.putExtra("extra_activity_browser_result", result)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The list of selected users is stored on the flow config, and the selection is
            // confirmed with those users. A cancelled result, or one without data, leaves the
            // screen open.
            14 -> {
                if (data != null && resultCode == RESULT_OK) {
                    val userWeight = data.getSerializableExtra("extra_selected_users") as List<UserWeight>
                    presenter.view.flowConfig.userWeights = userWeight
                    presenter.confirmSelection()
                }
            }
            // The returned editable data is wrapped in a result together with an analytics event
            // describing how it was found, and the screen then closes.
            30 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val resultActivityUserWeight = data.getSerializableExtra("extra_editable_data") as ActivityEditableData

                    // A definition made by a club is reported as "custom"; the others as
                    // "standard".
                    val contentType = if ((resultActivityUserWeight.definition.clubId ?: 0L) > 0L) "custom" else "standard"
                    // Combines the two filters into one label; for example, muscle id "chest" with
                    // equipment "all_equipment" gives "muscle", and both set gives
                    // "muscle_equipment". The level filter is not part of this label.
                    var filterType = "none"
                    val isMuscleFilterActive = presenter.model.muscleGroupId != null
                    val isEquipmentFilterActive = presenter.model.equipmentId != "all_equipment"
                    if (isMuscleFilterActive && isEquipmentFilterActive) {
                        filterType = "muscle_equipment"
                    } else if (isMuscleFilterActive) {
                        filterType = "muscle"
                    } else if (isEquipmentFilterActive) {
                        filterType = "equipment"
                    }

                    val parametersBuilder = AnalyticsParameterBuilder().apply {
                        add(AnalyticsParameterEvent.CONTENT_ID, resultActivityUserWeight.definition.id.toString())
                        add(AnalyticsParameterEvent.CONTENT_NAME, resultActivityUserWeight.definition.name)
                        add(AnalyticsParameterEvent.CONTENT_TYPE, contentType)
                        // A null search query is reported as an empty string.
                        add(AnalyticsParameterEvent.SEARCH_QUERY, presenter.model.searchQuery ?: "")
                        add(AnalyticsParameterEvent.FILTER, filterType)
                    }

                    val addActionEvent = ActivityBrowserResult.AddActionEvent(AnalyticsEvent.ACTION_ACTIVITY_ADD_SINGLE, parametersBuilder)

                    val result = ActivityBrowserResult(resultActivityUserWeight, addActionEvent = addActionEvent)
                    presenter.view.returnResult(result)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Resets pagination, then replaces the adapter items with a mutable copy so that later
     * appendItems calls can add to it; a full redraw follows.
     */
    override fun setItems(activities: List<ActivityBrowserItem>) {
        paginationHandler?.reset()
        adapter?.let {
            it.items = activities.toMutableList()
            it.notifyDataSetChanged()
        }
    }

    /**
     * Only the new rows are announced. For example, with 20 items already shown and 10 appended,
     * the range starting at position 20 with 10 items is inserted, so existing rows keep their
     * positions.
     */
    override fun appendItems(activities: List<ActivityBrowserItem>) {
        adapter?.let {
            val positionStart = it.items.size
            val itemCount = activities.size
            it.items.addAll(activities)
            it.notifyItemRangeInserted(positionStart, itemCount)
        }
    }

    override fun notifyAdapterChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun showList() {
        findViewById<ActivityListItemRecyclerView>(R.id.list).visibility = View.VISIBLE
    }

    override fun hideList() {
        findViewById<ActivityListItemRecyclerView>(R.id.list).visibility = View.GONE
    }

    override fun showLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).visibility = View.VISIBLE
    }

    override fun hideLoader() {
        findViewById<BrandAwareLoader>(R.id.loader).visibility = View.GONE
    }

    override fun hideActionButtons() {
        findViewById<BrandAwareRaisedButton>(R.id.action_button).gone()
        findViewById<FloatingActionButton>(R.id.fab_button).gone()
    }

    /**
     * Shows the action button, and shows the floating button only when the flow config allows
     * picking a date.
     */
    override fun updateActionButton() {
        findViewById<BrandAwareRaisedButton>(R.id.action_button).visible()
        if (flowConfig.isDateSelectable) {
            findViewById<FloatingActionButton>(R.id.fab_button).show()
        }
    }

    /**
     * With a date on the flow config, the formatter builds a text containing that date and the
     * count. Otherwise the plural resource is picked by count, so 1 and 3 can give different
     * wording.
     */
    override fun updateActionButtonText(numberOfSelectedActivities: Int) {
        val selectedDate = flowConfig.timestamp
        val buttonText = if (selectedDate != null) {
            dateFormatter.getAddActivitiesOnDateText(this, selectedDate, numberOfSelectedActivities)
        } else {
            resources.getPlural(R.plurals.add_activities, numberOfSelectedActivities)
        }

        findViewById<BrandAwareRaisedButton>(R.id.action_button).setText(buttonText)
    }

    /**
     * A null name falls back to the "all muscle groups" label; the button is then activated or
     * deactivated, and the buttons are reordered.
     */
    override fun setMuscleGroupFilter(muscleGroupName: String?, isActive: Boolean) {
        findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).setText(muscleGroupName
                ?: getString(R.string.activitysearch_filter_musclegroups_all))
        if (isActive) {
            findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).activate()
        } else {
            findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button).deactivate()
        }
        updateFilterButtons()
    }

    /**
     * An empty equipment title falls back to the "all equipment" label; activation comes only from
     * isActive, not from the text.
     */
    override fun setEquipmentFilter(equipment: String, isActive: Boolean) {
        findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).setText(
                equipment.ifEmpty { getString(R.string.filter_option_all_equipment) })
        if (isActive) {
            findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).activate()
        } else {
            findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button).deactivate()
        }
        updateFilterButtons()
    }

    /**
     * Zero levels means no filter and an inactive "all" button; one level shows that level's
     * title; more show a count, for example 2 levels gives "2 " followed by the plural levels
     * string.
     */
    override fun setLevelFilter(levels: List<Difficulty>) {
        when (levels.size) {
            0 -> {
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).deactivate()
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).setText(R.string.level_all)
            }
            1 -> {
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).activate()
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).setText(resources.getString(levels.first().titleResId))
            }
            else -> {
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).activate()
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button).setText("${levels.size} ${resources.getString(R.string.levels)}")
            }
        }
        updateFilterButtons()
    }

    /**
     * Moves active buttons to the start of the row while keeping their relative order, and then
     * scrolls the row back to its start.
     */
    fun updateFilterButtons() {
        // active filter buttons first, followed by the inactive ones
        val filterButtons = listOf(
                findViewById<BrandAwareFilterButton>(R.id.muscle_filter_button),
                findViewById<BrandAwareFilterButton>(R.id.equipment_filter_button),
                findViewById<BrandAwareFilterButton>(R.id.level_filter_button)
        )

        // bringChildToFront moves a child to the end of the container, so this first pass restores
        // the order muscle, equipment, level.
        filterButtons.forEach {
            findViewById<LinearLayout>(R.id.filter_button_container).bringChildToFront(it)
        }

        // The second pass moves only inactive buttons to the end. For example, with only equipment
        // active, the result is equipment, muscle, level.
        filterButtons.forEach {
            if (!it.isActive) {
                findViewById<LinearLayout>(R.id.filter_button_container).bringChildToFront(it)
            }
        }

        findViewById<HorizontalScrollView>(R.id.filter_bar).scrollTo(0, 0)
    }

    /**
     * Nothing happens when coaching is not available, so the flow stops here without returning a
     * result.
     */
    override fun openCoachScreen() {
        if (userDetails.isCoachingAvailable()) {
            coachNavigator.openSelectCoachClient()
        }
    }

    /**
     * The calendar starts at the config's date or at now. The picked date is stored on the flow
     * config before continuing with the coach screen or confirmation, mirroring the action
     * button's branches.
     */
    override fun showDatePicker() {
        val timestamp = flowConfig.timestamp ?: Timestamp.now()
        MonthCalendarBottomSheetFragment.newDatePicker(timestamp) {
            presenter.view.flowConfig.timestamp = it

            if (presenter.view.flowConfig.isUserSelectionRequired) {
                presenter.view.openCoachScreen()
            } else {
                presenter.confirmSelection()
            }
        }.showBottomSheet(findViewById<RelativeLayout>(R.id.screen_container))
    }

    override fun showMuscleGroupFilter(selectedMuscleId: String?) {
        muscleGroupFragment.selectedMuscleId = selectedMuscleId
        muscleGroupFragment.listener = object : FilterMuscleGroupBottomSheetFragment.Listener {
            override fun onMuscleGroupSelected(muscleId: String?, muscleName: String?) {
                var t: String? = muscleId
                var m: String? = muscleName

                // If either the id or the name is missing, the selection is treated as cleared:
                // the id becomes null and the label becomes "all", so the button turns inactive.
                if (muscleId == null || muscleName == null) {
                    m = presenter.resources.getString(R.string.activitysearch_filter_musclegroups_all)
                    t = null
                }
                presenter.model.muscleGroupId = t
                presenter.view.setMuscleGroupFilter(m, t != null)

                presenter.reloadActivities()
                presenter.trackFilterEvent("muscle", AnalyticsEvent.ACTION_FILTER_APPLY)
            }
        }
        muscleGroupFragment.showBottomSheet(findViewById<RelativeLayout>(R.id.screen_container))
    }

    /**
     * The sheet's latest setup is kept on the presenter, and only the first selected item drives
     * the model.
     */
    override fun showEquipmentFilter(equipmentFilterSetup: EquipmentFilterSetup) {
        equipmentFragment.setup(equipmentFilterSetup, object : FilterEquipmentBottomSheetFragment.Listener {
            override fun onFiltered(equipmentFilterSetup: EquipmentFilterSetup) {
                presenter.equipmentFilterSetup = equipmentFilterSetup

                // With nothing selected, the item falls back to the "all_equipment" id. The same
                // id is checked elsewhere to decide whether the equipment filter is active.
                val selectedItem = equipmentFilterSetup.selectedItems().firstOrNull()
                        ?: FilterEquipmentItem("all_equipment", presenter.resources.getString(R.string.filter_option_all_equipment))

                val id = selectedItem.id
                val title = selectedItem.title

                presenter.model.equipmentId = id

                presenter.view.setEquipmentFilter(title, id != "all_equipment")

                presenter.reloadActivities()
                presenter.trackFilterEvent("equipment", AnalyticsEvent.ACTION_FILTER_APPLY)
            }
        })
        equipmentFragment.showBottomSheet(findViewById<RelativeLayout>(R.id.screen_container))
    }

    /**
     * Levels are chosen in a multiple-choice sheet, and the sheet closes itself once the user
     * confirms.
     */
    override fun showLevelFilter(levels: List<BottomSheetFilterOptionItem>) {
        filterOptionFragment.setup(resources.getString(R.string.filter_level),
            BottomSheetFilterOptionAdapter.SelectionType.MULTIPLE,
            levels,
            object : BottomSheetFilterOptionFragment.Listener {
                override fun onSelectionConfirmed(items: List<BottomSheetFilterOptionItem>) {
                    filterOptionFragment.dismiss()

                    // Selecting every level is treated as no filter. All items are unselected in
                    // place, so the model gets an empty list and the button shows "all".
                    val adjustedItems = if (items.all { it.isSelected }) {
                        items.forEach { it.isSelected = false }
                        items
                    } else {
                        items
                    }

                    presenter.levelFilterItems = adjustedItems
                    // Each selected item's uniqueId is parsed as an Int and mapped with
                    // Difficulty.fromId; a non-numeric id throws NumberFormatException.
                    presenter.model.levels = adjustedItems.filter { it.isSelected }
                        .map { Difficulty.fromId(it.uniqueId.toInt()) }
                    presenter.view.setLevelFilter(presenter.model.levels)
                    presenter.reloadActivities()
                    presenter.trackFilterEvent("level", AnalyticsEvent.ACTION_FILTER_APPLY)
                }
            })

        filterOptionFragment.showBottomSheet(findViewById<RelativeLayout>(R.id.screen_container))
    }

    override fun scrollListToTop() {
        findViewById<ActivityListItemRecyclerView>(R.id.list).scrollToPosition(0)
    }

    /**
     * In multi-select mode with at least one item already selected, a tap toggles that item. With
     * no selection yet, a tap behaves like single selection: it opens a preview when enabled, and
     * otherwise returns the one activity.
     */
    override fun onItemClicked(item: ActivityListItem) {
        val activityBrowserItem = item as ActivityBrowserItem

        if (presenter.view.isMultiSelectEnabled && presenter.selectedItems.isNotEmpty()) {

            if (activityBrowserItem.isSelected) presenter.deselectItem(activityBrowserItem) else presenter.selectItem(activityBrowserItem)

            presenter.view.notifyAdapterChanged()

        } else if (presenter.view.isPreviewEnabled) {

            // The list fades out before navigating to the detail screen, and the browser stays
            // open underneath it.
            presenter.view.fadeOutList()

            presenter.view.navigateToTraining(activityBrowserItem.activityId)

        } else {

            // The single tapped activity is returned as a one-element selection, together with the
            // current flow config.
            val selectedActivityId = activityBrowserItem.activityId

            val selectedActivities = ActivityBrowserResult.Selection(presenter.view.flowConfig, listOf(selectedActivityId))
            val result = ActivityBrowserResult(selection = selectedActivities)
            presenter.view.returnResult(result)
        }
    }

    /**
     * Checking or unchecking only updates the presenter's selection; unlike a tap, it does not
     * redraw the adapter here.
     */
    override fun onCheckBoxChanged(item: ActivityListItem, isChecked: Boolean) {
        val activityBrowserItem = item as ActivityBrowserItem

        if (isChecked) {
            presenter.selectItem(activityBrowserItem)
        } else {
            presenter.deselectItem(activityBrowserItem)
        }
    }

    override fun hideNoContentView() {
        findViewById<NoContentView>(R.id.no_content).gone()
    }

    override fun showNoContent() {
        findViewById<NoContentView>(R.id.no_content).visibility = View.VISIBLE
    }

    override fun fadeOutList() {
        findViewById<ActivityListItemRecyclerView>(R.id.list).fadeOut()
    }

    /**
     * Only the bar's text is set; the model query is assigned separately by the caller in
     * onCreate.
     */
    override fun setSearchQuery(searchQuery: String) {
        findViewById<FixedSearchBar>(R.id.search_bar).setText(searchQuery)
    }

    /**
     * The flow config is passed on so that the detail screen continues the same flow.
     */
    override fun navigateToTraining(activityId: Long) {
        trainingNavigator.openActivityDetailById(activityId, flowConfig)
    }
}
