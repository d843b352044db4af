/*
 * Splits the Duration into hours, minutes within the hour and leftover seconds. It then either
 * prints them as a clock with Locale.ENGLISH digits or joins the non-zero parts with spaces. Each
 * of those parts is a string resource read through ResourceRetriever.
 */
package velrato.android.common.domain.conversion

import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Writes a duration down to smallestUnit (seconds or minutes; smaller parts are dropped).
 * VERY_SHORT is a clock ("05:30", "1:05:30"; "1:05" down to minutes), SHORT names the units
 * ("1 h 5 min"), leaving out parts that are zero.
 */
class DurationFormatter @Inject constructor() {

    enum class DurationFormat { SHORT, VERY_SHORT }

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @JvmOverloads
    fun format(duration: Duration, format: DurationFormat = DurationFormat.VERY_SHORT, smallestUnit: TimeUnit = TimeUnit.SECONDS): String {
        val withSeconds = smallestUnit == TimeUnit.SECONDS
        val hours = duration.hours
        // Duration.minutes counts all the minutes, so % 60 keeps only those past the hours; for
        // example, 3930 s give 1 h, 5 min and 30 s.
        val minutes = duration.minutes % 60
        val seconds = duration.remainingSeconds
        if (format == DurationFormat.VERY_SHORT) {
            return when {
                // Any smallestUnit other than SECONDS drops the seconds and always shows hours, so
                // 330 s give "0:05".
                !withSeconds -> String.format(Locale.ENGLISH, "%d:%02d", hours, minutes)
                hours > 0 -> String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
                else -> String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
            }
        }
        val parts = mutableListOf<String>()
        if (hours > 0) parts.add(resourceRetriever.getString(R.string.duration_hour_short, hours))
        if (minutes > 0) parts.add(resourceRetriever.getString(R.string.duration_minute_short, minutes))
        if (withSeconds && seconds > 0) parts.add(resourceRetriever.getString(R.string.duration_second_short, seconds))
        // When every part is zero, one part is still added: the seconds string with 0, or the
        // minutes string when seconds are dropped, so 45 s down to minutes give the minutes string
        // with 0.
        if (parts.isEmpty()) {
            parts.add(resourceRetriever.getString(if (withSeconds) R.string.duration_second_short else R.string.duration_minute_short, 0))
        }
        return parts.joinToString(" ")
    }
}
