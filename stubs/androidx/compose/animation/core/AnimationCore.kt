// Stand-in for Compose's animation core (Jetpack Compose is not served): every animation reaches
// its target at once; the specs only hold their values.
package androidx.compose.animation.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

fun interface Easing {
    fun transform(fraction: Float): Float
}

val LinearEasing = Easing { it }

interface AnimationSpec<T>

class TweenSpec<T>(val durationMillis: Int, val delay: Int, val easing: Easing) : AnimationSpec<T>

fun <T> tween(durationMillis: Int = 300, delayMillis: Int = 0, easing: Easing = LinearEasing): TweenSpec<T> =
    TweenSpec(durationMillis, delayMillis, easing)

class MutableTransitionState<S>(initialState: S) {
    private val current = mutableStateOf(initialState)

    val currentState: S get() = current.value

    var targetState: S
        get() = current.value
        set(value) {
            // Setting the target also changes currentState at once here; in Compose, currentState
            // changes only as a transition runs to the target.
            current.value = value
        }
}

@Composable
fun animateIntAsState(targetValue: Int, animationSpec: AnimationSpec<Int> = tween()): State<Int> = mutableStateOf(targetValue)
