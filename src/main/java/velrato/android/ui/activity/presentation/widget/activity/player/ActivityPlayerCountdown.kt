/*
 * A text view that runs one CountDownTimer at a time. It shows the count at once, updates the text
 * each second and reports each tick and the finish to the listener with the tag passed to
 * startCounter. Starting again cancels the running timer first, so two countdowns never tick
 * together.
 */
package velrato.android.ui.activity.presentation.widget.activity.player

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import javax.inject.Inject

/**
 * Counts down whole seconds before an activity starts: the text shows the count, and the listener
 * hears every tick and the end.
 */
class ActivityPlayerCountdown(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    /**
     * Both calls carry the tag of the countdown that triggered them.
     */
    interface Listener {
        fun onCounterTick(tag: String?, remaining: Int)
        fun onCounterFinished(tag: String?)
    }

    /**
     * Injected in init through this view's component.
     */
    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    var listener: Listener? = null
    /**
     * Set before each start, so callbacks report the tag of the current run.
     */
    var countdownTag: String? = null
    var countDownTimer: CountDownTimer? = null

    init {
        InjectorActivityUI.getComponent(this).injectActivityPlayerCountdown(this)
    }

    fun setCounterText(text: String) {
        setText(text)
    }

    /** Shows count, then one less each second; at zero the listener's onCounterFinished runs. */
    fun startCounter(count: Int, tag: String? = null) {
        countdownTag = tag
        // A running countdown is cancelled before the new one starts.
        countDownTimer?.cancel()
        // The count is shown at once, before the first tick arrives.
        setCounterText(count.toString())
        // Example: a count of 3 runs for 3000 ms, with one tick per 1000 ms.
        countDownTimer = object : CountDownTimer(count * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // The remaining time is rounded up to whole seconds. Example: at 2400 ms, (2400 +
                // 999) / 1000 gives 3.
                val remaining = ((millisUntilFinished + 999) / 1000).toInt()
                setCounterText(remaining.toString())
                // The listener gets one less than the shown number. In the example above, the text
                // shows 3 and the listener hears 2.
                listener?.onCounterTick(countdownTag, remaining - 1)
            }

            override fun onFinish() {
                listener?.onCounterFinished(countdownTag)
            }
        }.start()
    }

    /**
     * Cancelling does not call onFinish, so a stopped countdown never reports that it finished.
     * The text stays as it was.
     */
    fun stopCounter() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
