/*
 * Drives a workout playlist by choosing a player for the current item, starting it and announcing
 * changes on the static ActivityPlayerBus streams. play() starts the item the playlist is on.
 * playNext() marks that item completed, advances, and either reports the change or signals the
 * end. selectPlayer() resets the previous player before switching and is called by both. The
 * playlist must be assigned before either call.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.model

import android.util.Pair

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayer
import velrato.android.ui.activity.domain.activityplayer.ActivityPlayerBus
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylist
import velrato.android.ui.activity.domain.activityplayer.ActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.ActivityRestPlayer
import velrato.android.ui.activity.domain.activityplayer.ActivityRestPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlayer
import velrato.android.ui.activity.domain.activityplayer.CardioActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthActivityPlaylistItem
import velrato.android.ui.activity.domain.activityplayer.StrengthRepSetActivityPlayer
import velrato.android.ui.activity.domain.activityplayer.StrengthTimeSetActivityPlayer
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer

import javax.inject.Inject

class ActivityPlayerController @Inject constructor() {

    @Inject lateinit var strengthRepSetActivityPlayer: StrengthRepSetActivityPlayer
    @Inject lateinit var strengthTimeSetActivityPlayer: StrengthTimeSetActivityPlayer
    @Inject lateinit var cardioActivityPlayer: CardioActivityPlayer
    @Inject lateinit var activityRestPlayer: ActivityRestPlayer
    @Inject lateinit var audioPlayer: ActivityAudioPlayer
    @Inject lateinit var playerBus: ActivityPlayerBus

    /**
     * Must be assigned before play() or playNext(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playlist: ActivityPlaylist

    /**
     * Null until the first selectPlayer(). It keeps the previous player when a strength item's set
     * type is neither REPS nor SECONDS.
     */
    var currentPlayer: ActivityPlayer? = null
    var playing: Boolean = false

    /**
     * Picks the next item's player but does not start it, so playing stays false until play() is
     * called.
     */
    fun playNext() {
        playing = false
        audioPlayer.stop()
        val itemBeforeNext = playlist.currentItem()
        itemBeforeNext.setCompleted(true)
        // moveToNext() advances the playlist and reports whether another item follows
        if (playlist.moveToNext()) {
            val item = playlist.currentItem()
            selectPlayer(item)
            // first is the item just completed and second is the new current item.
            val playlistData = Pair<ActivityPlaylistItem, ActivityPlaylistItem>(itemBeforeNext, item)
            ActivityPlayerBus.playlistItemChanged.onNext(playlistData)
        } else {
            ActivityPlayerBus.playlistFinished.onNext(null)
        }
    }

    fun play() {
        val item = playlist.currentItem()

        selectPlayer(item)

        // Branches on the selected player, and each cast of item relies on selectPlayer() having
        // mapped that item type to this player.
        when {
            currentPlayer is StrengthRepSetActivityPlayer -> {
                with(currentPlayer as StrengthRepSetActivityPlayer) {
                    currentPlaylistItem = (item as StrengthActivityPlaylistItem)

                    playerBus
                    ActivityPlayerBus.currentSetUpdated.onNext(currentPlaylistItem.currentSet)
                    playerBus
                    ActivityPlayerBus.strengthItemUpdated.onNext(currentPlaylistItem)
                    start()
                    ActivityAudioPlayer.playActivityStarted(audioPlayer)
                }
            }
            currentPlayer is StrengthTimeSetActivityPlayer -> {
                with(currentPlayer as StrengthTimeSetActivityPlayer) {
                    currentPlaylistItem = (item as StrengthActivityPlaylistItem)
                    // Treated as seconds: a time of 45 gives a 45000 ms countdown.
                    val durationSeconds = currentPlaylistItem.time
                    playerBus
                    ActivityPlayerBus.currentSetUpdated.onNext(currentPlaylistItem.currentSet)
                    playerBus
                    ActivityPlayerBus.strengthItemUpdated.onNext(currentPlaylistItem)
                    countdown.durationMillis = (durationSeconds * 1000).toLong()
                    countdown.start()
                }
            }
            currentPlayer is CardioActivityPlayer -> {
                with(currentPlayer as CardioActivityPlayer) {
                    val cardioItem = item as CardioActivityPlaylistItem
                    currentPlaylistItem = cardioItem
                    ActivityPlayerBus.cardioItemStarted.onNext(cardioItem)
                    // A 90-second duration becomes 90 * 1000 = 90000 ms.
                    countdown.durationMillis = cardioItem.duration.inSeconds.toLong() * 1000
                    countdown.start()
                    ActivityAudioPlayer.playActivityStarted(audioPlayer)
                }
            }
            // Only hands over the rest item; this branch starts no countdown and plays no audio.
            currentPlayer is ActivityRestPlayer -> with(currentPlayer as ActivityRestPlayer) { setRestPlaylistItem(item as ActivityRestPlaylistItem) }
        }

        // Set even when no branch matched, such as when currentPlayer is null.
        playing = true
    }

    /**
     * Stops without resetting; the reset happens on the next selectPlayer().
     */
    fun stopPlayback() {
        playing = false
        if (currentPlayer != null) {
            currentPlayer!!.stop()
        }
    }

    /**
     * Resets the old player first so its state does not carry into the new item.
     */
    fun selectPlayer(item: ActivityPlaylistItem) {
        if (currentPlayer != null) {
            currentPlayer!!.reset()
        }
        when {
            item is StrengthActivityPlaylistItem -> {
                val activity = (item as StrengthActivityPlaylistItem).activityInfo.activity
                // The !! throws if the activity is null. Any other set type leaves currentPlayer
                // unchanged.
                when (activity!!.setType) {
                    SetType.REPS -> currentPlayer = strengthRepSetActivityPlayer
                    SetType.SECONDS -> currentPlayer = strengthTimeSetActivityPlayer
                    else -> {}
                }
            }
            item is CardioActivityPlaylistItem -> currentPlayer = cardioActivityPlayer
            item is ActivityRestPlaylistItem -> {
                // Reinstalled for every rest item, so the end of a rest advances the playlist
                // automatically through playNext().
                activityRestPlayer.onActivityFinishedListener = object : ActivityPlayer.OnActivityFinishedListener {
                    override fun onActivityFinished() {
                        playNext()
                    }
                }
                currentPlayer = activityRestPlayer
            }
        }
    }
}
