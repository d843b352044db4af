/*
 * Shows the time since the newest heart-rate sample about once a second by relaunching itself in
 * presenterScope after a one-second delay; it has no exit condition of its own.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun ScheduleEventDetailPresenter.updateHeartRateTimer() {
    // Index 0 is treated as the newest; a sample 90 s old formats Duration(90 s), and no samples
    // show "00:00".
    val latestHeartRate = heartRateSessionState.heartRates.getOrNull(0)
    val text = if (latestHeartRate != null) {
        durationFormatter.format(
            Duration(Timestamp.now().getSeconds() - latestHeartRate.timestamp.getSeconds(), TimeUnit.SECONDS)
        )
    } else {
        "00:00"
    }
    view.showHeartRateTime(text)

    delay(1000)

    presenterScope.launch {
        updateHeartRateTimer()
    }
}
