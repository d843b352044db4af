package velrato.android.compose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

/**
 * Names the element for screen readers and for lookups such as UI tests.
 */
fun Modifier.withContentDescription(description: String): Modifier = semantics { contentDescription = description }

/**
 * Clips to the app's rounded corners, keyline1 in radius.
 */
@Composable
fun Modifier.roundedCorners(): Modifier = RoundedCornersLambda(R.dimen.keyline1)(this)

/**
 * Draws a soft shadow behind the element.
 */
fun Modifier.shadow(
    color: Color = Color.Black,
    alpha: Float = 0.2f,
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 8.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 2.dp
): Modifier = drawBehind(ShadowDrawLambda(color, alpha, cornerRadius, blurRadius, offsetX, offsetY)::invoke)
