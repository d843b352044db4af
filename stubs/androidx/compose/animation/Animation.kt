// Stand-in for Compose's animated visibility (Jetpack Compose is not served): transitions finish
// at once, so the content shows while its state is visible.
package androidx.compose.animation

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class EnterTransition internal constructor(val animationSpec: AnimationSpec<*>, val initialOffsetX: (Int) -> Int)

class ExitTransition internal constructor(val animationSpec: AnimationSpec<*>, val targetOffsetX: (Int) -> Int)

fun slideInHorizontally(animationSpec: AnimationSpec<Any>, initialOffsetX: (fullWidth: Int) -> Int) =
    EnterTransition(animationSpec, initialOffsetX)

fun slideOutHorizontally(animationSpec: AnimationSpec<Any>, targetOffsetX: (fullWidth: Int) -> Int) =
    ExitTransition(animationSpec, targetOffsetX)

@Composable
fun AnimatedVisibility(
    visibleState: MutableTransitionState<Boolean>,
    modifier: Modifier = Modifier,
    enter: EnterTransition,
    exit: ExitTransition,
    content: @Composable () -> Unit
) {
    /**
     * modifier, enter and exit go unused; Compose applies the modifier and keeps the content shown
     * until the exit animation finishes.
     */
    if (visibleState.currentState) content()
}
