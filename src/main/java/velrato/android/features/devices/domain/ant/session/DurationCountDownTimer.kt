/*
 * A CountDownTimer ticks every 100 ms over a one-day window and reports the wall-clock time since
 * startTimeMillis, formatted by the interactor's durationFormatter. When the day runs out, it
 * restarts the interactor's current timer.
 */
package velrato.android.features.devices.domain.ant.session

import android.os.CountDownTimer
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit

class DurationCountDownTimer(
    private val startTimeMillis: Long,
    val interactor: AntSessionFitzoneInteractor,
    private val onTickCallback: (durationString: String) -> Unit
) : CountDownTimer(86_400_000L, tickIntervalMs) {

    companion object {
        private const val tickIntervalMs = 100L
    }

    override fun onTick(millisUntilFinished: Long) {

        val currentTimeMillis = System.currentTimeMillis()
        val relevantPortionToStartTime = currentTimeMillis - startTimeMillis
        val duration = Duration(relevantPortionToStartTime, TimeUnit.MILLISECONDS)
        val durationFormatted = interactor.durationFormatter.format(duration)
        onTickCallback(
            durationFormatted
        )
    }

    override fun onFinish() {
        // Elapsed time comes from startTimeMillis, not from millisUntilFinished, so restarting
        // does not reset the shown duration.
        interactor.countDownTimer?.start()
    }
}
