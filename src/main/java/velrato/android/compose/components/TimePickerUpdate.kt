/*
 * Update step that, each time it runs, replaces the picker's time-change listener with one
 * wrapping the stored callback.
 */
package velrato.android.compose.components

import android.widget.TimePicker

class TimePickerUpdate(private val onTimeSelected: (hour: Int, minute: Int) -> Unit) : (TimePicker) -> Unit {

    override fun invoke(timePicker: TimePicker) {
        timePicker.setOnTimeChangedListener(TimePickerTimeListener(onTimeSelected))
    }
}
