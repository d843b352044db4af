/*
 * Turns Timestamp values into display text. format applies a SimpleDateFormat pattern in the
 * default locale and cuts the result to maxLength. The Context overload names today, tomorrow and
 * yesterday from string resources before it falls back to a pattern. getRelativeDateTime lets
 * DateUtils measure the span from now at minute resolution.
 */
package velrato.android.common.domain.conversion

import android.content.Context
import android.text.format.DateUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/** Writes timestamps in the device's time zone and language. */
class DateFormatter @Inject constructor() {

    /** Each format is named after how 1 January 1970, a Thursday, looks in it. */
    enum class DateFormat(val pattern: String, val maxLength: Int = Int.MAX_VALUE) {
        _1("d"),
        /**
         * maxLength 2 keeps the first two characters of the short weekday, so "Thu" becomes "Th".
         */
        _TH("EEE", 2),
        /**
         * LLLL is the stand-alone month name, shown without a day.
         */
        _JANUARY("LLLL"),
        _1_JAN("d MMM"),
        _1_JANUARY("d MMMM"),
        _1_01_1970_HYPHENATED("d-MM-yyyy"),
        _01_01_1970_HYPHENATED("dd-MM-yyyy"),
        _1970_01_01_HYPHENATED("yyyy-MM-dd")
    }

    /**
     * A new SimpleDateFormat on each call means no instance is ever shared between threads; take
     * leaves results shorter than maxLength whole.
     */
    fun format(dateFormat: DateFormat, timestamp: Timestamp): String =
        SimpleDateFormat(dateFormat.pattern, Locale.getDefault()).format(Date(timestamp.millis)).take(dateFormat.maxLength)

    /** Today, tomorrow or yesterday by name, any other day in dateFormat (default "1 January"). */
    fun format(context: Context, timestamp: Timestamp, dateFormat: DateFormat?): String = when {
        timestamp.isToday -> context.getString(R.string.today)
        timestamp.isTomorrow -> context.getString(R.string.tomorrow)
        timestamp.isYesterday -> context.getString(R.string.yesterday)
        else -> format(dateFormat ?: DateFormat._1_JANUARY, timestamp)
    }

    /** How long ago (or ahead) the timestamp is, e.g. "5 min. ago"; flags are DateUtils.FORMAT_* flags. */
    fun getRelativeDateTime(timestamp: Timestamp, flags: Int): String =
        DateUtils.getRelativeTimeSpanString(timestamp.millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, flags).toString()

    /**
     * numberOfActivities picks the plural form and fills the first format argument; the date text,
     * with today, tomorrow or yesterday by name and otherwise "1 January" style, fills the second.
     */
    fun getAddActivitiesOnDateText(context: Context, date: Timestamp, numberOfActivities: Int): String =
        context.resources.getQuantityString(
            R.plurals.add_activities_on_date,
            numberOfActivities,
            numberOfActivities,
            format(context, date, null)
        )
}
