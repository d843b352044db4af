/*
 * Drives the activity player for a list of workout activities. loadActivityInfos reads the
 * activities and builds an ActivityPlaylist that is shared with the player controller, and
 * currentActivityId selects the activity that later calls act on. playActivity moves the playlist
 * cursor to that activity and starts playback. Bus events go to ActivityPlayerControlsSubscriber
 * instances that hold this presenter. view must be assigned before anything is shown, and
 * loadActivityInfos must run before the play calls do anything. Done flags are written through the
 * data mapper.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayer
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylist
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylistFactory
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.ActivityRestPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlayer
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthTimeSetActivityPlayer
import velrato.android.virtuagym.presentation.screen.activity.player.model.ActivityPlayerController
import javax.inject.Inject

/**
 * The play, pause and stop controls of the activity player: it plays the workout's playlist
 * through the player controller and tells the view which item plays. The bus events come back
 * through [ActivityPlayerControlsSubscriber].
 */
class ActivityPlayerControlsPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var playerController: ActivityPlayerController

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /**
     * lateinit: it must be assigned before any method that shows an item runs.
     */
    lateinit var view: View

    /**
     * playActivity replaces the playlist rather than resetting it, and each time hands the new
     * instance to the controller so that both share one cursor.
     */
    lateinit var playlist: ActivityPlaylist

    var activityInfos: List<ActivityInfo> = emptyList()

    /**
     * Holds all the bus subscriptions, so clearing it ends every one of them.
     */
    val subscriptionHandler = CompositeSubscription()

    /** The local id of the activity the controls act on. */
    var currentActivityId: Long = 0
        private set

    interface View {
        fun showPlaylistItem(item: ActivityPlaylistItem)
        fun showPaused()
        fun showWorkoutFinished(trainingSessionGuid: String, activityInfos: List<ActivityInfo>)
    }

    /** Called with the activity infos when the last item of the playlist is done. */
    var onPlaylistFinishedListener: ((List<ActivityInfo>) -> Unit)? = null

    fun subscribeToBus() {
        // Each subscriber gets a number paired here with the bus stream it subscribes to; calling
        // this method twice subscribes every stream twice.
        subscriptionHandler.add(ActivityPlayerBus.playlistItemChanged.subscribe(ActivityPlayerControlsSubscriber(this, 4)))
        subscriptionHandler.add(ActivityPlayerBus.playlistFinished.subscribe(ActivityPlayerControlsSubscriber(this, 3)))
        subscriptionHandler.add(ActivityPlayerBus.cardioItemStarted.subscribe(ActivityPlayerControlsSubscriber(this, 2)))
        subscriptionHandler.add(ActivityPlayerBus.strengthItemUpdated.subscribe(ActivityPlayerControlsSubscriber(this, 5)))
    }

    /** Loads the activities of the player's items and lays them out as the playlist. */
    fun loadActivityInfos(playerItems: List<ActivityPlayerItem>, startIndex: Int) {
        // One lookup by the player items' local ids; the playlist and playerController.playlist
        // are then replaced with one built from the result.
        activityInfos = activityInfoRepository.getActivityInfos(playerItems.map { it.activityLocalId })
        playlist = ActivityPlaylistFactory().create(activityInfos)
        playerController.playlist = playlist
        // A startIndex outside the list leaves currentActivityId as it was; index 5 of 3 items
        // changes nothing.
        playerItems.getOrNull(startIndex)?.let { currentActivityId = it.activityLocalId }
    }

    fun setCurrentActivityId(activityId: Long) {
        currentActivityId = activityId
    }

    /** Shows the first playlist item of the current activity, without playing it. */
    fun startPlayingActivity() {
        // Before loadActivityInfos there is no playlist, so nothing is shown.
        if (!this::playlist.isInitialized) return
        // Items are matched on their activity's id; items with no activity never match.
        playlist.items.firstOrNull { it.activityInfo.activity?.id == currentActivityId }?.let { view.showPlaylistItem(it) }
    }

    /** Plays from the current item of the playlist, the activity's first item when it is elsewhere. */
    fun playActivity(activityId: Long) {
        currentActivityId = activityId
        if (!this::playlist.isInitialized) return
        // The playlist is rebuilt only when the wanted activity starts before the current item,
        // because the loop below can only move forward. Example: items A1, A2, B1 with the cursor
        // on B1 and the id of A: A's first index 0 is in 0 until 2, so a new playlist is built. If
        // A comes after the cursor, or the current item already belongs to it, the playlist is
        // kept.
        if (playlist.currentItem().activityInfo.activity?.id != activityId &&
            playlist.items.indexOfFirst { it.activityInfo.activity?.id == activityId } in 0 until playlist.items.indexOf(playlist.currentItem())) {
            playlist = ActivityPlaylistFactory().create(activityInfos)
            playerController.playlist = playlist
        }
        // Advances until the current item belongs to the activity or moveToNext returns false, so
        // an id that is not in the playlist leaves the cursor where moving stopped, and that item
        // plays.
        while (playlist.currentItem().activityInfo.activity?.id != activityId && playlist.moveToNext()) Unit
        // The start time is stamped only while it is unset, so replaying an activity keeps its
        // first start time.
        playlist.currentItem().activityInfo.activity?.let { if (it.startTime.isUnset) it.startTime = Timestamp.now() }
        playerController.play()
    }

    /** Stops the playing item for the given reason (e.g. "pro" for the pro message); play goes on from it. */
    fun pause(reason: String) {
        playerController.stopPlayback()
        view.showPaused()
    }

    fun stop() {
        playerController.stopPlayback()
    }

    /** The countdown of the playing item (the rest's when no timed item plays). */
    fun playerTimer(): ActivityPlayer.Countdown = when (val player = playerController.currentPlayer) {
        is StrengthTimeSetActivityPlayer -> player.countdown
        is CardioActivityPlayer -> player.countdown
        else -> playerController.activityRestPlayer.countdown
    }

    fun playCardioItem(item: CardioActivityPlaylistItem) = view.showPlaylistItem(item)

    fun playStrengthItem(item: StrengthActivityPlaylistItem) = view.showPlaylistItem(item)

    fun playRestItem(item: ActivityRestPlaylistItem) = view.showPlaylistItem(item)

    /** Stores the activity's done flag; emits the rows changed. */
    fun saveDoneState(activityId: Long, isDone: Boolean): Single<Int> {
        // An id that is not among the loaded activities emits 0 without touching the database.
        val activity = activityInfos.firstOrNull { it.activity?.id == activityId }?.activity
            ?: return Single.just(0)
        // The changed object is the same one held in activityInfos, so the in-memory list sees the
        // flags at once.
        activity.done = isDone
        activity.dirty = true
        activity.modified = Timestamp.now()
        return activityDataMapper.update(activity)
    }

    /** The item just played is done: its activity is stored as done once its last item is over. */
    fun finishItem(item: ActivityPlaylistItem): Observable<Int> {
        val activity = item.activityInfo.activity ?: return Observable.just(0)
        // Compared by identity: only the last item whose activityInfo is this same object
        // qualifies. With three sets, the first two return 0 and only the third writes. last
        // throws NoSuchElementException if no playlist item shares the info.
        val isLastOfActivity = playlist.items.last { it.activityInfo === item.activityInfo } === item
        if (!isLastOfActivity) return Observable.just(0)
        activity.done = true
        activity.dirty = true
        activity.modified = Timestamp.now()
        // Only this path moves the update onto the io scheduler; saveDoneState leaves scheduling
        // to the caller.
        return activityDataMapper.update(activity).toObservable().subscribeOn(Schedulers.io())
    }

    /** The playlist moved on to activeItem, at currentPosition in the activity infos. */
    fun onEndOfPlaylistItem(previousItem: ActivityPlaylistItem, activeItem: ActivityPlaylistItem, currentPosition: Int) {
        // The new item's activity becomes current and is shown, and playback goes on without a
        // user tap.
        activeItem.activityInfo.activity?.id?.let { currentActivityId = it }
        view.showPlaylistItem(activeItem)
        playerController.play()
    }

    suspend fun onEndOfPlaylist() {
        // Playback stops before the full activity list goes to the finished listener, if one is
        // set.
        playerController.stopPlayback()
        onPlaylistFinishedListener?.invoke(activityInfos)
    }
}
