package velrato.android.common.presentation.widget.dialog.date

import android.content.Context
import android.widget.DatePicker
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.Calendar

/**
 * Picks a date, starting at today or at the date given to setDate. calendar holds the picked
 * date when the listener hears OK.
 */
class DatePickerDialog(context: Context, listener: Listener? = null) : OkCancelDialog(context) {

    val calendar: Calendar = Calendar.getInstance()

    /** With useHighlightColor the buttons take highlightColor instead of the accent colour. */
    var highlightColor: Int = 0

    var useHighlightColor: Boolean = false

    init {
        this.listener = listener
    }

    fun setDate(date: Calendar) {
        calendar.timeInMillis = date.timeInMillis
    }

    override fun getLayoutId() = R.layout.dialog_date_picker

    override fun getButtonColor() = if (useHighlightColor) highlightColor else super.getButtonColor()

    override fun bindContent() {
        findViewById<DatePicker>(R.id.date_picker).init(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ) { _, year, month, day -> calendar.set(year, month, day) }
    }
}
