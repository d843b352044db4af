// Stand-in for Compose's flow-to-state bridge (Jetpack Compose is not served): the state holds the
// flow's latest value, so its readers run again on each new one.
package androidx.compose.runtime

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

@Composable
fun <T> StateFlow<T>.collectAsState(): State<T> {
    val state = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) {
        collect { state.value = it }
    }
    return state
}
