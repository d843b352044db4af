/*
 * Returns the current value of an Int state; TextSwitcher reads its index through it.
 */
package velrato.android.compose.components

import androidx.compose.runtime.MutableState

internal fun readIndex(state: MutableState<Int>) = state.value
