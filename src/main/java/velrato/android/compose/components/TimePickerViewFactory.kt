/*
 * Inflates the picker layout and presets its clock mode and time from the constructor values,
 * branching on the SDK level.
 */
package velrato.android.compose.components

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.TimePicker
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

class TimePickerViewFactory(private val is24HourView: Boolean, private val hour: Int, private val minute: Int) : (Context) -> TimePicker {

    override fun invoke(context: Context): TimePicker {
        // With a null parent, the layout root's own layout parameters are not applied; the picker
        // is then looked up by id.
        return LayoutInflater.from(context)
            .inflate(R.layout.view_time_picker, null)
            .findViewById<TimePicker>(R.id.view_time_picker)
            .apply {
                setIs24HourView(this@TimePickerViewFactory.is24HourView)

                // setHour/setMinute exist from API 23 on; older versions use the deprecated setters.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The qualified names are needed because the picker's own hour and minute
                    // properties shadow these fields inside apply.
                    this.hour = this@TimePickerViewFactory.hour
                    this.minute = this@TimePickerViewFactory.minute
                } else {
                    currentHour = this@TimePickerViewFactory.hour
                    currentMinute = this@TimePickerViewFactory.minute
                }
            }
    }
}
