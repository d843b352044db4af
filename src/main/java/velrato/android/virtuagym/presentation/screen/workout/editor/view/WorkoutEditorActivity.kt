/*
 * The screen side of the workout editor, a passive view that WorkoutEditorPresenter drives through
 * WorkoutEditorView. onCreate injects, links the presenter's retrieve and days interactors, builds
 * three lists (a horizontal day bar, the activity list and horizontal images) and fills the
 * spinners. It then subscribes to the static WorkoutEditorBus subjects and finally hands itself to
 * presenter.initialize. After that the presenter pushes days, activities, goals and images back
 * in. Menu items, checkbox changes, bus clicks and results of started screens all go to the
 * presenter, and both subscription sets are cleared in onDestroy.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import rx.subscriptions.CompositeSubscription
import velrato.android.activity_core.domain.model.plandefinition.Privacy
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.workout.editor.WorkoutEditorBus
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorActivityItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.presentation.screen.workout.editor.presenter.WorkoutEditorPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Edits a workout (extra "extra_construction_parameters"): its name, description, goal, difficulty,
 * duration in weeks, privacy and image, its days (a day bar with "add day") and the selected day's
 * activities, which can be selected for the modify mode. Saving or leaving stores the workout.
 */
class WorkoutEditorActivity : FitnessBaseActivity(), WorkoutEditorView {

    @Inject
    lateinit var presenter: WorkoutEditorPresenter

    /**
     * Kept apart from the presenter's subscriptions because the bus subjects are static and
     * outlive this activity. Without clearing in onDestroy, clicks would still reach a destroyed
     * screen's presenter.
     */
    private val busSubscriptions = CompositeSubscription()

    /**
     * A copy of the presenter's day list; the days adapter reads only this field.
     */
    private var days: List<ListItem> = emptyList()

    /**
     * Makes setGoalOptions fill the fields from the stored workout only once, so a later goal
     * update does not overwrite what the user typed.
     */
    private var fieldsFilled = false

