/*
 * Forwards each NumberPicker value change to onNumberSelected with only the new value, dropping
 * the picker and the old value.
 */
package velrato.android.compose.components

import android.widget.NumberPicker

class NumberPickerValueListener(val onNumberSelected: (Int) -> Unit) :
    NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) = onNumberSelected(newVal)
}
