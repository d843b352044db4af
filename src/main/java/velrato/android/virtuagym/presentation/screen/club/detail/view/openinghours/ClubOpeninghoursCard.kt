/*
 * Fills a vertical layout with one text row per opening period, naming the day in the device
 * locale.
 */
package velrato.android.virtuagym.presentation.screen.club.detail.view.openinghours

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import velrato.android.common.domain.api.club.jsonmodel.ClubOpeningPeriodJsonModel
import velrato.android.common.domain.branding.AccentColor
import velrato.android.virtuagym.data.injection.Injector
import java.text.DateFormatSymbols
import javax.inject.Inject

/** The club detail's opening hours: one row per opening period, "day open - close". */
class ClubOpeninghoursCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @Inject
    lateinit var accentColor: AccentColor

    init {
        orientation = VERTICAL
        if (!isInEditMode) {
            Injector.viewComponent(this).injectClubOpeninghoursCard(this)
        }
    }

    /** day: 1 = Sunday ... 7 = Saturday, as java.util.Calendar counts. */
    fun setOpeningPeriods(periods: List<ClubOpeningPeriodJsonModel>) {
        // Old rows are cleared so a repeated call replaces them.
        removeAllViews()
        // DateFormatSymbols.weekdays has 8 entries with index 0 empty, so Calendar's day numbers 1
        // to 7 index it directly.
        val dayNames = DateFormatSymbols.getInstance().weekdays
        periods.forEach { period ->
            addView(TextView(context).apply {
                // A day outside the array gives an empty name rather than an exception; e.g. day
                // 2, open "08:00", close "22:00" shows as "Monday 08:00 - 22:00" in an English
                // locale.
                text = "${dayNames.getOrElse(period.day) { "" }} ${period.open} - ${period.close}"
            })
        }
    }
}
