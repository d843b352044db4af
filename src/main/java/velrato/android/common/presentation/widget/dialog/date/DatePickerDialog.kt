/*
 * Holds the picked date in calendar: the picker starts from it in bindContent, and each change the
 * user makes writes back into it, so the listener reads calendar on OK. maxDate, birthdayMode and
 * the highlight settings are read at creation, so they must be set before the first show.
 */
package velrato.android.common.presentation.widget.dialog.date

import android.content.Context
import android.widget.DatePicker
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar

/**
 * Picks a date, starting at today or at the date set in calendar, up to maxDate when one is set.
 * calendar holds the picked date when the listener hears OK. In birthdayMode the dialog is
 * titled as a birthday.
 */
class DatePickerDialog(context: Context, listener: Listener? = null) : OkCancelDialog(context) {

    var calendar: Calendar = Calendar.getInstance()

    var maxDate: Timestamp? = null

    var birthdayMode: Boolean = false

    /** With useHighlightColor the buttons take highlightColor instead of the accent colour. */
    var highlightColor: Int = 0

    var useHighlightColor: Boolean = false

    init {
        // Assigned once OkCancelDialog has been built, so the constructor's listener is the one
        // that OK and cancel go to.
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.dialog_date_picker

    override fun getButtonColor() = if (useHighlightColor) highlightColor else super.getButtonColor()

    override fun bindContent() {
        if (birthdayMode) setTitle(R.string.birthday)
        val datePicker = findViewById<DatePicker>(R.id.date_picker)
        // Without a maxDate the picker keeps its own upper bound.
        maxDate?.let { datePicker.maxDate = it.millis }
        // MONTH is zero-based in both Calendar and DatePicker, so it passes through unchanged; the
        // change listener sets only the date in calendar, keeping its time of day.
        datePicker.init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day -> calendar.set(year, month, day) }
        // The picker keeps its start within maxDate; calendar follows it.
        calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
    }
}
