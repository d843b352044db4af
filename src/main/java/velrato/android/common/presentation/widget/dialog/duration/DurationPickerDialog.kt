/*
 * Keeps the picked hours, minutes and seconds in fields that the pickers update as they turn, and
 * getDuration adds them up in seconds. Each picker starts from its field, and the fields start at
 * zero.
 */
package velrato.android.common.presentation.widget.dialog.duration

import android.content.Context
import android.widget.NumberPicker
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import java.util.concurrent.TimeUnit

/** Picks hours, minutes and seconds; getDuration() is the picked span when OK is clicked. */
class DurationPickerDialog(context: Context) : OkCancelDialog(context) {

    private var hours = 0

    private var minutes = 0

    private var seconds = 0

    /**
     * Long arithmetic in seconds: 1 h 2 min 3 s gives 3600 + 120 + 3 = 3723; the largest pick,
     * 23:59:59, gives 86399.
     */
    fun getDuration() = Duration(hours * 3600L + minutes * 60L + seconds, TimeUnit.SECONDS)

    override fun getLayoutId() = R.layout.dialog_duration_picker

    override fun bindContent() {
        // Hours range from 0 to 23, minutes and seconds from 0 to 59.
        bindPicker(R.id.hours_picker, 23, hours) { hours = it }
        bindPicker(R.id.minutes_picker, 59, minutes) { minutes = it }
        bindPicker(R.id.seconds_picker, 59, seconds) { seconds = it }
    }

    private fun bindPicker(pickerId: Int, maxValue: Int, value: Int, onPicked: (Int) -> Unit) {
        val picker = findViewById<NumberPicker>(pickerId)
        picker.minValue = 0
        picker.maxValue = maxValue
        picker.value = value
        picker.setOnValueChangedListener { _, _, newValue -> onPicked(newValue) }
    }
}
