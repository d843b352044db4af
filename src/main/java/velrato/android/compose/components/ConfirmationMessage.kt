/*
 * Fills the screen with a box whose bottom padding equals the button row height, so its
 * bottom-centred message sits just above the row. Tapping the full-width message runs onClick.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A message shown just above the button row at the bottom of the screen (its height in pixels);
 * tapping it confirms.
 */
@Composable
fun ConfirmationMessage(buttonRowHeight: Int, message: String, onClick: () -> Unit) {
    // Converts pixels to dp: 168 px at density 3.0 gives 56.dp.
    val buttonRowHeightDp = (buttonRowHeight / LocalContext.current.resources.displayMetrics.density).dp
    // fillMaxSize with bottom padding puts the message's bottom edge at the top of the button row.
    Box(modifier = Modifier.fillMaxSize().padding(bottom = buttonRowHeightDp), contentAlignment = Alignment.BottomCenter) {
        // Background, then clickable, then padding: the colour and the tap area both include the
        // keyline1 padding.
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.bg_screen_secondary))
                .clickable(onClick = onClick)
                .padding(all = dimensionResource(R.dimen.keyline1))
        )
    }
}
