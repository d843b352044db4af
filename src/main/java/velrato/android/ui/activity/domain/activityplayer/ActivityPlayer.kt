/*
 * Players share one listener contract and one Countdown helper. A countdown wraps an Android
 * CountDownTimer, keeps the remaining time for display, and calls the owning player's listener at
 * zero.
 */
package velrato.android.ui.activity.domain.activityplayer

import android.os.CountDownTimer

/** Plays one kind of playlist item; the controller picks the player that fits the current item. */
interface ActivityPlayer {

    interface OnActivityFinishedListener {
        fun onActivityFinished()
    }

    /** Told when the played item has run out (a countdown reached zero). */
    var onActivityFinishedListener: OnActivityFinishedListener?

    fun stop()

    /** Stops and forgets the played item, before the controller switches players. */
    fun reset()

    /** A countdown of durationMillis that tells the player's listener when it reaches zero. */
    class Countdown(private val player: ActivityPlayer) {

        // Must be set before start(); later changes don't affect a running timer.
        var durationMillis: Long = 0

        var remainingMillis: Long = 0
            private set

        private var timer: CountDownTimer? = null

        val isRunning: Boolean
            get() = timer != null

        fun start() {
            // Starting again cancels the running timer and restarts from the full duration.
            cancel()
            remainingMillis = durationMillis
            timer = object : CountDownTimer(durationMillis, TICK_MILLIS) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingMillis = millisUntilFinished
                }

                override fun onFinish() {
                    remainingMillis = 0
                    // Cleared before the listener runs, so isRunning is false and the listener may
                    // call start() again.
                    timer = null
                    player.onActivityFinishedListener?.onActivityFinished()
                }
            }.start()
        }

        fun cancel() {
            // remainingMillis keeps its last value, so a cancelled countdown shows where it
            // stopped.
            timer?.cancel()
            timer = null
        }

        companion object {
            const val TICK_MILLIS = 100L
        }
    }
}
