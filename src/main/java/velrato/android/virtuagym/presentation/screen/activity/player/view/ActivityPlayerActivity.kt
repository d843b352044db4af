/*
 * Hosts the activity player screen: one page fragment per ActivityPlayerItem of the flow config,
 * swapped in by setPlayerIndex, with previous, next, play and done buttons around it. The screen
 * is the view of both ActivityPlayerPresenter and its playerPresenter, so items shown by the
 * controls arrive in showPlaylistItem. That method moves to the playing activity's page and
 * animates progress for the item's duration. Play is refused until the shown page has reported its
 * data through onPageDataLoaded. Edited data returns through onActivityResult, and destroying the
 * screen stops playback and drops the bus subscriptions.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerFlowConfig
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.ActivityRestPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthActivityPlaylistItem
import velrato.android.ui.activity.presentation.screen.activity.detail.model.ActivityDetailInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.activity.player.presenter.ActivityPlayerPresenter
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import javax.inject.Inject

/**
 * Plays the activities of a training one after another ("extra_activity_player_flow_config"),
 * one page per activity; done marks the shown activity, and the end of the playlist opens the
 * training summary. "extra_activity_detail_auto_play" starts the first activity at once.
 */
class ActivityPlayerActivity : BaseActivity(), ActivityPlayerPresenter.View {

    @Inject
    lateinit var presenter: ActivityPlayerPresenter

    @Inject
    lateinit var navigator: Navigator

    /**
     * Read from the intent on every access; a missing extra makes the non-null cast throw.
     */
    override val flowConfig: ActivityPlayerFlowConfig
        get() = intent.getSerializableExtra(EXTRA_PLAYER_FLOW_CONFIG) as ActivityPlayerFlowConfig

    override val playerItems: List<ActivityPlayerItem>
        get() = flowConfig.playerItems

    private val activityFlowConfig: ActivityFlowConfig
        get() = intent.getSerializableExtra(EXTRA_FLOW_CONFIG) as ActivityFlowConfig

    /**
     * Index into playerItems of the shown page; only setPlayerIndex changes it.
     */
    private var playerIndex = 0
    /**
     * True after showDoneConfirmation and false after hideDoneState; onTimelineCompleted moves to
     * the next page only while it is true.
     */
    private var isDone = false

    /** Set once the shown page's activity is loaded and selected in the player. */
    private var pageLoaded = false

    /**
     * Read from the shared player controller, so it reflects playback started anywhere, not only
     * from this screen's button.
     */
    private val isPlaying: Boolean
        get() = presenter.playerPresenter.playerController.playing

