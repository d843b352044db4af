/*
 * Serializable fragment argument holding the selected date and optional bounds, clamping the date
 * into them on construction.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar

import velrato.android.common.data.unit.Timestamp
import java.io.Serializable

data class MonthCalendarSetup(
    var selectedDate: Timestamp,
    val minDate: Timestamp? = null,
    val maxDate: Timestamp? = null
) : Serializable {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    var datePickerMode: Boolean = false

    init {
        if (minDate != null && selectedDate.isBefore(minDate)) {
            selectedDate = minDate
        } else if (maxDate != null && selectedDate.isAfter(maxDate)) {
            selectedDate = maxDate
        }
    }
}