    private val daysAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // Type 0 is a day and type 1 the "add day" button, as the list items report.
        override fun getItemViewType(position: Int) = days[position].getViewType()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == 0) {
                WorkoutEditorDayItemViewHolder(parent.inflate(R.layout.view_holder_workout_editor_day, false))
            } else {
                WorkoutEditorAddDayItemViewHolder(parent.inflate(R.layout.view_holder_workout_editor_add_day, false))
            }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The "add day" holder has nothing to bind.
            if (holder is WorkoutEditorDayItemViewHolder) holder.bind(days[position] as WorkoutEditorDayListItem)
        }

        override fun getItemCount() = days.size
    }

    /**
     * Checkbox changes report selections to the presenter, which drives the modify mode.
     */
    private val activitiesAdapter = ActivityListItemAdapter(ActivityListItemViewHolderBuilder<WorkoutEditorActivityItem>().apply {
        onItemClickedListener = object : ActivityListItemViewHolderBuilder.OnItemClickedListener<WorkoutEditorActivityItem> {
            override fun onItemClicked(item: WorkoutEditorActivityItem) = presenter.openActivityDetail(item)
        }
        onCheckBoxChangedListener = object : ActivityListItemViewHolderBuilder.OnCheckBoxChangedListener<WorkoutEditorActivityItem> {
            override fun onCheckBoxChanged(item: WorkoutEditorActivityItem, isChecked: Boolean) {
                if (isChecked) presenter.onActivityItemSelected(item) else presenter.onActivityItemDeselected(item)
            }
        }
    })

    private val imagesAdapter = WorkoutEditorImagesAdapter(object : WorkoutEditorImagesAdapter.Listener {
        override fun onAddClicked() = presenter.imagePickerController.openGallery(presenter)
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_editor)
        Injector.obtain(this).inject(this)
        // The retrieve interactor fills the days that the presenter shows: one days interactor for both.
        presenter.retrieveInteractor.daysInteractor = presenter.daysInteractor

        val toolbar = findViewById<BrandAwareToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)
        supportActionBar?.setTitle(R.string.edit_workout)

        findViewById<RecyclerView>(R.id.days_bar).apply {
            layoutManager = LinearLayoutManager(this@WorkoutEditorActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = daysAdapter
        }
        findViewById<RecyclerView>(R.id.activity_list).apply {
            layoutManager = LinearLayoutManager(this@WorkoutEditorActivity)
            adapter = activitiesAdapter
        }
        findViewById<RecyclerView>(R.id.workout_images).apply {
            layoutManager = LinearLayoutManager(this@WorkoutEditorActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = imagesAdapter
        }
        // Spinner positions follow Difficulty.values() order one to one, both when reading the
        // selection back and in setGoalOptions.
        setOptions(R.id.difficulty_spinner, Difficulty.values().map { getString(it.titleResId) })
        // Position p means p + 1 weeks; for example, position 2 is 3 weeks. setGoalOptions maps
        // back with duration - 1.
        setOptions(R.id.duration_spinner, (1..7).map { resources.getQuantityString(R.plurals.workoutdetails_repeat_weeks, it, it) })
        // The order must match Privacy.WORKOUT, because setGoalOptions selects by an index into
        // that list.
        setOptions(R.id.privacy_spinner, listOf(getString(R.string.privacy_myself), getString(R.string.privacy_club), getString(R.string.privacy_everyone)))
        findViewById<View>(R.id.add_activities).setOnClickListener {
            // Opened as a result receiver, so its result returns through onActivityResult to the
            // presenter.
            presenter.navigator.openActivityBrowser(setAsResultReceiver = true, flowConfig = presenter.activityFlowConfig)
        }

        busSubscriptions.add(WorkoutEditorBus.dayClicks.subscribeOnNext { presenter.selectDay(it) })
        busSubscriptions.add(WorkoutEditorBus.addDayClicks.subscribeOnNext { presenter.addDay() })
        // Comes last, so the bus subscriptions and the interactor link are in place before the
        // presenter starts.
        presenter.initialize(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        busSubscriptions.clear()
        presenter.subscriptions.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The order argument sorts the entries in the menu; the ids are matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_SAVE, 0, R.string.save)
        menu.add(Menu.NONE, MENU_DUPLICATE_DAY, 1, R.string.workout_editor_duplicate_day)
        menu.add(Menu.NONE, MENU_DELETE_DAY, 2, R.string.workout_editor_delete_day)
        menu.add(Menu.NONE, MENU_DELETE_WORKOUT, 3, R.string.delete_workout)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handled ids return true; any other item, such as the back arrow, goes to super.
        when (item.itemId) {
            MENU_SAVE -> presenter.onFinish()
            MENU_DUPLICATE_DAY -> presenter.onDayMenuOptionSelected(WorkoutEditorDayMenuOption.DUPLICATE_DAY)
            MENU_DELETE_DAY -> presenter.onDayMenuOptionSelected(WorkoutEditorDayMenuOption.DELETE_DAY)
            MENU_DELETE_WORKOUT -> presenter.deleteWorkout()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is passed on to the presenter.
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    private fun setOptions(spinnerId: Int, options: List<String>) {
        findViewById<Spinner>(spinnerId).adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, options)
    }

    private fun spinner(id: Int) = findViewById<Spinner>(id)

    /**
     * A missing extra makes this cast throw, so the screen has to be started with it.
     */
    override fun getConstructionParameters() =
        intent.getSerializableExtra("extra_construction_parameters") as WorkoutEditorConstructionParameters

    /**
     * Returns 0 when no message was passed.
     */
    override fun getOpeningMessage() = intent.getIntExtra("extra_opening_message", 0)

    override fun showOpeningMessage(messageResId: Int) {
        Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show()
    }

    override fun enableClubPlanCreation() {
        spinner(R.id.privacy_spinner).visible()
    }

    override fun disableClubPlanCreation() {
        spinner(R.id.privacy_spinner).gone()
    }

    /** The goals come once the workout is loaded: its stored fields are shown then, and its first day. */
    override fun setGoalOptions(goals: List<Goal>) {
        // The goal options are replaced on every call, while the stored fields below are filled
        // only on the first one.
        setOptions(R.id.goal_spinner, goals.map { it.title })
        if (fieldsFilled) return
        fieldsFilled = true
        val planDefinition = presenter.planDefinition
        findViewById<EditText>(R.id.workout_name).setText(planDefinition.name)
        findViewById<EditText>(R.id.workout_description).setText(planDefinition.description)
        // indexOf returns -1 for a difficulty not in the list, which is coerced to the first
        // entry.
        spinner(R.id.difficulty_spinner).setSelection(Difficulty.values().indexOf(planDefinition.difficulty).coerceAtLeast(0))
        // Example: a duration of 3 becomes position 2; 0 or less becomes 0, and anything above 7
        // becomes 6, the last of the seven options.
        spinner(R.id.duration_spinner).setSelection((planDefinition.duration - 1).coerceIn(0, 6))
        // An unknown privacy gives -1, which also falls back to the first option.
        spinner(R.id.privacy_spinner).setSelection(Privacy.WORKOUT.indexOf(planDefinition.privacy).coerceAtLeast(0))
        (presenter.daysInteractor.dayListItems.firstOrNull() as? WorkoutEditorDayListItem)?.let { presenter.selectDay(it) }
    }

    override fun setSelectedGoalPosition(position: Int) = spinner(R.id.goal_spinner).setSelection(position)

    override fun setSelectedDifficultyPosition(position: Int) = spinner(R.id.difficulty_spinner).setSelection(position)

    override fun getName() = findViewById<EditText>(R.id.workout_name).text.toString()

    override fun getDescription() = findViewById<EditText>(R.id.workout_description).text.toString()

    /**
     * selectedItemPosition is -1 when nothing is selected, and that is reported as 0; the other
     * getters below do the same.
     */
    override fun getSelectedGoalPosition() = spinner(R.id.goal_spinner).selectedItemPosition.coerceAtLeast(0)

    override fun getSelectedDifficultyPosition() = spinner(R.id.difficulty_spinner).selectedItemPosition.coerceAtLeast(0)

    override fun getSelectedDurationPosition() = spinner(R.id.duration_spinner).selectedItemPosition.coerceAtLeast(0)

    override fun getSelectedPrivacyPosition() = spinner(R.id.privacy_spinner).selectedItemPosition.coerceAtLeast(0)

    override fun setDays(days: List<ListItem>) {
        // Copied, so later changes to the presenter's list do not reach the adapter until the next
        // setDays.
        this.days = ArrayList(days)
        daysAdapter.notifyDataSetChanged()
    }

    override fun setSelectedDayPosition(position: Int) {
        findViewById<RecyclerView>(R.id.days_bar).scrollToPosition(position)
    }

    override fun setDayTitle(title: String) {
        findViewById<TextView>(R.id.day_title).text = title
    }

    override fun onDayAdded() {
        // The last position is always the "add day" button, so this scrolls the bar to its end,
        // next to the new day.
        findViewById<RecyclerView>(R.id.days_bar).scrollToPosition(days.size - 1)
    }

    /** Linked activities are listed one by one, each selectable on its own. */
    override fun setActivityItems(items: List<ListItem>) {
        // Example: a linked group of three plus one single activity gives four rows. Items of any
        // other type are dropped.
        activitiesAdapter.items = items.flatMap {
            @Suppress("UNCHECKED_CAST")
            when (it) {
                is WorkoutEditorActivityItem -> listOf(it)
                is LinkedActivitiesListItem<*> -> it.items as List<WorkoutEditorActivityItem>
                else -> emptyList()
            }
        }.toMutableList()
        activitiesAdapter.notifyDataSetChanged()
    }

    /**
     * Redraws selection changes without replacing the list.
     */
    override fun refreshActivityList() = activitiesAdapter.notifyDataSetChanged()

    override fun showActivityList() = findViewById<View>(R.id.activity_list).visible()

    override fun hideActivityList() = findViewById<View>(R.id.activity_list).gone()

    override fun showNoContent() = findViewById<View>(R.id.no_content).visible()

    override fun hideNoContent() = findViewById<View>(R.id.no_content).gone()

    override fun showLoader() = findViewById<View>(R.id.loader).visible()

    override fun hideLoader() = findViewById<View>(R.id.loader).gone()

    override fun showCopyToDayOptions(days: List<String>) {
        // `which` is the index into the day names passed in, and it goes unchanged to the
        // presenter; the move dialog below works the same way.
        AlertDialog.Builder(this)
            .setItems(days.toTypedArray()) { _, which -> presenter.onCopyActivitiesToDayOptionsDaySelected(which) }
            .show()
    }

    override fun showMoveToDayOptions(days: List<String>) {
        AlertDialog.Builder(this)
            .setItems(days.toTypedArray()) { _, which -> presenter.onMoveActivitiesToDayOptionsDaySelected(which) }
            .show()
    }

    override fun showImages(images: List<WorkoutEditorImageItem>) {
        // The setter redraws the whole list.
        imagesAdapter.items = images
    }

    override fun closeScreen() {
        // RESULT_OK is set before finish so that it reaches the screen that started the editor.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * These ids only need to be unique within this activity's own menu.
         */
        private const val MENU_SAVE = 1
        private const val MENU_DUPLICATE_DAY = 2
        private const val MENU_DELETE_DAY = 3
        private const val MENU_DELETE_WORKOUT = 4
    }
}
