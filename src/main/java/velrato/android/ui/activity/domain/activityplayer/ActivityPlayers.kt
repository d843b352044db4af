/*
 * Four players, one for each playlist item kind. The rep-set player only flips a playing flag,
 * while the time-set, cardio and rest players each own a Countdown that fires their listener at
 * zero. Each reset() is stop(), and the rest player also forgets its item.
 */
package velrato.android.ui.activity.domain.activityplayer

import javax.inject.Inject

/** Plays a strength set counted in reps: it runs until the user finishes the set. */
class StrengthRepSetActivityPlayer @Inject constructor() : ActivityPlayer {

    override var onActivityFinishedListener: ActivityPlayer.OnActivityFinishedListener? = null

    /**
     * lateinit: reading it before an item is assigned throws.
     */
    lateinit var currentPlaylistItem: StrengthActivityPlaylistItem

    /**
     * The rep player has no countdown, so it never tells the listener itself.
     */
    var isPlaying = false
        private set

    fun start() {
        isPlaying = true
    }

    override fun stop() {
        isPlaying = false
    }

    override fun reset() {
        stop()
    }
}

/** Plays a strength set counted in seconds: a countdown of the set's time. */
class StrengthTimeSetActivityPlayer @Inject constructor() : ActivityPlayer {

    override var onActivityFinishedListener: ActivityPlayer.OnActivityFinishedListener? = null

    lateinit var currentPlaylistItem: StrengthActivityPlaylistItem

    /**
     * Whoever starts it must set durationMillis first; stop() cancels without resetting the
     * remaining time.
     */
    val countdown = ActivityPlayer.Countdown(this)

    override fun stop() {
        countdown.cancel()
    }

    override fun reset() {
        stop()
    }
}

/** Plays a cardio activity: a countdown of its duration. */
class CardioActivityPlayer @Inject constructor() : ActivityPlayer {

    override var onActivityFinishedListener: ActivityPlayer.OnActivityFinishedListener? = null

    lateinit var currentPlaylistItem: CardioActivityPlaylistItem

    val countdown = ActivityPlayer.Countdown(this)

    override fun stop() {
        countdown.cancel()
    }

    override fun reset() {
        stop()
    }
}

/** Plays a rest: a countdown of the rest's seconds, after which the listener moves on. */
class ActivityRestPlayer @Inject constructor() : ActivityPlayer {

    override var onActivityFinishedListener: ActivityPlayer.OnActivityFinishedListener? = null

    val countdown = ActivityPlayer.Countdown(this)

    var restPlaylistItem: ActivityRestPlaylistItem? = null
        private set

    fun setRestPlaylistItem(item: ActivityRestPlaylistItem) {
        restPlaylistItem = item
        // Seconds become milliseconds as a Long, so 45 s gives 45000, and the countdown starts at
        // once.
        countdown.durationMillis = item.restSeconds * 1000L
        countdown.start()
    }

    override fun stop() {
        countdown.cancel()
    }

    override fun reset() {
        stop()
        restPlaylistItem = null
    }
}
