/*
 * Shows one day's training for TrainingDetailsPresenter and carries out its View calls on the
 * toolbar, header, list, progress bar, heart rate box, bottom menu and dialogs. onCreate reads the
 * day, display state, plan ids and diary workout from the intent. It injects the presenter, hands
 * clicks to it, attaches this view and starts the first load; onDestroy clears the presenter's
 * subscriptions. State the presenter reads back through getters lives in fields here: items,
 * action mode, plan instance ids, session xid, diary workout, started flag and highlighted
 * positions. The private RowAdapter reads that state on every bind, so each change is followed by
 * a refresh.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import androidx.core.util.Pair
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.activity_training_details.*
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.menu.BottomMenu
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserResult
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.planheader.PlanHeaderItem
import velrato.android.ui.activity.presentation.screen.activity.editor.presenter.ActivityEditorPresenter
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarSetup
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.diary.detail.presenter.TrainingDetailsPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * The training of one day: a planned workout, the single activities or the imported ones
 * (DisplayState), with marking done, selecting, reordering and the heart rate of the session.
 */
class TrainingDetailsActivity : FitnessBaseActivity(), TrainingDetailsPresenter.View {

    @Inject
    lateinit var presenter: TrainingDetailsPresenter

    /**
     * The inner adapter holds no data of its own: it reads items, actionMode and highlighted from
     * this activity each time a row is bound.
     */
    private val adapter = RowAdapter()