    /**
     * Null before the first page transaction, or when the container holds some other fragment.
     */
    private val currentPage: ActivityPlayerPageFragment?
        get() = supportFragmentManager.findFragmentById(R.id.player_page_container) as? ActivityPlayerPageFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_player)
        Injector.obtain(this).inject(this)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        displayBackArrow(toolbar)

        // Both presenters get their view before the calls below, which may show items.
        presenter.view = this
        presenter.playerPresenter.view = this
        // Without auto play the presenter counts the activity as already started automatically.
        presenter.autoPlayed = !intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)

        // A single button toggles according to the controller's state at tap time.
        findViewById<Button>(R.id.play_button).setOnClickListener { if (isPlaying) onPauseClicked() else onPlayClicked() }
        findViewById<Button>(R.id.done_button).setOnClickListener { presenter.onTimelineDoneClicked() }
        // setPlayerIndex ignores indexes outside the list, so stepping past either end does
        // nothing.
        findViewById<Button>(R.id.previous_button).setOnClickListener { setPlayerIndex(playerIndex - 1) }
        findViewById<Button>(R.id.next_button).setOnClickListener { setPlayerIndex(playerIndex + 1) }

        presenter.retrieveActivityInfos()
        presenter.subscribeToBus()
        setPlayerIndex(flowConfig.startIndex)
    }

    override fun onDestroy() {
        // Playback stops and the subscriptions are cleared before the superclass tears down, so no
        // bus event reaches the destroyed screen.
        presenter.playerPresenter.stop()
        presenter.playerPresenter.subscriptionHandler.clear()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the edit request that carries editable data is applied; a
        // cancelled edit changes nothing.
        if (requestCode == REQUEST_EDIT_ACTIVITY && resultCode == Activity.RESULT_OK && data != null) {
            (data.getSerializableExtra(EXTRA_EDITABLE_DATA) as? ActivityEditableData)?.let {
                // The presenter takes the changed data first, then the page reloads to show it.
                presenter.onActivityEditableDataChanged(it)
                currentPage?.presenter?.loadData()
            }
        }
    }

    /** Plays the shown activity; a Pro-only activity asks a free user to become Pro instead. */
    fun onPlayClicked() {
        val page = currentPage ?: return
        // Taps are ignored while the new page's data is still loading.
        if (!pageLoaded) return
        if (!page.presenter.canAccessActivity()) {
            presenter.showProOverlayDescriptionMessage()
            return
        }
        // Plays the activity the controls currently hold, then shows the playlist's current item
        // right away.
        presenter.playerPresenter.playActivity(presenter.playerPresenter.currentActivityId)
        showPlaylistItem(presenter.playerPresenter.playlist.currentItem())
    }

    private fun onPauseClicked() {
        presenter.playerPresenter.pause("user")
    }

    /** The page's activity is loaded: it becomes the player's selected activity. */
    fun onPageDataLoaded(result: ActivityDetailInteractor.Result) {
        // Unblocks onPlayClicked for this page before the presenter takes the result.
        pageLoaded = true
        presenter.onSelectedActivityDataLoaded(result)
    }

    /**
     * Counts as visible from STARTED on, which includes a started but paused screen.
     */
    override fun isVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    override fun setPlayerIndex(index: Int) {
        // Indexes outside the list, such as -1 or playerItems.size, are ignored.
        val item = playerItems.getOrNull(index) ?: return
        playerIndex = index
        // Reset so that play stays blocked until the new page reports its data.
        pageLoaded = false
        // With 3 items, index 0 disables previous and index 2 disables next.
        findViewById<Button>(R.id.previous_button).isEnabled = index > 0
        findViewById<Button>(R.id.next_button).isEnabled = index < playerItems.size - 1
        // commitNow makes the new page reachable through currentPage as soon as this returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.player_page_container, ActivityPlayerPageFragment.newInstance(item.activityLocalId, activityFlowConfig))
            .commitNow()
    }

    override fun setActivityName(name: String) {
        findViewById<TextView>(R.id.activity_title).text = name
    }

    override fun showActivityDefinition(activityDefinition: ActivityDefinition) = setActivityName(activityDefinition.name)

    override fun showProMessage(messageType: Int) = navigator.openProFeatures(messageType)

    override fun onTimelineCompleted() {
        // The done activity hands over to the next one of the training.
        if (isDone) setPlayerIndex(playerIndex + 1)
    }

    override fun showDoneState() = findViewById<Button>(R.id.done_button).visible()

    override fun hideDoneState() {
        isDone = false
        findViewById<Button>(R.id.done_button).setText(R.string.activity_player_mark_done)
    }

    override fun showDoneConfirmation(updateStatus: Boolean, callback: () -> Unit) {
        // The button always switches to its done text, but the callback runs only when
        // updateStatus is true.
        isDone = true
        findViewById<Button>(R.id.done_button).setText(R.string.activity_player_done)
        if (updateStatus) callback()
    }

    override fun refreshHeader() {
        // Shows the page's name, description and start/rest buttons again for the changed data.
        currentPage?.presenter?.updateHeader()
    }

    override fun hideDoneIcon() = findViewById<Button>(R.id.done_button).gone()

    override fun showPlaylistItem(item: ActivityPlaylistItem) {
        // Maps the playing item back to its page by activity id; moving to another page also
        // resets pageLoaded, and an item whose activity is not in playerItems leaves the page as
        // it is.
        val index = playerItems.indexOfFirst { it.activityLocalId == item.activityInfo.activity?.id }
        if (index >= 0 && index != playerIndex) setPlayerIndex(index)
        findViewById<TextView>(R.id.playlist_item).text = describe(item)
        // The pause label and the progress animation change only while playback runs; otherwise
        // only the item label is updated.
        if (isPlaying) {
            findViewById<Button>(R.id.play_button).setText(R.string.activity_player_pause)
            currentPage?.startProgressAnimation(durationMillis(item))
        }
    }

    /**
     * Set numbers are shown one-based against the activity's set count, which is 0 when the
     * activity or its sets are missing.
     */
    private fun describe(item: ActivityPlaylistItem): String = when (item) {
        is StrengthActivityPlaylistItem -> getString(R.string.activity_player_set, item.setIndex + 1, item.activityInfo.activity?.sets?.size ?: 0)
        is CardioActivityPlaylistItem -> getString(R.string.activity_player_cardio, item.duration.inSeconds)
        is ActivityRestPlaylistItem -> getString(R.string.activity_player_rest, item.restSeconds)
        else -> item.activityInfo.definition.name
    }

    /**
     * Length of the progress animation: a seconds-based set with time 30 gives 30000 ms, and
     * rep-based sets and other items give 0.
     */
    private fun durationMillis(item: ActivityPlaylistItem): Long = when (item) {
        is StrengthActivityPlaylistItem -> if (item.currentSet.repsUnit == SetType.SECONDS) item.time * 1000L else 0L
        is CardioActivityPlaylistItem -> item.duration.inSeconds * 1000L
        is ActivityRestPlaylistItem -> item.restSeconds * 1000L
        else -> 0L
    }

    override fun showPaused() {
        findViewById<Button>(R.id.play_button).setText(R.string.activity_player_play)
        currentPage?.stopProgressAnimation()
    }

    override fun showWorkoutFinished(trainingSessionGuid: String, activityInfos: List<ActivityInfo>) {
        // Opens the summary with the plan's thumbnail id, then reports RESULT_OK to this screen's
        // caller and closes.
        navigator.openTrainingSummary(trainingSessionGuid, flowConfig.planThumbId, false, false, AnalyticsScreen.TRAINING_DETAILS)
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val EXTRA_FLOW_CONFIG = "extra_activity_flow_config"
        const val EXTRA_PLAYER_FLOW_CONFIG = "extra_activity_player_flow_config"
        const val EXTRA_AUTO_PLAY = "extra_activity_detail_auto_play"
        const val EXTRA_EDITABLE_DATA = "extra_editable_data"
        /**
         * onActivityResult applies an editor result only when it comes back with this request
         * code.
         */
        const val REQUEST_EDIT_ACTIVITY = 1
    }
}
