/*
 * Renders the content of an information bottom sheet: a full-width Column on a transparent
 * background stacks a short rounded grey bar, a green-tinted 48 dp icon and centred
 * secondary-coloured text. Spacing and sizes come from dimension resources. The caller passes only
 * a string id and a drawable id, and the composable draws no sheet container of its own, so it is
 * meant to sit inside one.
 */
package velrato.android.compose.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import velrato.android.compose.extensions.shadow
import velrato.android.compose.extensions.withContentDescription
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Both ids are resolved during composition, so an id that does not exist makes the resource lookup
 * throw.
 */
@Composable
fun InformationBottomSheet(@StringRes textResId: Int, @DrawableRes iconResId: Int) {
    // The transparent background shows whatever the host draws behind it, and the content stacks
    // from the top.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before background in the chain, so the top gap stays outside the grey
        // rounded shape. The bar's width and height come from spacing dimensions, not fixed dp
        // values.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.keyline1))
                .background(
                    color = colorResource(id = R.color.day_light_grey),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.rounded_button_corner_radius)),
                )
                .align(Alignment.CenterHorizontally)
                .size(
                    width = dimensionResource(id = R.dimen.input_spacing),
                    height = dimensionResource(id = R.dimen.label_spacing),
                ),
        )
        // With a null contentDescription, the image announces nothing to accessibility services.
        // The tint replaces the drawable's own colours with green, and because padding precedes
        // size, the 48 dp covers the icon alone.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.keyline1_plus_8dp))
                .withContentDescription("bottom_sheet_icon")
                .size(48.dp)
                .shadow(),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.green)),
        )
        // Start, top and end get the same keyline, and the larger keyline1_plus_8dp at the bottom
        // leaves extra space below the text.
        Text(
            text = stringResource(id = textResId),
            modifier = Modifier
                .withContentDescription("bottom_sheet_description_text")
                .padding(
                    start = dimensionResource(id = R.dimen.keyline1),
                    top = dimensionResource(id = R.dimen.keyline1),
                    end = dimensionResource(id = R.dimen.keyline1),
                    bottom = dimensionResource(id = R.dimen.keyline1_plus_8dp),
                ),
            color = colorResource(id = R.color.fg_text_secondary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
