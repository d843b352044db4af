/*
 * Shows a percentage as a ring and a number that count up together from zero, with a label
 * underneath. One animated integer drives both the ring's progress and the printed number. The
 * count starts only once the caller sets hasAnimated to true, and its length is taken from the
 * clamped percentage.
 */
package velrato.android.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import velrato.android.common.extensions.ExtensionsUtils
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R

import kotlin.math.max

/**
 * The caller owns hasAnimated and sets it to true to start the count; this composable only reads
 * it.
 */
@Composable
internal fun LabeledPercentageCircle(
    percentage: Int,
    @StringRes labelRes: Int,
    @ColorRes progressColor: Int,
    hasAnimated: MutableState<Boolean>,
    modifier: Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            // Animation length grows with the percentage, but never drops below 200 ms
            val duration = max(200f,
                ExtensionsUtils.toFraction(ExtensionsUtils.clamp(percentage, 0, 100)) * 600
            )
                .toInt()

            // The clamp above only affects the duration. For example, a fraction of 0.5 gives 0.5
            // × 600 = 300 ms, while 0.2 gives 120, which max lifts to 200 ms. animateIntAsState
            // starts from its first target, so if hasAnimated is already true on first
            // composition, the value shows percentage at once with no count. Otherwise, setting it
            // to true runs a linear count from 0 after a 100 ms delay.
            val circlePercentage = animateIntAsState(
                targetValue = if (hasAnimated.value) percentage else 0,
                animationSpec = tween(
                    durationMillis = duration,
                    delayMillis = 100,
                    easing = LinearEasing
                )
            )

            // Progress comes from the animated value rather than from percentage, so the ring
            // moves frame by frame in step with the number. aspectRatio(1f) keeps the ring square.
            RoundedCircularProgressBar(
                progress = ExtensionsUtils.toFraction(circlePercentage.value),
                modifier = Modifier
                    .aspectRatio(1f)
                    .fillMaxSize(),
                progressColor = colorResource(progressColor),
                backgroundColor = colorResource(R.color.bg_screen_secondary),
                strokeWidth = 8.dp,
                false
            )
            // The Box centres this row over the ring. Top alignment lets the smaller % sign sit
            // level with the top of the number.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Shows the animated value, not the final one. Setting includeFontPadding to false
                // removes the extra font padding on Android, so the number's height fits its
                // glyphs more tightly.
                Text(
                    text = circlePercentage.value.toString(),
                    modifier = Modifier
                        .padding(start = 4.dp),
                    color = colorResource(progressColor),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h5.copy(
                        platformStyle = PlatformTextStyle(
                            includeFontPadding = false
                        )
                    )
                )
                // Because of its 10 sp size and 4 dp top padding, the sign reads as a raised
                // suffix next to the larger number.
                Text(
                    text = "%",
                    modifier = Modifier
                        .padding(
                            start = 1.dp,
                            top = 4.dp
                        ),
                    color = colorResource(progressColor),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.caption.copy(
                        fontSize = 10.sp
                    )
                )
            }
        }
        // The label sits below the ring in the Column and also uses the progress colour.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier
                .padding(top = dimensionResource(R.dimen.content_spacing)),
            color = colorResource(progressColor),
            style = MaterialTheme.typography.body2
        )
    }
}
