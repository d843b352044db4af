/*
 * Hosts a platform time picker in Compose: the factory inflates and presets it, then the update
 * step attaches a listener that forwards changes to onTimeSelected.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import velrato.android.compose.extensions.withContentDescription

@Composable
fun TimePicker(
    modifier: Modifier = Modifier,
    onTimeSelected: (hour: Int, minute: Int) -> Unit,
    minute: Int,
    hour: Int,
    is24HourView: Boolean = false) {
    AndroidView(
        factory = remember(is24HourView, hour, minute) { TimePickerViewFactory(is24HourView, hour, minute) },
        modifier = modifier.withContentDescription("time_picker").fillMaxWidth(),
        update = remember(onTimeSelected) { TimePickerUpdate(onTimeSelected) })
}
