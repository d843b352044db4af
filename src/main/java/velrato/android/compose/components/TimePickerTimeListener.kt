/*
 * Forwards each TimePicker change to onTimeSelected as hours and minutes, ignoring which picker
 * view fired it.
 */
package velrato.android.compose.components

import android.widget.TimePicker

class TimePickerTimeListener(val onTimeSelected: (hours: Int, minutes: Int) -> Unit) :
    TimePicker.OnTimeChangedListener {
    override fun onTimeChanged(view: TimePicker?, hours: Int, minutes: Int) = onTimeSelected(hours, minutes)
}
