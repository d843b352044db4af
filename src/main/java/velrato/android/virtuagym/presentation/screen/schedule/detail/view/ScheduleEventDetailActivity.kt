/*
 * Acts as the presenter's view for one schedule event. onCreate lays out the screen, injects,
 * wires the buttons to the presenter, attaches this view and starts the load. From then on the
 * presenter calls the View methods to fill the header, details, booking state and heart rate area.
 * The loaded event and its state live in the presenter, and the view reads them back instead of
 * keeping a copy; only the club sharing flag is held here. A booking change goes back to the
 * opener in a flow bundle, and onDestroy stops the presenter's timed job and subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import kotlinx.android.synthetic.main.activity_schedule_event_detail.*
import velrato.android.activity_core.trainingsessions.model.TrainingSession
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton
import velrato.android.ui.activity.presentation.screen.activity.browser.Flow
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.schedule.ScheduleEvent
import velrato.android.virtuagym.domain.model.schedule.ScheduleEventState
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.ScheduleEventDetailPresenter
import velrato.android.virtuagym.presentation.screen.schedule.detail.presenter.processLoadedScheduleEvent
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.DateFormat
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * One class of the club's schedule: its details, the booking action its state allows (book,
 * cancel, waiting list), and the heart rate session that can be recorded during it.
 */
class ScheduleEventDetailActivity : FitnessBaseActivity(), ScheduleEventDetailPresenter.View {

    /**
     * Injected in onCreate before any listener can reach it. It owns the event, its state, the
     * navigator, the external action handler and the coroutine scope that this view uses.
     */
    @Inject
    lateinit var presenter: ScheduleEventDetailPresenter

