/*
 * Renders each picker value as the number, a space, then format: 5 with "kg" gives "5 kg".
 */
package velrato.android.compose.components

import android.widget.NumberPicker

class NumberPickerFormatter(val format: String) : NumberPicker.Formatter {
    override fun format(value: Int) = "$value $format"
}
