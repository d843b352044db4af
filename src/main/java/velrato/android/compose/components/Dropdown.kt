/*
 * Draws a full-width tappable field that shows the current value on the left and a drop-down arrow
 * on the right. It only reports taps through onClick, so opening any list and changing
 * selectedValue are left to the caller.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign

import velrato.android.compose.extensions.roundedCorners
import velrato.android.compose.extensions.withContentDescription
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Holds no state of its own: the shown text changes only when the caller recomposes with a new
 * selectedValue.
 */
@Composable
internal fun Dropdown(
    modifier: Modifier = Modifier,
    selectedValue: String,
    onClick: () -> Unit
) {
    // The caller's modifier comes first in the chain, so its settings apply before the full-width,
    // background and click modifiers. Because clickable comes last, the whole filled area reacts
    // to taps.
    Box(
        modifier = modifier
            .withContentDescription("drop_down")
            .fillMaxWidth()
            .roundedCorners()
            .background(
                colorResource(R.color.bg_screen_secondary),
                RoundedCornerShape(CornerSize(dimensionResource(R.dimen.keyline1)))
            )
            .clickable(
                onClick = onClick
            )

    ) {
        // Box stacks both children in the same space. The text is pinned to the start, and the
        // icon is drawn after it at the end, so the icon lies on top of any text that reaches it.
        ResponsiveText(
            text = selectedValue,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    start = dimensionResource(R.dimen.keyline1),
                    end = dimensionResource(R.dimen.input_spacing),
                    top = dimensionResource(R.dimen.keyline1),
                    bottom = dimensionResource(R.dimen.keyline1)
                )
        )
        // The arrow is tinted with the primary text colour so it matches the value beside it.
        Icon(
            Icons.Filled.ArrowDropDown,
            contentDescription = "",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(R.dimen.keyline1)),
            tint = colorResource(R.color.fg_text_primary)
        )
    }
}
