package velrato.android.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import velrato.android.virtuagym.pro.mehrwertgesundheitsgruppegmbh.R
import kotlinx.coroutines.delay

/**
 * This operates very similar to Crossfade, but instead of fading between textElements it slides them from
 * left to right (or vice versa), rotating through all values of the list.
 *
 * The texts List should be as long as we want to show and its order matters, preparing List content before using
 * it is the responsibility of the using party
 *
 * The [postAnimation] is used to announce that the texts List has been traversed to the last element
 */
@Composable
fun TextSwitcher(
    texts: List<String>,
    modifier: Modifier = Modifier,
    postAnimation: () -> Unit
) {
    val index = remember { mutableStateOf(0) }
    // Throws on an empty texts list, so at least one text is required.
    val firstText = remember { mutableStateOf(texts[0]) }
    // The first slot starts visible with texts[0]; the second starts hidden and empty.
    val firstVisibilityState = remember { MutableTransitionState(true) }
    val secondText = remember { mutableStateOf("") }
    val secondVisibilityState = remember { MutableTransitionState(false) }
    val firstExit = slideOutHorizontally(
        animationSpec = tween(
            durationMillis = 200,
            easing = LinearEasing
        ),
        targetOffsetX = { index -> index }
    )
    val firstEnter = slideInHorizontally(
        animationSpec = tween(
            durationMillis = 200,
            easing = LinearEasing
        ),
        initialOffsetX = { index -> -index }
    )

    val secondExit = slideOutHorizontally(
        animationSpec = tween(
            durationMillis = 200,
            easing = LinearEasing
        ),
        targetOffsetX = { index -> index }
    )
    val secondEnter = slideInHorizontally(
        animationSpec = tween(
            durationMillis = 200,
            easing = LinearEasing
        ),
        initialOffsetX = { index -> -index }
    )

    Box(modifier) {
        AnimatedVisibility(visibleState = firstVisibilityState,
            exit =  firstExit,
            enter = firstEnter,
            content = {
                Text(
                    text = firstText.value,
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    color = colorResource(R.color.fg_text_secondary),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        )
        AnimatedVisibility(visibleState = secondVisibilityState,
            exit =  secondExit,
            enter = secondEnter,
            content = {
                Text(
                    text = secondText.value,
                    modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                    color = colorResource(R.color.fg_text_secondary),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body2
                )
            }
        )
    }

    // Keyed on index, so each increment cancels this effect and starts a new two-second tick.
    LaunchedEffect(index.value) {
        delay(TICK_SIZE)
        // After the last text has shown for one tick, postAnimation runs and the index stops
        // advancing; with four texts this happens on the fourth tick, at 8000 ms.
        if (readIndex(index) + 1 == texts.size) {
            postAnimation()
        } else {
            // Incrementing first lets the lines below read the new index; the effect restart only
            // happens after this block finishes.
            index.value = readIndex(index) + 1
            // the hidden text receives the next value before both visibilities swap
            if (firstVisibilityState.currentState) {
                secondText.value = texts[readIndex(index)]
            } else {
                firstText.value = texts[readIndex(index)]
            }
            // Both flips read currentState, so a swap still mid-animation flips relative to where
            // it settled.
            firstVisibilityState.targetState = !firstVisibilityState.currentState
            secondVisibilityState.targetState = !secondVisibilityState.currentState
        }
    }
}

/**
 * Milliseconds each text stays on screen before the next swap; longer than the 200 ms slides.
 */
private const val TICK_SIZE = 2000L