    /**
     * The last value the presenter passed to showClubSharing, which the presenter reads back
     * through sharingState.
     */
    private var clubSharing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedule_event_detail)
        // Injection comes before the listeners below, because all of them call the presenter.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        action_button.setOnClickListener { presenter.onActionButtonClicked() }
        heart_rate_button.setOnClickListener { presenter.onHeartRateRequested() }
        club_sharing_button.setListener(object : ClubSharingButton.Listener {
            override fun onClicked() = presenter.startFitzone()
        })

        // The view is attached before loadEventDetails, so the load can call back into it.
        presenter.attachView(this)
        presenter.loadEventDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The confirmation screen (request code 33) lets the booking go on.
        if (requestCode == CovidConfirmationActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The flag is set before bookEvent, so the booking runs with the confirmation already
            // recorded.
            presenter.covidConfirmed = true
            presenter.bookEvent()
        }
    }

    override fun onDestroy() {
        // Cancelling the timed job and clearing the subscriptions stops later callbacks into this
        // destroyed view. CompositeSubscription.clear unsubscribes but leaves the composite
        // reusable.
        presenter.timeBasedViewUpdateJob?.cancel()
        presenter.compositeSubscription.clear()
        super.onDestroy()
    }

    // Intent.

    override fun getClubId(): Long = intent.getLongExtra(EXTRA_CLUB_ID, userDetails.getClubId())

    /**
     * A missing event id becomes an empty guid, never null.
     */
    override fun getEventGuid(): String = intent.getStringExtra(EXTRA_EVENT_ID) ?: ""

    /**
     * Both read the presenter's event, so they return null until a load or a flow result has set
     * it.
     */
    override fun getScheduleEvent(): ScheduleEvent? = presenter.scheduleEvent

    override fun getEventTitle(): String? = presenter.scheduleEvent?.name

    // Loading.

    override fun showLoader() = loader.visible()

    override fun hideLoader() = loader.gone()

    override fun showContent() = content.visible()

    /**
     * Swaps the button for the spinner; showActionButton reverses both.
     */
    override fun showActionLoader() {
        action_button.gone()
        action_loader.visible()
    }

    /**
     * Only the spinner is hidden, so the action button stays hidden until showActionButton or
     * showStopWorkoutButton shows it.
     */
    override fun hideActionLoader() = action_loader.gone()

    // Details.

    override fun setTitle(str: String?) {
        // A null title shows an empty text.
        event_title.text = str ?: ""
    }

    override fun setSubtitle(title: String) {
        event_subtitle.text = title
    }

    override fun setHeaderBackground(background: Int) = event_header.setBackgroundColor(background)

    override fun showDetails() = event_details.visible()

    /**
     * The title, date and duration are always written, but an event with no location leaves the
     * location row as it was.
     */
    override fun showEventDetails(scheduleEvent: ScheduleEvent) {
        setTitle(scheduleEvent.name)
        showDateAndDuration(scheduleEvent.startDate, scheduleEvent.duration())
        scheduleEvent.location?.let { showLocation(it) }
    }

    override fun showEventInfo(selectedEvent: ScheduleEvent) {
        // The state depends on the signed-in user, because it is worked out with that user's id.
        val state = selectedEvent.getState(userDetails.getUserId())
        // Shows the enum name in lower case with underscores as spaces, so FULL reads "full". The
        // text lands in the same view the booking-state messages use.
        event_state_info.text = state.name.lowercase().replace('_', ' ')
        event_state_info.visible()
    }

    override fun showEventTime(startTime: Timestamp, plannedDuration: Duration) = showDateAndDuration(startTime, plannedDuration)

    override fun showDateAndDuration(start: Timestamp, duration: Duration) {
        // Shows the full date with a short time in the device locale. The duration is given in
        // seconds divided by 60, so 2700 seconds shows as 45.
        val date = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(start.toDate())
        event_time.text = getString(R.string.schedule_event_date_and_duration, date, duration.getInSeconds() / 60)
    }

    /**
     * Writes the same view as showDateAndDuration, so whichever is called last wins.
     */
    override fun showTimeRange(startHour: Int, endHour: Int) {
        event_time.text = getString(R.string.schedule_event_time_range, startHour, endHour)
    }

    override fun showLocation(str: String?) {
        event_location.text = str ?: ""
        // A null or empty location hides the row.
        if (str.isNullOrEmpty()) event_location.gone() else event_location.visible()
    }

    override fun showDescription(description: String) {
        event_description.text = description
        event_description.visible()
    }

    override fun hideDescription() = event_description.gone()

    override fun showInstructors(instructors: List<ScheduleEvent.Instructor>) {
        // Instructors without a name are left out of the comma-separated list.
        event_instructors.text = instructors.mapNotNull { it.name }.joinToString(", ")
        event_instructors.visible()
    }

    override fun hideInstructors() = event_instructors.gone()

    override fun showAttendance(numberAttending: Int, maxAttendants: String?) {
        // With a maximum, 12 and "20" read "12 / 20"; without one only the count shows.
        event_attendance.text = if (maxAttendants != null) "$numberAttending / $maxAttendants" else numberAttending.toString()
        event_attendance.visible()
    }

    override fun showSpots(capacity: Int, spotsLeft: Int) {
        // spotsLeft picks the plural form and fills the first placeholder, and capacity fills the
        // second. The text shares a view with showAttendance, so the last call wins.
        event_attendance.text = resources.getQuantityString(R.plurals.schedule_event_spots_left, spotsLeft, spotsLeft, capacity)
        event_attendance.visible()
    }

    /**
     * A null unit leaves only the number, so 10 with "pts" gives "10 pts" and 10 with null gives
     * "10".
     */
    override fun showPoints(points: Int, unit: String?) = addInfo(listOfNotNull(points.toString(), unit).joinToString(" "))

    override fun showCalories(calories: Int) = addInfo(getString(R.string.amount_kcal, calories))

    override fun showTags(tags: List<String>) = addInfo(tags.joinToString(", "))

    override fun showNotes(notes: String) = addInfo(notes)

    override fun showDifficulty(difficulty: Difficulty) = addInfo(getString(difficulty.titleResId))

    override fun resetDifficulty() {
        // Clears every line of the extra info, not only the difficulty, because all the addInfo
        // callers append to this one view.
        event_extra_info.text = ""
    }

    override fun showCardioInfo() = addInfo(getString(R.string.schedule_event_cardio_info))

    override fun showLink(url: String) {
        event_link.text = url
        // The tap goes through the presenter's external action handler rather than opening the url
        // here.
        event_link.setOnClickListener { presenter.externalActionHandler.openExternalUrl(url) }
        event_link.visible()
    }

    override fun showLockedLink(url: String) {
        // Shows a fixed text in place of the url and removes any earlier listener, so a tap does
        // nothing until showLink sets one again.
        event_link.setText(R.string.schedule_event_link_locked)
        event_link.setOnClickListener(null)
        event_link.visible()
    }

    override fun hideLink() = event_link.gone()

    override fun setSessionType(sessionType: String) = addInfo(sessionType)

    /**
     * Appends one line to the extra info. An empty text adds nothing, and later lines are joined
     * with a newline, so "300 kcal" followed by the cardio text gives two lines. Only
     * resetDifficulty empties the view.
     */
    private fun addInfo(text: String) {
        if (text.isEmpty()) return
        event_extra_info.append(if (event_extra_info.text.isEmpty()) text else "\n$text")
        event_extra_info.visible()
    }

    // Booking state.

    override fun clearEventStateViews() = event_state_info.gone()

    override fun showBookedInfo() = showStateInfo(R.string.schedule_event_booked)

    override fun showWaitingListInfo() = showStateInfo(R.string.schedule_event_on_waiting_list)

    override fun showEventCancelledInfo() = showStateInfo(R.string.schedule_event_cancelled)

    override fun showEventNotFoundInfo() = showStateInfo(R.string.schedule_event_not_found)

    /**
     * All booking-state messages share one view, so each replaces the last, including the state
     * name written by showEventInfo.
     */
    private fun showStateInfo(textRes: Int) {
        event_state_info.setText(textRes)
        event_state_info.visible()
    }

    override fun showWaitingListActions() = setPositiveCtaText(getString(R.string.schedule_event_leave_waiting_list))

    override fun showBookingActions() {
        // Nothing changes until the presenter holds an event.
        presenter.scheduleEvent?.let { bindActionButton(it) }
    }

    override fun showJoinButton() = setPositiveCtaText(getString(R.string.schedule_event_book))

    /**
     * The positive and the negative text both go to the single action button, so whichever is set
     * last shows.
     */
    override fun setPositiveCtaText(positiveCTAText: String) {
        action_button.text = positiveCTAText
    }

    override fun setNegativeCtaText(negativeCtaText: String) {
        action_button.text = negativeCtaText
    }

    override fun showActionButton() {
        action_loader.gone()
        action_button.visible()
    }

    override fun hideActionButton() = action_button.gone()

    override fun bindActionButton(scheduleEvent: ScheduleEvent) {
        // A joined event always offers cancel, even when the class is full. Otherwise a FULL state
        // offers the waiting list, and anything else offers booking.
        action_button.setText(when {
            scheduleEvent.joined -> R.string.schedule_event_cancel
            presenter.eventState == ScheduleEventState.FULL -> R.string.schedule_event_join_waiting_list
            else -> R.string.schedule_event_book
        })
    }

    override fun showStopWorkoutButton() {
        // Unlike the text setters above, this also makes the button visible.
        action_button.setText(R.string.schedule_event_stop_workout)
        action_button.visible()
    }

    override fun showCancelWithDeadlineDialog() = showCancelDialog(R.string.schedule_event_cancel_before_deadline)

    override fun showCancelDialog() = showCancelDialog(R.string.schedule_event_cancel_question)

    /**
     * Only the positive button acts, cancelling the event with this screen's guid; the negative
     * button only closes the dialog.
     */
    private fun showCancelDialog(messageRes: Int) {
        AlertDialog.Builder(this)
            .setMessage(messageRes)
            .setPositiveButton(R.string.schedule_event_cancel) { _, _ -> presenter.cancelEvent(getEventGuid()) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun showEventFlowResult(eventFlow: Flow, scheduleEvent: ScheduleEvent) {
        // The schedule and the diary take the changed event from the flow bundle.
        val flowData = Bundle().apply {
            putSerializable(EXTRA_FLOW, eventFlow)
            putSerializable(EXTRA_EVENT, scheduleEvent)
        }
        // The result code stays RESULT_CANCELED, and the change travels only in the
        // EXTRA_FLOW_DATA bundle.
        setResult(Activity.RESULT_CANCELED, Intent().putExtra(EXTRA_FLOW_DATA, flowData))
        hideActionLoader()
        // The event is stored before it is processed, so view methods that read
        // presenter.scheduleEvent see the changed event.
        presenter.scheduleEvent = scheduleEvent
        presenter.presenterScope.launch { presenter.processLoadedScheduleEvent(scheduleEvent) }
        // Any flow other than EVENT_BOOKED is announced with the cancelled text.
        showToast(getString(if (eventFlow == Flow.EVENT_BOOKED) R.string.schedule_event_booked else R.string.schedule_event_cancelled))
    }

    // Messages.

    override fun showMessage(message: String) = showToast(message)

    override fun showPermissionMessage(text: String) = showToast(text)

    override fun showErrorMessage(errorMessage: String?) {
        hideActionLoader()
        // A null message falls back to the no-network text, and the spinner is hidden first so the
        // screen does not stay busy.
        showToast(errorMessage ?: getString(R.string.error_no_network_connection))
    }

    override fun showNoNetworkConnection() = showToast(getString(R.string.error_no_network_connection))

    override fun showBluetoothDisabled() = showToast(getString(R.string.schedule_event_bluetooth_disabled))

    override fun showToast(str: String) = Toast.makeText(this, str, Toast.LENGTH_SHORT).show()

    override fun close() = finish()

    // Heart rate.

    override fun setBluetoothSupport(hasBluetoothSupport: Boolean) {
        // A true value leaves the button as it is; this method never shows it again.
        if (!hasBluetoothSupport) heart_rate_button.gone()
    }

    override fun showHeartRateViews() = heart_rate_box.visible()

    override fun hideHeartRateViews() = heart_rate_box.gone()

    override fun showStartHeartRateButton() = heart_rate_button.visible()

    override fun showHeartRateNotAvailable() = showHeartRateText(getString(R.string.schedule_event_heart_rate_not_available))

    /**
     * Shows the same text as showHeartRateNotAvailable.
     */
    override fun showHeartRateUnavailable() = showHeartRateNotAvailable()

    override fun showHeartRateSessionStarted() {
        heart_rate_button.gone()
        showHeartRateText(getString(R.string.schedule_event_heart_rate_started))
    }

    override fun showHeartRateState(state: HeartRateSessionState) {
        // A null heart rate keeps the value shown before.
        state.heartRate?.let { showHeartRateText(getString(R.string.schedule_event_heart_rate_bpm, it)) }
        // Only an active or a connecting socket changes the sharing button, to connected or
        // loading; any other state leaves the button as it was.
        val sharingState = when (state.websocketConnectionState) {
            HeartRateSessionState.WebsocketConnectionState.ACTIVE -> ClubSharingButton.ClubSharingButtonState.CONNECTED
            HeartRateSessionState.WebsocketConnectionState.CONNECTING -> ClubSharingButton.ClubSharingButtonState.LOADING
            else -> null
        }
        sharingState?.let { setClubSharingButtonState(it) }
    }

    override fun showHeartRateTime(time: String) {
        heart_rate_time.text = time
    }

    private fun showHeartRateText(text: String) {
        heart_rate_value.text = text
        heart_rate_box.visible()
    }

    /**
     * Opens the fixed web path through the presenter's navigator as an auto-login page, with its
     * title taken from resources.
     */
    override fun openFitzone() = presenter.navigator.openAutologinWebPage(FITZONE_PATH, getString(R.string.fitzone))

    /**
     * Both this method and showClubSharingButton set the same button's state. They differ only in
     * the flag passed to setState, true here and false there.
     */
    override fun setClubSharingButtonState(state: ClubSharingButton.ClubSharingButtonState) = club_sharing_button.setState(state, true)

    override fun showClubSharingButton(state: ClubSharingButton.ClubSharingButtonState) = club_sharing_button.setState(state, false)

    override fun sharingState(): Boolean = clubSharing

    override fun showClubSharing(sharing: Boolean) {
        clubSharing = sharing
        // The button's activated look follows the stored flag, so the two always agree.
        club_sharing_button.isActivated = sharing
    }

    override fun showTrainingSessionSummary(trainingSession: TrainingSession?, isFinished: Boolean, title: String?) {
        // A null session opens nothing.
        trainingSession?.let { showSummary(it, isFinished, false) }
    }

    override fun showSummary(trainingSession: TrainingSession, isFinished: Boolean, isRated: Boolean) {
        // Opens the session's summary by guid, passing !isFinished as the third argument, so an
        // unfinished session is marked as in progress.
        presenter.navigator.openTrainingSummary(trainingSession.guid, "", !isFinished, false, AnalyticsScreen.SCHEDULE_EVENT_DETAIL)
    }

    companion object {
        /**
         * createIntent sets only the event and category ids. Without EXTRA_CLUB_ID, getClubId uses
         * the user's own club.
         */
        const val EXTRA_EVENT_ID = "extra_event_id"
        const val EXTRA_CLUB_ID = "extra_club_id"
        const val EXTRA_CATEGORY_ID = "extra_category_id"
        /**
         * This is the key of the result bundle; EXTRA_FLOW and EXTRA_EVENT are the keys inside it.
         */
        const val EXTRA_FLOW_DATA = "extra_flow_data"
        const val EXTRA_FLOW = "extra_flow"
        const val EXTRA_EVENT = "extra_event"
        private const val FITZONE_PATH = "/web-app/fitzone"

        fun createIntent(context: Context, eventId: String, categoryId: Long): Intent =
            Intent(context, ScheduleEventDetailActivity::class.java)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_CATEGORY_ID, categoryId)
    }
}