    /**
     * The rows on screen: showItems replaces them, removeItems shrinks them, and
     * getVisibleActivityCount and scrollToBottom count them.
     */
    private var items: List<ListItem> = emptyList()
    /**
     * Only setActionMode changes this, and it decides for every activity row whether the check box
     * selects the row or marks it done.
     */
    private var actionMode = ActivityDiaryDayItem.ActionMode.DEFAULT
    /**
     * First is the local plan instance id, second the remote one; setPlanInstanceIds turns a null
     * into 0, so 0 is what getters return when an id is unknown.
     */
    private var planInstanceIds: Pair<Long, Long> = Pair(0L, 0L)
    private var trainingSessionXid: String? = null
    private var diaryWorkoutItem: DiaryWorkoutItem? = null
    /**
     * Set to true when the start button is hidden and back to false only in onTrainingStopped;
     * showing the button again does not reset it.
     */
    private var trainingStarted = false
    /**
     * Positions, not items, are stored, so after a move or removal the same positions stay marked
     * until highlightPositions is called again.
     */
    private var highlighted: Set<Int> = emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_details)
        // Must run before the presenter is first read below, since reading a lateinit property
        // before it is set throws.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Null when the extra is missing; the plan definition id, day index and subtitle getters
        // then fall back to 0, 0 and an empty string.
        diaryWorkoutItem = intent.getSerializableExtra(EXTRA_DIARY_WORKOUT_ITEM) as DiaryWorkoutItem?
        // A diary workout names its plan instance (local id) as its group.
        planInstanceIds = Pair(intent.getLongExtra(EXTRA_PLAN_INSTANCE_LOCAL_ID, diaryWorkoutItem?.userLifestyleActivityId ?: 0L), intent.getLongExtra(EXTRA_PLAN_INSTANCE_REMOTE_ID, 0L))

        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        start_training_button.setOnClickListener { presenter.startTraining() }
        finish_training_button.setOnClickListener { presenter.onFinishTrainingClicked() }
        // Marking all done goes through the same presenter call as finishing the training.
        mark_all_done_button.setOnClickListener { presenter.onFinishTrainingClicked() }
        add_activity_button.setOnClickListener { presenter.openActivityBrowser() }
        select_all_checkbox.setOnClickListener { presenter.onSelectAllClicked() }
        club_sharing_button.setListener(object : ClubSharingButton.Listener {
            override fun onClicked() = presenter.startHeartRateSharing()
        })

        // The view is attached before loadItems(true) is requested, so anything the load reports
        // back to its view reaches this activity.
        presenter.view = this
        presenter.loadItems(true)
    }

    override fun onDestroy() {
        // The presenter's subscriptions are cleared before the activity itself is torn down.
        presenter.subscriptions.clear()
        super.onDestroy()
    }

    // Request code 31 is the activity browser: an activity edited before adding it, or the chosen ones.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = data?.getSerializableExtra("extra_activity_browser_result") as ActivityBrowserResult?
        if (requestCode == 31 && resultCode == RESULT_OK && result != null) {
            // When the browser result carries both, the edited activity is handed over first and
            // the selection second.
            result.editableData?.let { presenter.onActivityCreated(it) }
            result.selection?.let { presenter.onActivitiesSelected(it) }
        } else {
            // Other request codes, a cancelled browser, or a result without the extra go to the
            // base class unchanged.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // Intent.

    override fun getDay(): Timestamp = intent.getSerializableExtra(EXTRA_TIMESTAMP) as Timestamp? ?: Timestamp.now()

    /**
     * Without the extra, the screen shows DisplayState.ALL.
     */
    override fun getState(): TrainingDetailsPresenter.DisplayState =
        intent.getSerializableExtra(EXTRA_DISPLAY_STATE) as TrainingDetailsPresenter.DisplayState? ?: TrainingDetailsPresenter.DisplayState.ALL

    override fun getPlanInstanceIds(): Pair<Long, Long> = planInstanceIds

    override fun setPlanInstanceIds(localId: Long?, remoteId: Long?) {
        planInstanceIds = Pair(localId ?: 0L, remoteId ?: 0L)
    }

    /**
     * Only the local id of the pair; the remote one is reached through getPlanInstanceIds.
     */
    override fun getPlanInstanceId(): Long = planInstanceIds.first

    /**
     * Read from the diary workout's plannedWorkoutInstanceId, and 0 when no diary workout was
     * passed or set.
     */
    override fun getPlanDefinitionId(): Long = diaryWorkoutItem?.plannedWorkoutInstanceId ?: 0L

    override fun getPlanDayIndex(): Int = diaryWorkoutItem?.dayPosition ?: 0

    override fun getPlanSubtitle(): String = diaryWorkoutItem?.dayName ?: ""

    override fun getDiaryWorkoutItem(): DiaryWorkoutItem? = diaryWorkoutItem

    override fun setDiaryWorkoutItem(diaryWorkoutItem: DiaryWorkoutItem?) {
        this.diaryWorkoutItem = diaryWorkoutItem
    }

    override fun getTrainingSessionXid(): String? = trainingSessionXid

    override fun setTrainingSessionXid(xid: String?) {
        trainingSessionXid = xid
    }

    override fun isTrainingStarted(): Boolean = trainingStarted

    override fun getActivitiesTitle(): String = getString(R.string.training_details_activities)

    /**
     * The count both picks the plural form and fills its placeholder: for 3, the "other" form is
     * formatted with 3.
     */
    override fun getExternalActivitiesTitle(count: Int): String =
        resources.getQuantityString(R.plurals.training_details_external_activities, count, count)

    /**
     * A superset row counts once and plan headers not at all: a header, two activities and one
     * superset give 3.
     */
    override fun getVisibleActivityCount(): Int = items.count { it is ActivityDiaryDayItem || it is LinkedActivitiesDiaryDayListItem }

    override fun getBottomMenu(): BottomMenu = bottom_menu

    // Header.

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun setSubtitle(subtitle: String) {
        toolbar.subtitle = subtitle
    }

    /**
     * showText hides the view when the text is empty, so an empty description leaves no gap.
     */
    override fun setDescription(description: String) = showText(training_description, description)

    /**
     * Tags are shown comma separated, e.g. Legs and Core become "Legs, Core"; an empty list gives
     * "" and hides the view.
     */
    override fun setTags(tags: List<String>) = showText(training_tags, tags.joinToString(", "))

    override fun setDuration(minutes: Int) = showText(training_duration, getString(R.string.training_details_duration, minutes))

    override fun setKcal(kcal: Int) = showText(training_kcal, getString(R.string.amount_kcal, kcal))

    override fun setHeaderImage(imageUrl: String) {
        // The view is shown before the URL is resolved; when getImageUrl returns null nothing is
        // loaded into it.
        header_image.visible()
        presenter.imageLoader.getImageUrl(imageUrl, ImageQualityPath.ACTIVITY_THUMB_180_180)?.let { presenter.imageLoader.builder(it).into(header_image) }
    }

    override fun hideHeaderImage() = header_image.gone()

    private fun showText(view: TextView, text: String) {
        view.text = text
        if (text.isEmpty()) view.gone() else view.visible()
    }

    // List.

    override fun showLoader() = loader.visible()

    override fun stopRefreshing() = loader.gone()

    /**
     * Hides the loader and the empty view, replaces the whole list and rebinds every row.
     */
    override fun showItems(items: List<ListItem>) {
        loader.gone()
        empty_view.gone()
        list.visible()
        this.items = items
        adapter.notifyDataSetChanged()
    }

    override fun refreshList() = adapter.notifyDataSetChanged()

    override fun removeItems(items: List<ListItem>) {
        // Removes every element equal to one of the given items and keeps the others in their
        // order; all rows are then rebound.
        this.items = this.items - items.toSet()
        adapter.notifyDataSetChanged()
    }

    /**
     * Only notifies the adapter of the move; items is not reordered here.
     */
    override fun notifyItemMoved(from: Int, to: Int) = adapter.notifyItemMoved(from, to)

    override fun scrollToPosition(position: Int) = list.scrollToPosition(position)

    /**
     * coerceAtLeast keeps an empty list at position 0 instead of -1.
     */
    override fun scrollToBottom() = list.scrollToPosition((items.size - 1).coerceAtLeast(0))

    override fun highlightPositions(positions: List<Int>) {
        // Rows at these positions get the activated state on their next bind; the full refresh
        // makes that happen now.
        highlighted = positions.toSet()
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyView() {
        loader.gone()
        list.gone()
        empty_view.setContent(null, R.string.training_details_empty)
        empty_view.visible()
    }

    override fun showDefaultState() {
        add_activity_button.visible()
        completed_banner.gone()
    }

    override fun showExternalState() {
        add_activity_button.gone()
        // The completed banner is left as it is in this state.
        start_training_button.gone()
    }

    override fun showCompletedState() = completed_banner.visible()

    // Selection.

    override fun setActionMode(actionMode: ActivityDiaryDayItem.ActionMode) {
        this.actionMode = actionMode
        // The select-all row is shown only in SELECT mode, and the full rebind makes every row
        // pick up the new mode.
        select_all_container.visibility = if (actionMode == ActivityDiaryDayItem.ActionMode.SELECT) View.VISIBLE else View.GONE
        adapter.notifyDataSetChanged()
    }

    override fun updateSelectionCount() = adapter.notifyDataSetChanged()

    override fun showAllSelected() {
        select_all_checkbox.isChecked = true
        select_all_label.setText(R.string.deselect_all)
    }

    override fun showNotAllSelected() {
        select_all_checkbox.isChecked = false
        select_all_label.setText(R.string.select_all)
    }

    override fun hideBottomMenu(delayMillis: Long) {
        // Hides the menu on the view's message queue once delayMillis has passed.
        bottom_menu.postDelayed({ bottom_menu.gone() }, delayMillis)
    }

    // Training progress.

    override fun setStartTrainingButtonVisible(visible: Boolean) {
        start_training_button.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding the start button is taken as the training having started.
        if (!visible) trainingStarted = true
    }

    override fun showTrainingProgress() = training_progress_container.visible()

    override fun hideTrainingProgress() = training_progress_container.gone()

    /**
     * Takes the total first and passes it on in done-first order.
     */
    override fun setTrainingSessionProgress(totalCount: Int, doneCount: Int) = setFinishTrainingProgress(doneCount, totalCount)

    override fun setFinishTrainingProgress(doneCount: Int, totalCount: Int) {
        // A total of 0 would leave the bar without range, so max is at least 1: 0 of 0 shows an
        // empty bar while the text still reads the real 0 and 0.
        training_progress.max = totalCount.coerceAtLeast(1)
        training_progress.progress = doneCount
        training_progress_text.text = getString(R.string.training_details_progress, doneCount, totalCount)
    }

    override fun showMarkAllAsDoneButton() = mark_all_done_button.visible()

    override fun hideMarkAllAsDoneButton() = mark_all_done_button.gone()

    override fun showTrainingCompletedBanner() = completed_banner.visible()

    override fun hideTrainingCompletedBanner() = completed_banner.gone()

    override fun showCompletionHint() = completion_hint.visible()

    override fun hideCompletionHint() = completion_hint.gone()

    override fun onTrainingStopped() {
        trainingStarted = false
        heart_rate_box.gone()
    }

    // Heart rate.

    override fun showHeartRateState(state: HeartRateSessionState) {
        // A state without a heart rate leaves the last shown value in place.
        state.heartRate?.let { heart_rate_value.text = getString(R.string.schedule_event_heart_rate_bpm, it) }
    }

    override fun showHeartRateViews() = heart_rate_box.visible()

    override fun hideHeartRateViews() = heart_rate_box.gone()

    override fun updateHeartRateBox(hasHeartRates: Boolean) {
        if (hasHeartRates) heart_rate_box.visible() else heart_rate_box.gone()
    }

    override fun setHeartRateTimerText(text: String) {
        heart_rate_timer.text = text
    }

    override fun setClubSharingButtonState(state: ClubSharingButton.ClubSharingButtonState) = club_sharing_button.setState(state, true)

    // Dialogs and messages.

    override fun showMessage(messageResId: Int) = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show()

    /**
     * Errors use the same short toast as messages.
     */
    override fun showError(errorResId: Int) = showMessage(errorResId)

    /**
     * Confirmations stay on screen longer than messages.
     */
    override fun showConfirmationMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    override fun showDeleteTrainingOptions() {
        val options = DeleteTrainingOption.values()
        // The rows follow values() order, so the tapped index maps straight back to its option;
        // e.g. DELETE_THIS_DAY_AND_FUTURE_DAYS reads "delete this day and future days".
        AlertDialog.Builder(this)
            .setTitle(R.string.training_details_delete_title)
            .setItems(options.map { it.name.lowercase().replace('_', ' ') }.toTypedArray()) { _, which ->
                presenter.selectedDeleteTrainingOption = options[which]
                // The chosen option is stored on the presenter before confirming, so the
                // confirmation acts on it; cancel calls nothing.
                presenter.onConfirmDeleteOkClicked()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * confirm calls the presenter only on OK; cancel just closes the dialog.
     */
    override fun showAlsoAddToFutureDaysDialog() = confirm(R.string.training_details_also_add_future_days) { presenter.onAlsoAddToFutureDialogOkClicked() }

    override fun showAlsoRemoveFromFutureDaysDialog() = confirm(R.string.training_details_also_remove_future_days) { }

    override fun showNoActivitiesDoneDialog() = confirm(R.string.training_details_no_activities_done) { presenter.onNoActivitiesDonePrimaryClicked() }

    /**
     * The message is formatted with the done count first and the total second; the positive button
     * marks all done, the negative finishes anyway.
     */
    override fun showSomeActivitiesDoneDialog(totalCount: Int, doneCount: Int) {
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.training_details_some_activities_done, doneCount, totalCount))
            .setPositiveButton(R.string.training_details_mark_all_done) { _, _ -> presenter.onSomeActivitiesDonePrimaryClicked() }
            .setNegativeButton(R.string.training_details_finish_anyway) { _, _ -> presenter.onSomeActivitiesDoneSecondaryClicked() }
            .show()
    }

    override fun showStopWorkoutConfirmation() = confirm(R.string.training_details_stop_workout) { presenter.onStopWorkoutConfirmationOkClicked() }

    /**
     * Shared by the plain OK/cancel dialogs: onOk runs only for OK, and cancel has no handler.
     */
    private fun confirm(messageRes: Int, onOk: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok) { _, _ -> onOk() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showDatePicker(onDateSelected: (Timestamp) -> Unit) {
        // The calendar opens on the screen's day and passes the picked date straight to the
        // callback.
        MonthCalendarBottomSheetFragment.newInstanceAsDatePicker(MonthCalendarSetup(getDay())) { onDateSelected(it) }
            .showBottomSheet(list)
    }

    override fun openInputField(inputFieldType: ActivityEditorPresenter.InputFieldType, position: Int, editableData: ActivityEditableData) {
        // Only scrolls the list to the row at position; the field type and editable data are not
        // read here.
        list.scrollToPosition(position)
    }

    override fun openTrainingSessionSummary(trainingSessionXid: String, imageUrl: String, measureMe: Boolean, screen: AnalyticsScreen) {
        // The third argument passed on is always false, and measureMe is inverted before being
        // handed to the navigator.
        presenter.navigator.openTrainingSummary(trainingSessionXid, imageUrl, false, !measureMe, screen)
    }

    override fun hideKeyboard() {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(list.windowToken, 0)
    }

    override fun close() = finish()

    /** The rows: activities (done box, tap opens the player), supersets and plan headers as titles. */
    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = items.size

        // Every row type uses the same layout, and the holder caches no views, so each bind looks
        // its views up again.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_holder_training_details_row, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val title = holder.itemView.findViewById<TextView>(R.id.training_row_title)
            val check = holder.itemView.findViewById<CheckBox>(R.id.training_row_check)
            // Highlighting uses the row's activated state, so the layout's activated styling
            // decides the look.
            holder.itemView.isActivated = position in highlighted
            // A reused holder still carries the listener of its last item; clearing it first keeps
            // the isChecked assignments below from firing a call for that old item.
            check.setOnCheckedChangeListener(null)
            when (item) {
                is ActivityDiaryDayItem -> {
                    title.text = item.title
                    check.visibility = View.VISIBLE
                    // The mode is captured at bind time, so a mode change needs a rebind, which
                    // setActionMode does.
                    val selecting = actionMode == ActivityDiaryDayItem.ActionMode.SELECT
                    // In SELECT mode the box shows selection, not completion: a done but
                    // unselected activity is shown unchecked.
                    check.isChecked = if (selecting) item.isSelected else item.isDone
                    // Read-only activities show their state but cannot be toggled.
                    check.isEnabled = !item.isReadOnly
                    // The new checked value is ignored; the presenter is given the item and works
                    // from it.
                    check.setOnCheckedChangeListener { _, _ ->
                        if (selecting) presenter.onActivityItemSelected(item) else presenter.onActivityDoneToggled(item)
                    }
                    // In SELECT mode a tap does nothing; otherwise it opens the activity player.
                    holder.itemView.setOnClickListener { if (!selecting) presenter.launchActivityPlayer(item, false) }
                }
                is LinkedActivitiesDiaryDayListItem -> {
                    // Member titles are joined with " + ", a null title counting as empty, e.g.
                    // "Squat + Press".
                    title.text = item.activities.joinToString(" + ") { it.title ?: "" }
                    check.visibility = View.VISIBLE
                    check.isChecked = item.isDone
                    // Superset boxes are enabled in every mode and report the new checked value
                    // with "checkbox" as its source.
                    check.isEnabled = true
                    check.setOnCheckedChangeListener { _, checked -> presenter.onLinkedItemDoneToggled(item, checked, "checkbox") }
                    // Clears a click listener left on the holder by an activity row bound to it
                    // before.
                    holder.itemView.setOnClickListener(null)
                }
                is PlanHeaderItem -> {
                    title.text = item.title
                    check.visibility = View.GONE
                    holder.itemView.setOnClickListener(null)
                }
                else -> {
                    // Unknown item types render as a blank row with no box and no click action.
                    title.text = ""
                    check.visibility = View.GONE
                    holder.itemView.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * The intent extra keys read in onCreate and the getters; the timestamp, display state and
     * diary workout extras are read as Serializable.
     */
    companion object {
        const val EXTRA_TIMESTAMP = "extra_timestamp"
        const val EXTRA_DISPLAY_STATE = "extra_display_state"
        const val EXTRA_PLAN_INSTANCE_LOCAL_ID = "extra_plan_instance_local_id"
        const val EXTRA_PLAN_INSTANCE_REMOTE_ID = "extra_plan_instance_remote_id"
        const val EXTRA_DIARY_WORKOUT_ITEM = "extra_diary_workout_item"
    }
}
