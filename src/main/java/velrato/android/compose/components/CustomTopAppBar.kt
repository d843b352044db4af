package velrato.android.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import java.util.Locale

/**
 * Top app bar composable based on Material Design.
 *
 * @param onNavigationClick Navigation icon click callback
 * @param titleRes String resource for the title text, if provided
 * @param subtitle Subtitle text, if provided
 * @param uppercaseTitle Converts the title text to uppercase if true. Otherwise, the text is not modified
 * @param navigationIconRes Drawable resource for the navigation icon; no icon is shown if null
 * @param showElevation Applies the default top app bar elevation if true
 * @param containerColor Custom background color of the top app bar container
 * @param centerAligned Uses a center aligned top app bar if true
 * @param actions Composable row of actions, where the user can provide own actions
 */
@Composable
fun CustomTopAppBar(
    titleRes: Int? = null,
    subtitle: String? = null,
    uppercaseTitle: Boolean = false,
    navigationIconRes: Int? = R.drawable.ic_arrow_back_white_24dp,
    showElevation: Boolean = false,
    containerColor: Color = colorResource(R.color.bg_screen_primary),
    centerAligned: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    onNavigationClick: () -> Unit,
) {
    // Elevation is reduced to a single Dp so both bar variants share one value; 0.dp means no
    // shadow.
    val topAppBarElevation: Dp = if (showElevation) AppBarDefaults.TopAppBarElevation else 0.dp

    // When titleRes is null the slot draws nothing, so the subtitle is never shown without a
    // title.
    val title: @Composable () -> Unit = {
        titleRes?.let {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Locale.ROOT keeps the uppercase result the same on every device locale; a
                // locale-dependent uppercase can change some letters, such as the dotted and
                // dotless i in Turkish.
                val titleText = if (uppercaseTitle) stringResource(it).uppercase(Locale.ROOT) else stringResource(it)
                Text(
                    text = titleText,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h6.copy(fontSize = 18.sp),
                )
                subtitle?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.label_spacing)
                        ),
                        color = colorResource(id = R.color.fg_text_secondary),
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.body2
                    )
                }
            }
        }
    }

    // A null navigationIconRes leaves the slot empty, and then onNavigationClick is never invoked.
    val navigationIcon: @Composable () -> Unit = {
        if (navigationIconRes != null) {
            IconButton(onClick = onNavigationClick) {
                // The tint is fixed to black, so the drawable's own color is always overridden,
                // whatever containerColor is.
                Icon(
                    painter = painterResource(id = navigationIconRes),
                    contentDescription = "top_left_action",
                    tint = colorResource(R.color.black)
                )
            }
        }
    }

    // The same title, navigationIcon and actions slots are passed to either bar, so content is
    // identical and only layout and styling differ.
    if (centerAligned) {
        val colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor
        )
        // The Material 3 bar takes no elevation parameter here, so the shadow is applied through a
        // modifier instead.
        CenterAlignedTopAppBar(
            title = title,
            modifier = Modifier
                .shadow(elevation = topAppBarElevation),
            navigationIcon = navigationIcon,
            actions = actions,
            colors = colors
        )
    } else {
        // The Material 2 TopAppBar takes the elevation and background color directly.
        // MaterialTheme typography h6 and body2 in the title come from Material 2 even when the
        // Material 3 bar is used.
        TopAppBar(
            title = title,
            navigationIcon = navigationIcon,
            actions = actions,
            backgroundColor = containerColor,
            elevation = topAppBarElevation,
        )
    }
}
