/*
 * Draws a rounded box in the given colour, with a centred white bold label taken from a string
 * resource, and runs onClick on a tap.
 */
package velrato.android.compose.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * A filled button with rounded corners and its label in white.
 */
@Composable
fun RoundedActionButton(
    modifier: Modifier = Modifier,
    textResourceId: Int,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    // Order matters: background and clickable come before padding, so both the colour and the tap
    // area cover the padding. Only vertical padding is set, so the width comes from the caller's
    // modifier or from the label.
    Box(
        modifier = modifier
            .background(backgroundColor, RoundedCornerShape(dimensionResource(R.dimen.rounded_button_corner_radius)))
            .clickable(onClick = onClick)
            .padding(top = dimensionResource(R.dimen.content_spacing), bottom = dimensionResource(R.dimen.content_spacing)),
        contentAlignment = Alignment.Center,
    ) {
        // textResourceId must name a string resource.
        Text(text = stringResource(textResourceId), color = Color.White, fontWeight = FontWeight.Bold)
    }
}
